/*
 * Clicking the two tabs swaps the phone and email forms, and the submit button validates whichever
 * form byEmail selects before sendRequest starts an HttpRequestTask with this activity as
 * callback. Only one request runs at a time, because a new one cancels the last and Back during
 * loading cancels it. Answers come through OnHttpResponse: type 7 (the SMS code request) starts a
 * CodeCountdownTask thread, and type 6 (either reset) shows the finish dialog. countdownStopped is
 * the flag shared with that thread; it is set when a reset succeeds and when the screen is
 * destroyed.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.ValidateUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Resets a forgotten password, either with a phone number, its SMS code and a new password, or by
 * having the reset mail sent to the account's email. A successful reset ends in a dialog whose
 * buttons both close the screen.
 */
public class GetPwdActivity extends NavbarActivity implements View.OnClickListener, HttpCallback {

	private View phoneView;
	private View emailView;
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText emailEdit;
	TextView getCodeButton;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	View passwordClearView;
	View confirmPasswordClearView;

	/** Set to end a running CodeCountdownTask at its next tick. */
	boolean countdownStopped = false;
	Handler countdownHandler = new CodeCountdownHandler(this);

	/**
	 * Set only by showEmailForm, so the shared submit button always runs the check for the form on
	 * screen.
	 */
	private boolean byEmail = false;
	/**
	 * The request in flight. It is cleared when its response or error arrives, and when Back
	 * cancels it.
	 */
	private HttpRequestTask httpTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_password);

		setTitleTextOrHide("");
		setTitleViewClickListener(this);
		setLeftSelectedResource(R.string.scr_getpwd_by_phone);
		setRightSelectedResource(R.string.scr_getpwd_by_email);
		setLeftSelectedClickListener(this);
		setRightSelectedClickListener(this);

		phoneView = findViewById(R.id.getpwd_phone_view);
		emailView = findViewById(R.id.getpwd_email_view);
		phoneEdit = (EditText) findViewById(R.id.getpwd_phone_et);
		codeEdit = (EditText) findViewById(R.id.getpwd_code_et);
		emailEdit = (EditText) findViewById(R.id.getpwd_email_et);
		getCodeButton = (TextView) findViewById(R.id.getpwd_get_code_btn);
		passwordEdit = (EditText) findViewById(R.id.getpwd_password_et);
		confirmPasswordEdit = (EditText) findViewById(R.id.getpwd_confirm_password_et);
		passwordClearView = findViewById(R.id.getpwd_password_clear);
		confirmPasswordClearView = findViewById(R.id.getpwd_confirm_password_clear);

		passwordEdit.addTextChangedListener(new PasswordClearWatcher(this));
		confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordClearWatcher(this));
		((CheckBox) findViewById(R.id.getpwd_password_visible))
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		((CheckBox) findViewById(R.id.getpwd_confirm_visible))
				.setOnCheckedChangeListener(new ConfirmPasswordVisibilityListener(this));
		getCodeButton.setOnClickListener(this);
		passwordClearView.setOnClickListener(this);
		confirmPasswordClearView.setOnClickListener(this);
		findViewById(R.id.getpwd_submit).setOnClickListener(this);

		// The screen opens on the phone form, with the left tab selected.
		showEmailForm(false);
	}

	@Override
	protected void onDestroy() {
		// Ends a running countdown thread so it stops at its next tick instead of outliving the
		// screen.
		countdownStopped = true;
		super.onDestroy();
	}

	private void showEmailForm(boolean email) {
		byEmail = email;
		setLeftSelected(!email);
		setRightSelected(email);
		phoneView.setVisibility(email ? View.GONE : View.VISIBLE);
		emailView.setVisibility(email ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			finish();
			break;
		case R.id.left_selected:
			showEmailForm(false);
			break;
		case R.id.right_selected:
			showEmailForm(true);
			break;
		case R.id.getpwd_password_clear:
			passwordEdit.setText("");
			break;
		case R.id.getpwd_confirm_password_clear:
			confirmPasswordEdit.setText("");
			break;
		case R.id.getpwd_get_code_btn:
			requestCode();
			break;
		case R.id.getpwd_submit:
			if (byEmail) {
				submitEmail();
			} else {
				submitPhone();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back while a request is loading cancels the request instead of closing the screen.
			if (isLoadingShown()) {
				dismissLoading();
				if (httpTask != null) {
					httpTask.cancelRequest();
					httpTask = null;
				}
			} else {
				finish();
			}
			// Back is consumed in both branches, so the default handling never runs for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toast(int resId) {
		DialogUtil.getInstance().showToastResource(this, resId, 1000);
	}

	/** Checks the phone field; returns the number, or null after telling what is wrong. */
	private String checkedPhone() {
		// Trimmed, so spaces typed around the number are neither checked nor sent.
		String phone = phoneEdit.getText().toString().trim();
		if (phone.length() == 0) {
			toast(R.string.register_input_phonenumber);
			return null;
		}
		if (!ValidateUtil.isPhoneNumber(phone)) {
			toast(R.string.register_input_right_phonenumber);
			return null;
		}
		return phone;
	}

	/**
	 * Requested without the loading dialog (showLoading false), so the form stays usable while the
	 * code is on its way.
	 */
	private void requestCode() {
		String phone = checkedPhone();
		if (phone != null) {
			sendRequest(HttpRequestTask.REQUEST_TYPE_7, DictUrls.buildResetPwdSmsUrl(phone), false);
		}
	}

	private void submitPhone() {
		String phone = checkedPhone();
		if (phone == null) {
			return;
		}
		String code = codeEdit.getText().toString().trim();
		// Passwords are not trimmed, so a space counts toward the length and fails the
		// letters-or-digits check.
		String password = passwordEdit.getText().toString();
		String confirm = confirmPasswordEdit.getText().toString();
		if (code.length() == 0) {
			toast(R.string.register_code_null);
			return;
		}
		if (!ValidateUtil.isDigitsOnly(code)) {
			toast(R.string.register_code_error);
			return;
		}
		if (password.length() == 0) {
			toast(R.string.register_input_password_null);
			return;
		}
		// 6 to 20 letters or digits, as for a changed password.
		if (password.length() < 6 || password.length() > 20 || !ValidateUtil.isAlphanumeric(password)) {
			// For example "abc12" (5 characters) or "abc_123" (not alphanumeric) both end here.
			toast(R.string.register_input_password_error);
			return;
		}
		if (confirm.length() == 0) {
			toast(R.string.getpwd_comfirmpwd2_hint);
			return;
		}
		// The comparison is case-sensitive, so "Abc123" and "abc123" do not match.
		if (!password.equals(confirm)) {
			toast(R.string.getpwd_comfirmpwd_error);
			return;
		}
		// The SMS code, the password and its confirmation all go into the request URL.
		sendRequest(HttpRequestTask.REQUEST_TYPE_6, DictUrls.buildResetPassUrl(phone, code, password, confirm), true);
	}

	private void submitEmail() {
		String email = emailEdit.getText().toString().trim();
		if (email.length() == 0) {
			toast(R.string.scr_register_input_email);
			return;
		}
		if (!ValidateUtil.isEmail(email)) {
			toast(R.string.scr_register_input_right_email);
			return;
		}
		// Uses the same request type as the phone reset, so both resets share one response branch.
		sendRequest(HttpRequestTask.REQUEST_TYPE_6, DictUrls.buildEmailPasswordUrl(email), true);
	}

	private void sendRequest(int type, String url, boolean showLoading) {
		// The network is checked before the old request is cancelled, so an offline tap leaves a
		// running request alone.
		if (!NetworkUtils.isAnyNetworkConnected()) {
			toast(R.string.no_network);
			return;
		}
		if (httpTask != null) {
			httpTask.cancelRequest();
		}
		if (showLoading) {
			showLoading(R.string.requesting);
		}
		httpTask = new HttpRequestTask(type, null, this);
		httpTask.start(url);
	}

	@Override
	public void OnHttpResponse(int type, HttpResult result) {
		// Cleared first, so a later Back does not try to cancel a request that has already
		// answered.
		httpTask = null;
		dismissLoading();
		switch (type) {
		case HttpRequestTask.REQUEST_TYPE_6:
			// A reset counts as successful by result.status, ignoring case, while the code request
			// below checks result.data itself.
			if (AccountBusiness.okStatus.equalsIgnoreCase(result.status)) {
				// The code has been used, so any running countdown is told to stop.
				countdownStopped = true;
				showFinishDialog((String) result.data);
			} else {
				// The server's data string is shown as the error text.
				DialogUtil.getInstance().showToast(this, (String) result.data, 1000);
			}
			break;
		case HttpRequestTask.REQUEST_TYPE_7:
			if (AccountBusiness.okStatus.equals(result.data)) {
				// Cleared before the thread starts, so a flag left by an earlier stop does not end
				// the new countdown at once.
				countdownStopped = false;
				new Thread(new CodeCountdownTask(this)).start();
				toast(R.string.wait_for_msg);
			} else {
				DialogUtil.getInstance().showToast(this, (String) result.data, 1000);
			}
			break;
		}
	}

	@Override
	public void OnHttpError(int type) {
		// Every network failure gives the same toast, whichever request type failed.
		httpTask = null;
		dismissLoading();
		toast(R.string.net_requesting_error);
	}

	private void showFinishDialog(String message) {
		Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_text, null);
		((TextView) view.findViewById(R.id.dialog_content_text)).setText(message);
		Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
		sureBtn.setText(R.string.sure);
		sureBtn.setOnClickListener(new PasswordDialogFinishListener(this, dialog));
		view.findViewById(R.id.cancelBtn).setOnClickListener(new PasswordDialogCancelListener(this, dialog));
		// Not cancelable, so only the two buttons can close it.
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
	}
}
