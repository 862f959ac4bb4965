/*
 * Collects feedback text and optional contact details, sends them in one HTTP request and reports
 * the outcome through toasts. submitFeedback checks the network and the content, shows a loading
 * indicator and starts an HttpRequestTask whose callbacks are this activity. While a request runs,
 * sender is non-null, which blocks a second submission; both callbacks clear it and dismiss the
 * indicator, and the back key cancels it instead of closing the screen.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class FeedbackActivity extends NavbarActivity implements View.OnClickListener,
		HttpCallback {

	private static final String TAG = "FeedbackActivity";

	EditText contentEdit;
	EditText contactEdit;
	Button submitButton;
	Button cancelButton;

	/**
	 * The running request, or null when none is in flight.
	 */
	HttpRequestTask sender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		findViewById(R.id.feedback_content_zone).setBackgroundColor(getResources().getColor(R.color.default_background));
		setTitleViewClickListener(this);
		setTitleResource(R.string.feedback_title);
		this.contentEdit = (EditText) findViewById(R.id.feedback_edittext_feedback);
		this.contactEdit = (EditText) findViewById(R.id.feedback_edittext_contact);
		this.submitButton = (Button) findViewById(R.id.feedback_submit);
		this.submitButton.setOnClickListener(this);
		
		this.cancelButton = (Button) findViewById(R.id.feedback_cancel);
		this.cancelButton.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().recordPage("h7");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back while sending cancels the request and keeps the screen open; a second back
			// press then finishes it.
			if(this.isLoadingShown()) {
				dismissLoading();
				if(sender != null) {
					sender.cancelRequest();
					sender = null;
				}
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_submit:
			submitFeedback();
			break;
			case R.id.feedback_cancel:
				finish();
				break;
			case R.id.title_view:
				finish();
				break;
		default:
			break;
		}
	}
	
	private void submitFeedback() {
		if(sender == null) {
			if(!NetworkUtils.isAnyNetworkConnected()) {
				DialogUtil.getInstance().showToastResource(this, R.string.no_network,1000);
				return;
			}
			String content = this.contentEdit.getText().toString();
			// Only a completely empty string is rejected; text made only of spaces is still sent.
			if(content == null || "".equalsIgnoreCase(content)) {
				DialogUtil.getInstance().showToastResource(this, R.string.feedback_content_isnull,1000);
				return;
			}
			String contact = this.contactEdit.getText().toString();
			if(sender == null) {
				showLoading(R.string.feedback_sending);
				sender = new HttpRequestTask(9, this);
				// Content and contact are joined by a newline into one message, e.g. content Slow
				// with an empty contact is sent as Slow followed by a newline.
				sender.start(DictUrls.buildMessageSubmitUrl(content + "\n" +contact, token));
			}
		}
	}

	@Override
	public void OnHttpResponse(int code, HttpResult result) {
		sender = null;
		dismissLoading();
		try {
			// The result data must be a Boolean; null or any other type throws, and the catch
			// reports it as a failed send.
			boolean success = (Boolean)result.data;
			if(success){
				DialogUtil.getInstance().showToastResource(this, R.string.feedback_send_success,1000);
				// Only a successful send closes the screen; a failure leaves the typed text in
				// place for another try.
				finish();
			}else{
				DialogUtil.getInstance().showToastResource(this, R.string.feedback_send_fail,1000);
			}
		} catch (Exception e) {
			DialogUtil.getInstance().showToastResource(this, R.string.feedback_send_fail,1000);
			Logger.error(TAG, e);
		}
	}

	@Override
	public void OnHttpError(int code) {
		sender = null;
		dismissLoading();
		DialogUtil.getInstance().showToastResource(this, R.string.feedback_send_fail,1000);
		
	}
}
