/*
 * Lets a signed-in user change the account password in one of two modes, chosen once in initViews.
 * When the intent carries a phone number, the user proves identity with that phone number plus an
 * SMS code; otherwise with the current password. The visibility of codeLayout then serves as the
 * mode flag that attemptModify and requestModify read again. The code and submit buttons validate
 * input and start an HttpRequestTask whose result comes back through OnHttpResponse or
 * OnHttpError, keyed by request type. Only one task is held in httpTask: each new request cancels
 * the previous one, and back or title taps cancel it while loading shows.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.ValidateUtil;

public class ModifyPasswordActivity extends NavbarActivity implements View.OnClickListener, HttpCallback {

	/**
	 * 日志TAG
	 */
	public static final String TAG = "ModifyPasswordActivity";

	public static final int DEFAULT_CODE = 0;
	private EditText phoneNumEt;

	private EditText codeEt;
	TextView codeButton;

	EditText currentPasswordEt;

	private CheckBox currentPasswordVisibleBox;
	EditText newPasswordEt;
	EditText confirmPasswordEt;
	private CheckBox newPasswordVisibleBox;
	private CheckBox confirmPasswordVisibleBox;
	private TextView submitButton;

	private RelativeLayout codeLayout;
	private View phoneView;
	private View currentPasswordView;

	/**
	 * Read from the intent extras "auth", "uid" and "phone_num" in onCreate; attemptModify sends
	 * nothing while authToken or userId3 is empty.
	 */
	private String authToken, userId3, phoneNum;

	/**
	 * Set by stopCountdown and cleared by startCountdown just before a new countdown thread starts.
	 */
	boolean countdownStopped = false;
	ImageView clearPhoneButton;
	/**
	 * The single request in flight, or null when idle; every path that starts a request cancels
	 * the old one first, and both callbacks reset it to null.
	 */
	private HttpRequestTask httpTask = null;

	/**
	 * Created with a reference to this activity when the activity object is built, before onCreate
	 * runs.
	 */
	Handler handler = new ModifyPasswordCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come first because the navbar override assigns the title views that
		// initTitle uses; the extras are read before initViews because the chosen mode depends on
		// phoneNum.
		setContentView(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.layout.modify_password_layout);
		initTitle();
		authToken = getIntent().getExtras().getString("auth");
		userId3 = getIntent().getExtras().getString("uid");
		phoneNum = getIntent().getExtras().getString("phone_num");
		initViews();
		super.onCreate(savedInstanceState);
	}

	private void initTitle() {
		setTitleViewClickListener(this);
		setTitleResource(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.modify_password_title);

	}

	private void initViews() {

		currentPasswordView = findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.current_password_view);
		phoneView = findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.phone_view);
		codeLayout = (RelativeLayout) findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.modify_password_code);
		// With a bound phone number the password is reset by SMS code, otherwise by the current password
		if (!StringUtils.isEmpty(phoneNum)) {
			codeLayout.setVisibility(View.VISIBLE);
			phoneView.setVisibility(View.VISIBLE);
			currentPasswordView.setVisibility(View.GONE);
		} else {
			codeLayout.setVisibility(View.GONE);
			phoneView.setVisibility(View.GONE);
			currentPasswordView.setVisibility(View.VISIBLE);
		}
		clearPhoneButton = (ImageView) findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.register_phone_account_delBtn);
		clearPhoneButton.setOnClickListener(this);
		phoneNumEt = (EditText) findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.phone_num_et);
		// A bound phone stored locally fills the field and clears its hint, so in SMS mode the
		// user normally only has to request a code.
		AccountInfo localAccountInfo = LocalDao.getUserInfo();
		if ((localAccountInfo != null) && (!StringUtils.isEmpty(localAccountInfo.bindPhone))) {
			phoneNumEt.setHint("");
			phoneNumEt.setText(localAccountInfo.bindPhone.toCharArray(), 0, localAccountInfo.bindPhone.length());
		}
		phoneNumEt.addTextChangedListener(new ModifyPasswordPhoneInputWatcher(this));
		codeEt = (EditText) findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.code_et);
		currentPasswordEt = (EditText) findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.current_password_et);
		currentPasswordVisibleBox = ((CheckBox) this
				.findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.current_isVisbleCheckBox));
		// 144: visible password text, 129: hidden password text
		if (currentPasswordVisibleBox.isChecked()) {
			currentPasswordEt.setInputType(144);
		} else {
			currentPasswordEt.setInputType(129);
		}
		currentPasswordVisibleBox.setOnCheckedChangeListener(new FirstPasswordToggleListener(this));
		newPasswordEt = (EditText) findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.new_password_et);
		confirmPasswordEt = (EditText) findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.confirm_password_et);
		codeButton = (TextView) findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.code_btn);
		codeButton.setOnClickListener(this);
		submitButton = (TextView) findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.submit);
		submitButton.setOnClickListener(this);
		newPasswordVisibleBox = ((CheckBox) this
				.findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.newpassword_isVisbleCheckBox));
		if (newPasswordVisibleBox.isChecked()) {
			newPasswordEt.setInputType(144);
		} else {
			newPasswordEt.setInputType(129);
		}
		newPasswordVisibleBox.setOnCheckedChangeListener(new SecondPasswordToggleListener(this));
		confirmPasswordVisibleBox = ((CheckBox) this
				.findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.confirm_password_isVisbleCheckBox));
		if (confirmPasswordVisibleBox.isChecked()) {
			confirmPasswordEt.setInputType(144);
		} else {
			confirmPasswordEt.setInputType(129);
		}
		confirmPasswordVisibleBox.setOnCheckedChangeListener(new ThirdPasswordToggleListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.register_phone_account_delBtn:
			phoneNumEt.setText("");
			break;

		case cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.code_btn:
			requestSmsCode();
			break;

		case cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.submit:
			attemptModify();
			break;

		case cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.title_view:
			// The title bar acts as back: while a request runs, the first tap only cancels it and
			// keeps the screen open.
			if (isLoadingShown()) {
				dismissLoading();
				if (httpTask != null) {
					httpTask.cancelRequest();
					httpTask = null;
				}
			} else {
				finish();
			}
			break;
		}
	}

	/**
	 * Checks run in the order empty, phone format, network, and each failure stops with its own
	 * toast before a type-27 request starts. The countdown does not start here but in
	 * OnHttpResponse, once the server answers.
	 */
	private void requestSmsCode() {
		String phoneNumString = phoneNumEt.getEditableText().toString();
		if ((phoneNumString == null) || (phoneNumString.trim().length() == 0)) {
			DialogUtil.getInstance().showToastResource(this,
					cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.register_input_phonenumber, 1000);
			return;
		} else if (!ValidateUtil.isPhoneNumber(phoneNumString)) {
			DialogUtil.getInstance().showToastResource(this,
					cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.register_input_right_phonenumber, 1000);
			return;
		}
		if (!NetworkUtils.isAnyNetworkConnected()) {
			DialogUtil.getInstance().showToastResource(this, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.no_network, 1000);
			return;
		}
		if (httpTask != null) {
			httpTask.cancelRequest();
			httpTask = null;
		}
		// 27: request the SMS verification code
		this.httpTask = new HttpRequestTask(27, null, this, true);
		String url = DictUrls.buildResetPwdSmsUrl(phoneNumString);
		this.httpTask.start(url);
		return;
	}

	/**
	 * The flag is cleared before the thread starts so that a flag left set by an earlier
	 * stopCountdown does not end the new countdown at once.
	 */
	private void startCountdown() {
		this.countdownStopped = false;
		new Thread(new CodeCountdownRunnable(this)).start();
	}

	/**
	 * Only sets the flag; the running thread is not interrupted here.
	 */
	private void stopCountdown() {
		countdownStopped = true;
	}

	/**
	 * Validates in the order shown and stops at the first failure with one toast. Phone and code
	 * are checked only in SMS mode, the current password only in password mode. The new password
	 * must then pass length and isAlphanumeric: "abc-123" passes length but fails isAlphanumeric,
	 * "abc123" passes both. The confirmation must match exactly, case included.
	 */
	private void attemptModify() {
		String phoneNumString = phoneNumEt.getEditableText().toString();
		String codeString = codeEt.getEditableText().toString();
		String newPasswordString = newPasswordEt.getEditableText().toString();
		String confirmPasswordString = confirmPasswordEt.getEditableText().toString();
		String currentPasswordString = currentPasswordEt.getEditableText().toString();

		if (codeLayout.getVisibility() == View.VISIBLE) {
			if ((phoneNumString == null) || (phoneNumString.trim().length() == 0)) {
				DialogUtil.getInstance().showToastResource(this,
						cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.register_input_phonenumber, 1000);
				return;
			} else if (!ValidateUtil.isPhoneNumber(phoneNumString)) {
				DialogUtil.getInstance().showToastResource(this,
						cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.register_input_right_phonenumber, 1000);
				return;
			}
			if ((codeString == null) || (codeString.trim().length() == 0)) {
				DialogUtil.getInstance().showToastResource(this,
						cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.register_code_null, 1000);
				return;
			}
			if (!ValidateUtil.isDigitsOnly(codeString)) {
				DialogUtil.getInstance().showToastResource(this,
						cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.register_code_error, 1000);
				return;
			}
		} else {
			if ((currentPasswordString == null) || (currentPasswordString.trim().length() == 0)) {
				DialogUtil.getInstance().showToastResource(this,
						cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.modify_input_password, 1000);
				return;
			}
		}

		if ((newPasswordString == null) || (newPasswordString.trim().length() == 0)) {
			DialogUtil.getInstance().showToastResource(this,
					cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.register_input_password_null, 1000);
			return;
		}
		// Length is counted on the untrimmed text with inclusive bounds, so 6 and 20 characters
		// pass while "abc12" (5) fails.
		if ((newPasswordString.length() < 6) || (newPasswordString.length() > 20)) {
			DialogUtil.getInstance().showToastResource(this,
					cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.register_input_password_error, 1000);
			return;
		}
		if (!ValidateUtil.isAlphanumeric(newPasswordString)) {
			DialogUtil.getInstance().showToastResource(this,
					cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.register_input_password_error, 1000);
			return;
		}
		if ((confirmPasswordString == null) || (confirmPasswordString.trim().length() == 0)) {
			DialogUtil.getInstance().showToastResource(this,
					cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.getpwd_comfirmpwd2_hint, 1000);
			return;
		}
		if (!newPasswordString.equals(confirmPasswordString)) {
			DialogUtil.getInstance().showToastResource(this,
					cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.getpwd_comfirmpwd_error, 1000);
			return;
		}

		// The countdown stops as soon as the input is valid, even when the session check below
		// then returns without a message or a request.
		stopCountdown();
		if ((StringUtils.isEmpty(this.authToken)) || (StringUtils.isEmpty(this.userId3))) {
			return;
		}
		requestModify(phoneNumString, codeString, newPasswordString, currentPasswordString);
	}

	/**
	 * password1 is the new password and password0 the current one; only the branch matching the
	 * mode uses code or password0, so the other mode's values are ignored.
	 */
	private void requestModify(String phoneNum, String code, String password1, String password0) {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			DialogUtil.getInstance().showToastResource(this, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.no_network, 1000);
			return;
		}
		if (httpTask != null) {
			httpTask.cancelRequest();
			httpTask = null;
		}
		// The loading dialog appears only after the network check passes and stays until one of
		// the two callbacks dismisses it.
		showLoading(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.requesting);
		String url;
		if (codeLayout.getVisibility() == View.VISIBLE) {
			// 12: modify the password with phone number and SMS code
			this.httpTask = new HttpRequestTask(12, new String[] { phoneNum, password1, userId3 }, this,
					true);
			url = DictUrls.buildModifyPassByMobileUrl(phoneNum, code, password1, authToken);
		} else {
			// 15: modify the password with the current password
			this.httpTask = new HttpRequestTask(15, new String[] { password1, userId3 }, this,
					true);
			url = DictUrls.buildModifyPassUrl(password0, password1, authToken);
		}
		this.httpTask.start(url);
		return;
	}

	/**
	 * Back is always consumed: while loading, it cancels the request and stays; otherwise it stops
	 * the countdown and closes the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isLoadingShown()) {
				dismissLoading();
				if (httpTask != null) {
					httpTask.cancelRequest();
					httpTask = null;
				}
			} else {
				stopCountdown();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Types 12 and 15 show the server's data field, cast to String, as a toast and close the
	 * screen only when status equals okStatus ignoring case. Type 27 starts the countdown and
	 * shows the wait message for any response, whatever its status.
	 */
	@Override
	public void OnHttpResponse(int paramInt, final HttpResult paramHttpResult) {
		dismissLoading();
		if (paramInt == 12) {
			DialogUtil.getInstance().showToast(this, (String) paramHttpResult.data, 1000);
			if (paramHttpResult.status.equalsIgnoreCase(AccountBusiness.okStatus)) {
				finish();
			}
		}

		if ((paramInt == 15)) {
			DialogUtil.getInstance().showToast(this, (String) paramHttpResult.data, 1000);
			if (paramHttpResult.status.equalsIgnoreCase(AccountBusiness.okStatus)) {
				finish();
			}
		}
		if (paramInt == 27) {
			startCountdown();
			DialogUtil.getInstance().showToastResource(this, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.wait_for_msg, 1000);
		}
		// Cleared after every response type so the next request does not try to cancel a finished
		// task.
		httpTask = null;
	}

	/**
	 * Any failed request, whatever its type, ends with the same generic toast; no countdown starts
	 * when a code request fails.
	 */
	@Override
	public void OnHttpError(int paramInt) {
		dismissLoading();
		httpTask = null;
		DialogUtil.getInstance().showToastResource(this, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.string.net_requesting_error,
				1000);
		return;
	}

}
