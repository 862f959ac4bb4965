/*
 * Binds or unbinds a phone number; onCreate picks the mode from the stored account's bindPhone and
 * prefills the number when unbinding. The code button sends REQUEST_TYPE_7 without the loading
 * view, and an ok answer starts BindPhoneCountdownRunnable on a new thread. Submit validates the
 * phone and the code, then sends REQUEST_TYPE_13 to bind or REQUEST_TYPE_14 to unbind with the
 * loading view. Every request goes through sendRequest, which keeps one httpTask. Answers come
 * back to OnHttpResponse or OnHttpError, and both clear it.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.ValidateUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Binds a phone number to the logged-in account with an SMS code, or, when the account already
 * has one, unbinds that number the same way. Success closes the screen with RESULT_OK.
 */
public class BindPhoneActivity extends NavbarActivity implements View.OnClickListener, HttpCallback {

	private EditText phoneEdit;
	View clearBtn;
	private EditText codeEdit;
	TextView codeBtn;

	/** Set to end a running BindPhoneCountdownRunnable at its next tick. */
	boolean cancelled = false;
	Handler handler = new BindPhoneHandler(this);

	/** True when the account already has a phone, which this screen then unbinds. */
	private boolean unbind = false;
	private HttpRequestTask httpTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		loadUserInfo();
		// A null user or an empty bindPhone means bind mode; unbind mode needs both a user and a
		// stored number.
		unbind = userInfo != null && !StringUtils.isEmpty(userInfo.bindPhone);
		setTitleResource(unbind ? R.string.scr_unbind_phone_title : R.string.scr_bind_phone_title);
		setTitleViewClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.bind_phone_et);
		clearBtn = findViewById(R.id.bind_phone_clear);
		codeEdit = (EditText) findViewById(R.id.bind_code_et);
		codeBtn = (TextView) findViewById(R.id.bind_get_code_btn);
		Button submitBtn = (Button) findViewById(R.id.bind_submit);

		phoneEdit.addTextChangedListener(new BindPhoneInputWatcher(this));
		clearBtn.setOnClickListener(this);
		codeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		if (unbind) {
			// The field starts with the bound number but stays editable, and checkedPhone reads
			// whatever it then holds.
			phoneEdit.setText(userInfo.bindPhone);
			submitBtn.setText(R.string.scr_unbind_phone_button);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops a countdown that is still running when the screen is destroyed.
		cancelled = true;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			finish();
			break;
		case R.id.bind_phone_clear:
			phoneEdit.setText("");
			break;
		case R.id.bind_get_code_btn: {
			// A null phone means checkedPhone has already shown a toast, so no request is sent.
			String phone = checkedPhone();
			if (phone != null) {
				// The code request shows no loading view, so the back key closes the screen during
				// it instead of cancelling it.
				sendRequest(HttpRequestTask.REQUEST_TYPE_7, null, DictUrls.buildBindCodeUrl(phone, token), false);
			}
			break;
		}
		case R.id.bind_submit:
			submit();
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
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toast(int resId) {
		DialogUtil.getInstance().showToastResource(this, resId, 1000);
	}

	/** Checks the phone field; returns the number, or null after telling what is wrong. */
	private String checkedPhone() {
		// Trimmed, so a number with spaces around it passes and input of only spaces counts as
		// empty.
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

	private void submit() {
		String phone = checkedPhone();
		if (phone == null) {
			return;
		}
		String code = codeEdit.getText().toString().trim();
		if (code.length() == 0) {
			toast(R.string.register_code_null);
			return;
		}
		// Only digits pass, so 12a4 gives the code error toast; the length is not checked here.
		if (!ValidateUtil.isDigitsOnly(code)) {
			toast(R.string.register_code_error);
			return;
		}
		// The handlers store params[0] as the account's phone (or clear it) in the row of
		// params[2].
		String[] params = new String[] { phone, token, userId };
		// Both requests send the phone, the token and the code; only the request type and the URL
		// builder differ.
		if (unbind) {
			sendRequest(HttpRequestTask.REQUEST_TYPE_14, params, DictUrls.buildUnbindMobileUrl(phone, token, code), true);
		} else {
			sendRequest(HttpRequestTask.REQUEST_TYPE_13, params, DictUrls.buildBindMobileUrl(phone, token, code), true);
		}
	}

	private void sendRequest(int type, Object[] params, String url, boolean showLoading) {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			toast(R.string.no_network);
			return;
		}
		// A new request cancels any pending one, so httpTask always holds the latest request.
		if (httpTask != null) {
			httpTask.cancelRequest();
		}
		if (showLoading) {
			showLoading(R.string.requesting);
		}
		httpTask = new HttpRequestTask(type, params, this);
		httpTask.start(url);
	}

	@Override
	public void OnHttpResponse(int type, HttpResult result) {
		httpTask = null;
		dismissLoading();
		switch (type) {
		case HttpRequestTask.REQUEST_TYPE_13:
		case HttpRequestTask.REQUEST_TYPE_14:
			// For bind and unbind, the answer's data is shown as the message whatever the status.
			// The application context keeps the toast independent of the closing screen.
			DialogUtil.getInstance().showToast(getApplicationContext(), (String) result.data, 1000);
			// The status is compared ignoring case. On success the countdown is flagged to stop
			// before the screen closes with RESULT_OK.
			if (AccountBusiness.okStatus.equalsIgnoreCase(result.status)) {
				cancelled = true;
				setResult(RESULT_OK);
				finish();
			}
			break;
		case HttpRequestTask.REQUEST_TYPE_7:
			// Here the ok marker is compared with result.data rather than result.status, and case
			// matters. Any other data is shown as the server's message.
			if (AccountBusiness.okStatus.equals(result.data)) {
				// Reset so that a flag left over from an earlier success or a destroy does not
				// stop the new countdown at once.
				cancelled = false;
				new Thread(new BindPhoneCountdownRunnable(this)).start();
				toast(R.string.wait_for_msg);
			} else {
				DialogUtil.getInstance().showToast(this, (String) result.data, 1000);
			}
			break;
		}
	}

	@Override
	public void OnHttpError(int type) {
		// Does the same cleanup as a response, then shows a generic error toast for any request
		// type.
		httpTask = null;
		dismissLoading();
		toast(R.string.net_requesting_error);
	}
}
