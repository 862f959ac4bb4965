/*
 * Shows the account screen from fields it inherits (userInfo, vip, phone, token, userId). onResume
 * reads those fields, so the screen refreshes each time it returns to the front, for example after
 * BindPhoneActivity closes. One onClick serves the title and the three action rows. Logout removes
 * the stored user, calls loadUserInfo and shows the same notice as the logged-out case.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Shows the logged-in account (name, whether it has bought the app, bound phone) and lets the
 * user change the password, bind a phone or log out. Without a logged-in account it only shows a
 * notice whose button, like the back key, closes the screen. The extra "bindPhone" opens the phone
 * binding at once.
 */
public class AccountManagerActivity extends NavbarActivity implements View.OnClickListener {

	private TextView userNameText;
	private TextView vipStateText;
	private TextView phoneText;
	/**
	 * Set on the first showNotice and never reset, so any later call shows nothing.
	 */
	private Dialog noticeDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manager);
		setTitleResource(R.string.scr_account_title);
		setTitleViewClickListener(this);

		userNameText = (TextView) findViewById(R.id.account_user_name);
		vipStateText = (TextView) findViewById(R.id.account_vip_state);
		phoneText = (TextView) findViewById(R.id.account_phone);
		findViewById(R.id.account_bind_phone).setOnClickListener(this);
		findViewById(R.id.account_modify_password).setOnClickListener(this);
		findViewById(R.id.account_logout).setOnClickListener(this);

		// Opened on top of this screen, so coming back from it runs onResume and shows the new
		// phone.
		if (getIntent().getBooleanExtra("bindPhone", false)) {
			startActivity(new Intent(this, BindPhoneActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no user, the fields below keep their layout values and only the notice appears.
		if (userInfo == null) {
			showNotice(R.string.scr_account_not_login);
			return;
		}
		userNameText.setText(userInfo.userName);
		vipStateText.setText(vip ? R.string.scr_account_vip : R.string.scr_account_free);
		// An empty or null phone shows the none text instead of a blank.
		if (StringUtils.isEmpty(phone)) {
			phoneText.setText(R.string.scr_account_phone_none);
		} else {
			phoneText.setText(phone);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			finish();
			break;
		case R.id.account_bind_phone:
			startActivity(new Intent(this, BindPhoneActivity.class));
			break;
		case R.id.account_modify_password: {
			Intent intent = new Intent(this, ModifyPasswordActivity.class);
			// The password screen receives the token, the user id and the phone as extras under
			// these keys.
			intent.putExtra("auth", token);
			intent.putExtra("uid", userId);
			intent.putExtra("phone_num", phone);
			startActivity(intent);
			break;
		}
		case R.id.account_logout:
			// Clears the third-party web session, then the stored account.
			AccountInfo.logout(getApplicationContext(), userId);
			LocalDao.deleteUserInfo();
			// loadUserInfo runs after the delete, so it reads the stored state without the
			// account.
			loadUserInfo();
			showNotice(R.string.scr_account_logged_out);
			break;
		}
	}

	private void showNotice(int messageRes) {
		if (noticeDialog != null) {
			return;
		}
		noticeDialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_text, null);
		((TextView) view.findViewById(R.id.dialog_content_text)).setText(messageRes);
		Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
		sureBtn.setText(R.string.sure);
		sureBtn.setOnClickListener(new AccountManagerCloseListener(this, noticeDialog));
		view.findViewById(R.id.cancelBtn).setVisibility(View.GONE);
		noticeDialog.setOnKeyListener(new AccountManagerKeyListener(this));
		// Touches outside do not close it, so the only ways out are the button and the keys the
		// listener handles.
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.setContentView(view);
		noticeDialog.show();
	}
}
