/*
 * Adds to BaseWordActivity a background CdbLoadThread that is started after each resume, a
 * non-cancelable error dialog, and abstract hooks that subclasses implement for load start, load
 * completion and error confirmation.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.memolist.CdbLoadThread;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public abstract class BaseCdbActivity extends BaseWordActivity{
	private static final String TAG = "BaseCdbActivity";
	/**
	 * startCdbLoad checks this for null, so later resumes do not start a second thread for the
	 * same activity.
	 */
	CdbLoadThread cdbLoader;

	@Override
	protected void onResume() {
		super.onResume();
		postCdbLoad();
	}
	
	@Override
	protected void onDestroy() {
		// The base onDestroy dismisses again, but finds the field already null and does nothing.
		dismissLoading();
		super.onDestroy();
	}

	public void postCdbLoad() {
		// 投递到主线程消息队列中执行
		Handler handler = new Handler();
		// The zero delay still defers CdbActivityRunnable until onResume and the current message
		// finish.
		handler.postDelayed(new CdbActivityRunnable(this), 0L);
	}

	public void onCdbPrepared() {
		// Reloads account state, then passes the fresh vip flag to the sound controller, which is
		// null after onDestroy.
		loadUserInfo();
		if (soundController != null) {
			soundController.setLoading(vip);
		}
	}
	
	void startCdbLoad(){
		if (cdbLoader == null) {
			Logger.debug(TAG, "");
			cdbLoader = new CdbLoadThread();
			cdbLoader.setListener(new CdbLoadCallback(this));
			cdbLoader.start();
			Logger.debug(TAG, "cdbLoadThread start");
		}
	}
	
	void showCdbLoadError() {
        final Dialog shareDialog = new Dialog(this, R.style.MyDialog);
		View shareView = View.inflate(this, R.layout.dialog_cdb_error, null);
		
		TextView content = (TextView) shareView.findViewById(R.id.dialog_content_text);
		TextView title = (TextView) shareView.findViewById(R.id.dialog_title_text);
		
		shareDialog.setContentView(shareView);
		// Neither the back key nor an outside touch closes it; the sure button's listener receives
		// the dialog.
		shareDialog.setCancelable(false);
		title.setText(R.string.cdb_load_error_title);
		content.setText(R.string.cdb_load_error_content);
		shareView.findViewById(R.id.sureBtn).setOnClickListener(new CdbDialogCancelListener(this, shareDialog));
		shareDialog.show();
	}

	public abstract void onCdbLoaded();

	public abstract void onCdbLoadStarted();

	public abstract void onCdbErrorConfirmed();
}
