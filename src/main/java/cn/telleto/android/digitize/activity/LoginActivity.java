/*
 * Account login, registration and third-party login all end in sendRequest. It keeps one
 * HttpRequestTask with this activity as callback and cancels the previous one on each new request.
 * The account login sends type 3, registration type 4, the SMS code type 7 and a third-party login
 * type 8, and OnHttpResponse routes on that type. A successful registration logs the new account
 * in at once. Every successful login goes through onLoginSucceed, which either offers the bind
 * phone dialog or finishes with RESULT_OK. Third-party logins set loginPlatform before calling the
 * provider, and the static loginWithUid and completeLogin take the later steps.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renren.api.connect.android.Renren;
import com.tencent.tauth.Tencent;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.model3.TextHolder;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.ValidateUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Logs in with an account, registers a new one (by phone with an SMS code, or by email while the
 * update data offers no phone registration), or logs in through QQ, Weibo or Renren. Callers start
 * it for request code 27: RESULT_OK means a user is logged in, and the extra "bindPhone" asks them
 * to open the phone binding.
 */
public class LoginActivity extends NavbarActivity implements View.OnClickListener, HttpCallback {

	public static final String TAG = "LoginActivity";

	/** loginPlatform values 0 to 2 are the providers of DictUrls.buildThirdUserLoginUrl. */
	static final int PLATFORM_QQ = 0;
	static final int PLATFORM_WEIBO = 1;
	static final int PLATFORM_RENREN = 2;
	/** AccountBusiness stores an account login as account type "4". */
	static final int PLATFORM_ACCOUNT = 4;

	/**
	 * Settings keys that rememberAccount writes after an account login succeeds and initLoginViews
	 * reads back to fill the form.
	 */
	private static final String KEY_ACCOUNT = "login_account";
	private static final String KEY_PASSWORD = "login_password";
	private static final String KEY_REMEMBER = "login_remember_password";

	private View loginView;
	private View registerView;

	private EditText accountEdit;
	View accountClearBtn;
	EditText passwordEdit;
	View passwordClearBtn;
	CheckBox rememberPasswordBox;

	private EditText phoneEdit;
	View phoneClearBtn;
	private View codeView;
	private EditText codeEdit;
	View codeClearBtn;
	TextView getCodeBtn;
	private EditText nicknameEdit;
	View nicknameClearBtn;
	EditText registerPasswordEdit;
	EditText confirmPasswordEdit;

	/** Set to end a running SmsCountdownRunnable at its next tick. */
	boolean countdownStopped = false;
	/**
	 * loginByQq sends message 6 to it when no Tencent instance is created.
	 */
	Handler handler = new LoginResultHandler(this);

	/**
	 * Each login method overwrites it before calling out, and loginWithUid switches on it to pick
	 * the provider step.
	 */
	int loginPlatform = PLATFORM_ACCOUNT;
	AppSettings userConfig;
	Tencent tencent;
	Renren renren;
	/**
	 * Read by loginWithUid for the Weibo user lookup.
	 */
	com.weibo.sdk.android.b_2 weiboAccessToken;

	/**
	 * Fixed once in onCreate. It decides whether the register form asks for a phone and an SMS
	 * code or for an email.
	 */
	private boolean registerByPhone = true;
	/**
	 * Read from the intent extra "tipBindPhone". Only when it is true can a login end in the bind
	 * phone dialog.
	 */
	private boolean tipBindPhone = false;
	/** Account and password of the login or registration under way. */
	private String account;
	private String password;
	private HttpRequestTask httpTask = null;
	/**
	 * Created by showBindPhoneDialog and dismissed by the sureBtn and cancelBtn cases of onClick.
	 * Only this dialog routes those ids to onClick, so they never arrive before it exists.
	 */
	private Dialog bindPhoneDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register);
		userConfig = AppSettings.getInstance();
		tipBindPhone = getIntent().getBooleanExtra("tipBindPhone", false);
		// Status 0 means the update data lists the phone registration.
		registerByPhone = userConfig.getStatusPhoneRegister() == 0;

		setTitleTextOrHide("");
		setTitleViewClickListener(this);
		setLeftSelectedResource(R.string.scr_login_tab);
		setRightSelectedResource(R.string.scr_register_tab);
		setLeftSelectedClickListener(this);
		setRightSelectedClickListener(this);

		initLoginViews();
		initRegisterViews();
		// Both forms are built before showRegister(false) hides the register form, so the screen
		// opens on login.
		showRegister(false);
	}

	@Override
	protected void onDestroy() {
		// Stops a running SMS countdown thread at its next tick once the screen is gone.
		countdownStopped = true;
		super.onDestroy();
	}

	private void initLoginViews() {
		loginView = findViewById(R.id.login_view);
		accountEdit = (EditText) findViewById(R.id.login_account_et);
		accountClearBtn = findViewById(R.id.login_account_clear);
		passwordEdit = (EditText) findViewById(R.id.login_password_et);
		passwordClearBtn = findViewById(R.id.login_password_clear);
		rememberPasswordBox = (CheckBox) findViewById(R.id.login_remember_box);

		accountEdit.addTextChangedListener(new AccountInputWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordInputWatcher(this));
		accountClearBtn.setOnClickListener(this);
		passwordClearBtn.setOnClickListener(this);
		findViewById(R.id.login_password_visible).setOnClickListener(new PasswordVisibilityClickListener(this));
		findViewById(R.id.login_remember_text).setOnClickListener(new RememberPasswordClickListener(this));
		findViewById(R.id.login_forget_password).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_weibo).setOnClickListener(this);
		findViewById(R.id.login_renren).setOnClickListener(this);

		// The last account is filled in, and its password too when it was remembered.
		rememberPasswordBox.setChecked(userConfig.getBoolean(KEY_REMEMBER, false));
		// The account is restored even when the password is not; the default "" leaves the field
		// empty on first use.
		accountEdit.setText(userConfig.getString(KEY_ACCOUNT, ""));
		if (rememberPasswordBox.isChecked()) {
			passwordEdit.setText(userConfig.getString(KEY_PASSWORD, ""));
		}
	}

	private void initRegisterViews() {
		registerView = findViewById(R.id.register_view);
		phoneEdit = (EditText) findViewById(R.id.register_phone_et);
		phoneClearBtn = findViewById(R.id.register_phone_clear);
		codeView = findViewById(R.id.register_code_view);
		codeEdit = (EditText) findViewById(R.id.register_code_et);
		codeClearBtn = findViewById(R.id.register_code_clear);
		getCodeBtn = (TextView) findViewById(R.id.register_get_code_btn);
		nicknameEdit = (EditText) findViewById(R.id.register_nickname_et);
		nicknameClearBtn = findViewById(R.id.register_nickname_clear);
		registerPasswordEdit = (EditText) findViewById(R.id.register_password_et);
		confirmPasswordEdit = (EditText) findViewById(R.id.register_confirm_password_et);

		phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
		codeEdit.addTextChangedListener(new CodeInputWatcher(this));
		nicknameEdit.addTextChangedListener(new NicknameInputWatcher(this));
		((CheckBox) findViewById(R.id.register_password_visible))
				.setOnCheckedChangeListener(new PasswordVisibilityCheckListener(this));
		((CheckBox) findViewById(R.id.register_confirm_visible))
				.setOnCheckedChangeListener(new RegisterConfirmPasswordVisibilityListener(this));
		phoneClearBtn.setOnClickListener(this);
		codeClearBtn.setOnClickListener(this);
		nicknameClearBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);

		// Without phone registration the first field takes an email and no SMS code is needed.
		if (!registerByPhone) {
			phoneEdit.setHint(R.string.scr_register_email_hint);
			phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			codeView.setVisibility(View.GONE);
		}
	}

	private void showRegister(boolean register) {
		setLeftSelected(!register);
		setRightSelected(register);
		loginView.setVisibility(register ? View.GONE : View.VISIBLE);
		registerView.setVisibility(register ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			finish();
			break;
		case R.id.left_selected:
			showRegister(false);
			break;
		case R.id.right_selected:
			showRegister(true);
			break;
		case R.id.login_account_clear:
			accountEdit.setText("");
			break;
		case R.id.login_password_clear:
			passwordEdit.setText("");
			break;
		case R.id.register_phone_clear:
			phoneEdit.setText("");
			break;
		case R.id.register_code_clear:
			codeEdit.setText("");
			break;
		case R.id.register_nickname_clear:
			nicknameEdit.setText("");
			break;
		case R.id.login_forget_password:
			// Started without finishing this screen, so Back from the reset screen returns here.
			startActivity(new Intent(this, GetPwdActivity.class));
			break;
		case R.id.login_btn:
			login();
			break;
		case R.id.register_get_code_btn:
			requestSmsCode();
			break;
		case R.id.register_btn:
			register();
			break;
		case R.id.login_qq:
			loginByQq();
			break;
		case R.id.login_weibo:
			loginByWeibo();
			break;
		case R.id.login_renren:
			loginByRenren();
			break;
		// The two buttons of the bind phone dialog.
		case R.id.sureBtn:
			bindPhoneDialog.dismiss();
			// Passes true in the result so the caller knows to open the phone binding; cancelBtn
			// passes false.
			finishLogin(true);
			break;
		case R.id.cancelBtn:
			bindPhoneDialog.dismiss();
			finishLogin(false);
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
			// Back is consumed either way, so the default handling never runs for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toast(int resId) {
		DialogUtil.getInstance().showToastResource(this, resId, 1000);
	}

	private void login() {
		// The account is trimmed but the password is not, so spaces stay part of the password.
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (account.length() == 0) {
			toast(R.string.scr_login_input_account);
			return;
		}
		if (password.length() == 0) {
			toast(R.string.register_input_password_null);
			return;
		}
		startLogin(account, password);
	}

	private void startLogin(String account, String password) {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			toast(R.string.no_network);
			return;
		}
		// Kept on the activity because rememberAccount and the register-then-login path read them
		// when the answer arrives.
		this.account = account;
		this.password = password;
		loginPlatform = PLATFORM_ACCOUNT;
		// Read by AccountBusiness.handleUserInfoResponse when the account has bought the app.
		userConfig.setRecentUserType(loginPlatform);
		// The order goes into the params of the type 3 request so the login handling can bind it
		// to the account.
		String[] order = pendingOrder();
		sendRequest(HttpRequestTask.REQUEST_TYPE_3, new Object[] { account, password, order[0], order[1] },
				DictUrls.buildMobileLoginUrl(account, password), R.string.scr_logining);
	}

	/**
	 * The order stored on this device (id, then the device part), which the login handlers bind to
	 * the account. Both are null when there is none.
	 */
	private static String[] pendingOrder() {
		TextHolder order = LocalDao.getOrderInfo();
		if (order == null) {
			// No order gives an array of two nulls rather than null, so callers can index [0] and
			// [1] without a check.
			return new String[] { null, null };
		}
		return new String[] { order.getText(), order.getLabel() };
	}

	private void requestSmsCode() {
		String phone = phoneEdit.getText().toString().trim();
		if (phone.length() == 0) {
			toast(R.string.register_input_phonenumber);
			return;
		}
		if (!ValidateUtil.isPhoneNumber(phone)) {
			toast(R.string.register_input_right_phonenumber);
			return;
		}
		if (!NetworkUtils.isAnyNetworkConnected()) {
			toast(R.string.no_network);
			return;
		}
		// loadingText 0 sends the code request without the loading dialog, so the form stays
		// usable.
		sendRequest(HttpRequestTask.REQUEST_TYPE_7, null, DictUrls.buildRegSmsUrl(phone), 0);
	}

	private void register() {
		// Holds a phone number or an email depending on registerByPhone.
		String phoneOrEmail = phoneEdit.getText().toString().trim();
		// Read even when the code row is hidden; buildRegisterUrl always receives it together with
		// registerByPhone.
		String code = codeEdit.getText().toString().trim();
		String nickname = nicknameEdit.getText().toString().trim();
		String password = registerPasswordEdit.getText().toString();
		String confirm = confirmPasswordEdit.getText().toString();

		// Checks run in screen order and the first failure toasts and returns, so each tap reports
		// only one problem.
		if (registerByPhone) {
			if (phoneOrEmail.length() == 0) {
				toast(R.string.register_input_phonenumber);
				return;
			}
			if (!ValidateUtil.isPhoneNumber(phoneOrEmail)) {
				toast(R.string.register_input_right_phonenumber);
				return;
			}
			if (code.length() == 0) {
				toast(R.string.register_code_null);
				return;
			}
			if (!ValidateUtil.isDigitsOnly(code)) {
				toast(R.string.register_code_error);
				return;
			}
		} else {
			if (phoneOrEmail.length() == 0) {
				toast(R.string.scr_register_input_email);
				return;
			}
			if (!ValidateUtil.isEmail(phoneOrEmail)) {
				toast(R.string.scr_register_input_right_email);
				return;
			}
		}
		if (nickname.length() == 0) {
			toast(R.string.scr_register_input_nickname);
			return;
		}
		if (password.length() == 0) {
			toast(R.string.register_input_password_null);
			return;
		}
		// 6 to 20 letters or digits, as for a changed password.
		if (password.length() < 6 || password.length() > 20 || !ValidateUtil.isAlphanumeric(password)) {
			toast(R.string.register_input_password_error);
			return;
		}
		if (confirm.length() == 0) {
			toast(R.string.getpwd_comfirmpwd2_hint);
			return;
		}
		// Case-sensitive, so "Abc123" and "abc123" do not match.
		if (!password.equals(confirm)) {
			toast(R.string.getpwd_comfirmpwd_error);
			return;
		}
		// The network is checked only after every field passes, so field errors show even offline.
		if (!NetworkUtils.isAnyNetworkConnected()) {
			toast(R.string.no_network);
			return;
		}
		// Saved so the type 4 success branch can fill the login form and log in with the same
		// values.
		this.account = phoneOrEmail;
		this.password = password;
		sendRequest(HttpRequestTask.REQUEST_TYPE_4, null,
				DictUrls.buildRegisterUrl(nickname, password, phoneOrEmail, code, registerByPhone),
				R.string.scr_registering);
	}

	private void loginByQq() {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			toast(R.string.no_network);
			return;
		}
		// Set before the provider is called so loginWithUid later routes to the QQ step. The Weibo
		// and Renren methods do the same with their own constants.
		loginPlatform = PLATFORM_QQ;
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		if (tencent == null) {
			handler.sendEmptyMessage(6);
			return;
		}
		tencent.a(this, "all", new TencentLoginListener(this, TencentLoginListener.TYPE_QQ_LOGIN));
	}

	private void loginByWeibo() {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			toast(R.string.no_network);
			return;
		}
		loginPlatform = PLATFORM_WEIBO;
		com.weibo.sdk.android.h.a("YOUR_WEIBO_APP_KEY", "http://passport.example/auth/weibo").a(this,
				new WeiboAuthListener(this));
	}

	private void loginByRenren() {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			toast(R.string.no_network);
			return;
		}
		loginPlatform = PLATFORM_RENREN;
		renren = new Renren("YOUR_RENREN_API_KEY", "YOUR_RENREN_SECRET", "YOUR_RENREN_APP_ID", getApplicationContext());
		renren.a(this, new RenrenSessionListener(this));
	}

	/**
	 * Second step of a third-party login: the provider has given its user id, and the user's
	 * nickname is asked for next. The listener then calls completeLogin, or sends message 7.
	 */
	static void loginWithUid(LoginActivity activity, String uid) {
		// The loading stays up while the provider is asked for the nickname; hideLoading ends it
		// from the provider's listener.
		activity.showLoading(R.string.scr_logining);
		// Any other loginPlatform value, PLATFORM_ACCOUNT included, matches no case and sends no
		// request.
		switch (activity.loginPlatform) {
		case PLATFORM_QQ:
			activity.tencent.b(new TencentLoginListener(activity, TencentLoginListener.TYPE_QQ_USER_INFO));
			break;
		case PLATFORM_WEIBO:
			// The Weibo uid must be a decimal number, since it is parsed to a long here.
			new com.weibo.sdk.android.a.m(activity.weiboAccessToken).a(Long.parseLong(uid),
					new WeiboUserInfoListener(activity));
			break;
		case PLATFORM_RENREN:
			activity.renren.a(new String[] { uid }, new RenrenLoginListener(activity));
			break;
		}
	}

	/**
	 * Last step of a third-party login: logs in to the dictionary account of the provider's user.
	 */
	static void completeLogin(LoginActivity activity, int platform, String uid, String nickname) {
		// The platform is stored as the recent user type before the request, as startLogin does
		// for an account login.
		activity.userConfig.setRecentUserType(platform);
		String[] order = pendingOrder();
		// The type 8 params are the platform, an empty password, the uid and the order. The
		// nickname goes only into the URL.
		activity.sendRequest(HttpRequestTask.REQUEST_TYPE_8, new Object[] { platform, "", uid, order[0], order[1] },
				DictUrls.buildThirdUserLoginUrl(platform, uid, nickname), R.string.scr_logining);
	}

	/** Ends the loading shown while a third-party login asks for the nickname. */
	void hideLoading() {
		dismissLoading();
	}

	/** loadingText 0 sends the request without the loading dialog. */
	private void sendRequest(int type, Object[] params, String url, int loadingText) {
		// No network check here, so each caller checks first. The running request is cancelled
		// before the new one starts, so httpTask only ever refers to the newest.
		if (httpTask != null) {
			httpTask.cancelRequest();
		}
		if (loadingText != 0) {
			showLoading(loadingText);
		}
		httpTask = new HttpRequestTask(type, params, this);
		httpTask.start(url);
	}

	@Override
	public void OnHttpResponse(int type, HttpResult result) {
		httpTask = null;
		dismissLoading();
		// Worked out once from status for types 3, 8 and 4. Type 7 ignores it and checks
		// result.data instead.
		boolean ok = AccountBusiness.okStatus.equalsIgnoreCase(result.status);
		switch (type) {
		case HttpRequestTask.REQUEST_TYPE_3:
		case HttpRequestTask.REQUEST_TYPE_8:
			if (ok) {
				if (type == HttpRequestTask.REQUEST_TYPE_3) {
					// Only the account login saves the account and password. A third-party login
					// leaves the stored ones as they were.
					rememberAccount();
				}
				onLoginSucceed((String) result.data);
			} else {
				showMessageDialog((String) result.data);
			}
			break;
		case HttpRequestTask.REQUEST_TYPE_4:
			if (ok) {
				// The SMS code has been used, so any running countdown is told to stop.
				countdownStopped = true;
				toast(R.string.scr_register_success);
				// The new account logs in at once.
				accountEdit.setText(account);
				passwordEdit.setText(password);
				showRegister(false);
				// startLogin checks the network again and sets loginPlatform back to
				// PLATFORM_ACCOUNT before sending type 3.
				startLogin(account, password);
			} else {
				String error = (String) result.data;
				// An empty error from the server falls back to the generic registration failure
				// text.
				showMessageDialog(StringUtils.isEmpty(error) ? getString(R.string.scr_register_fail) : error);
			}
			break;
		case HttpRequestTask.REQUEST_TYPE_7:
			if (AccountBusiness.okStatus.equals(result.data)) {
				// Cleared before the thread starts, so an earlier stop does not end the new
				// countdown at once.
				countdownStopped = false;
				new Thread(new SmsCountdownRunnable(this)).start();
				toast(R.string.wait_for_msg);
			} else {
				DialogUtil.getInstance().showToast(this, (String) result.data, 1000);
			}
			break;
		}
	}

	@Override
	public void OnHttpError(int type) {
		httpTask = null;
		dismissLoading();
		toast(R.string.net_requesting_error);
	}

	private void rememberAccount() {
		boolean remember = rememberPasswordBox.isChecked();
		// With the box unchecked the stored password becomes "", so an earlier remembered password
		// is not kept.
		userConfig.putBoolean(KEY_REMEMBER, remember);
		userConfig.putString(KEY_ACCOUNT, account);
		userConfig.putString(KEY_PASSWORD, remember ? password : "");
	}

	private void onLoginSucceed(String message) {
		DialogUtil.getInstance().showToast(getApplicationContext(), message, 1000);
		// userInfo is read right after loadUserInfo. When it is null, or when the caller did not
		// ask, the login finishes without the dialog.
		loadUserInfo();
		// Callers that ask for it offer to bind a phone when the account has none.
		if (tipBindPhone && userInfo != null && StringUtils.isEmpty(userInfo.bindPhone)) {
			showBindPhoneDialog();
		} else {
			finishLogin(false);
		}
	}

	private void showBindPhoneDialog() {
		bindPhoneDialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_bindphone, null);
		bindPhoneDialog.setContentView(view);
		// Only the two buttons close it, since both end the login.
		bindPhoneDialog.setCancelable(false);
		((Button) view.findViewById(R.id.sureBtn)).setOnClickListener(this);
		((Button) view.findViewById(R.id.cancelBtn)).setOnClickListener(this);
		bindPhoneDialog.show();
	}

	private void finishLogin(boolean bindPhone) {
		Intent data = new Intent();
		// Every path through here reports RESULT_OK; only the dialog's sure button passes
		// bindPhone true.
		data.putExtra("bindPhone", bindPhone);
		setResult(RESULT_OK, data);
		finish();
	}

	private void showMessageDialog(String message) {
		Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_text, null);
		((TextView) view.findViewById(R.id.dialog_content_text)).setText(message);
		Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
		sureBtn.setText(R.string.sure);
		sureBtn.setOnClickListener(new CloseDialogClickListener(this, dialog));
		// Only the sure button shows. Unlike the bind phone dialog, this one stays cancelable.
		view.findViewById(R.id.cancelBtn).setVisibility(View.GONE);
		dialog.setContentView(view);
		dialog.show();
	}
}
