/*
 * Keeps a snapshot of the stored account and owns one loading dialog and one progress dialog for
 * its subclasses. onResume rebuilds the session snapshot and fetches the host BaseActivity's
 * SoundController, so subclasses can read the session fields and homeCallback once resumed.
 * getPageName supplies the page name passed to the calls made on resume and pause.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.telleto.android.digitize.activity.BaseActivity;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.sound.SoundController;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.view.LoadingDialog;
import cn.telleto.android.digitize.view.ProgressDialogHelper;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public abstract class BaseFragment extends Fragment
{
	protected AccountInfo session = null;
	protected String sessionId = null;
	protected String userId = null;
	protected String sessionToken = null;
	protected boolean isOnline = false;
	protected boolean isVip = false;
	protected boolean hasSession = false;
	private LoadingDialog loadingDialog;
	private ProgressDialogHelper progressDialog;
	protected SoundController homeCallback;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		com.umeng.a.b.a_2.a(getPageName());
		refreshSession();
		homeCallback = ((BaseActivity)getActivity()).getSoundController();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.b.a_2.b(getPageName());
	}
	
	abstract String getPageName();
	
	public boolean handleKeyEvent(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public void refreshSession()
	{
		session = LocalDao.getUserInfo();
		// Defaults when no account is stored: sessionId "0", empty userId, null token.
		sessionId = "0";
		userId = "";
		sessionToken = null;
		if(session != null)
		{
			sessionId = session.uid;
			userId = session.auth;
			sessionToken = session.bindPhone;
		}
		String orderId = LocalDao.getOrderId();
		hasSession = session != null ? true : false;
		// VIP means a bought account or any stored order id, so an order id alone is enough even
		// without an account.
		isVip = (session != null && session.isBuy == 1) || !TextUtils.isEmpty(orderId) ? true : false;
		isOnline = DeadlineDialogUtil.isWithinValidPeriod() ? true: false;
	}

	public boolean isLoadingShowing()
	{
		return loadingDialog != null ?
		       loadingDialog.isShowing() : false;
	}

	public boolean isProgressShowing()
	{
		return progressDialog != null ?
		       progressDialog.isShowing() : false;
	}
	
	public void showLoadingRes(int resId)
	{
		showLoading(getString(resId));
	}

	public void showLoading(String message)
	{
		// A showing dialog is dismissed and dropped first, so a new one is built with the given
		// message; one that exists but is not showing is reused with its old message.
		dismissLoading();
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog, message);
			loadingDialog.setCancelable(false);
		}
		loadingDialog.showSafely();
	}

	public void dismissLoading()
	{
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismissSafely();
			loadingDialog = null;
		}
	}

	public void showProgress(String message)
	{
		if(progressDialog == null)
		{
			// An existing progress dialog is reused, and its message is not updated.
			progressDialog = ProgressDialogHelper.showProgress(getActivity(), message);
		}
		progressDialog.show();
	}
	
	public void dismissProgress()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
}
