/*
 * Edits text to share and posts it through the Weibo SDK. readIntentExtras fills the share text
 * and optional image path from the intent before initViews puts that text into the editor, and a
 * text watcher keeps a character counter beside it. The submit button checks the stored token
 * first: a valid one posts straight away, and otherwise, when a network is connected, cookies are
 * cleared and an SDK call is made with ShareWeiboAuthListener. postToSinaWeibo checks network,
 * emptiness and a 140-character limit before showing a loading indicator and uploading with or
 * without the image.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * <p>
 * 应用程序分享界面
 * <p>
 *
 */

public class ShareEditActivity extends NavbarActivity implements View.OnClickListener {

	public static final String TAG = "ShareEditActivity";

	private static final int MODE_SINGLE = 1;
	private static final int MODE_DOUBLE = 2;

	private EditText contentEdit = null;
	TextView tipText = null;
	ImageView deleteButton = null;

	/**
     * 程序Preferences配置
     */
	AppSettings appPrefs = null;

	private String shareContent = null;
	private String shareUrl = null;
	private String shareImageUrl = null;
	Handler handler = new ShareEditHandler(this);

	/**
	 * 初始化控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_edit);
		// Intent extras must be read first, because initViews fills the editor from
		// shareContent.
		readIntentExtras();
		initViews();
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is always consumed: it first closes a visible loading indicator, and only a press
		// made with none showing finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isLoadingShown()) {
				dismissLoading();
			} else {
				finish();
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void initViews() {
		setTitleResource(R.string.share_title);
		setTitleViewClickListener(this);
		setRightTextResource(R.string.share_submit);
		setRightClickListener(this);
		contentEdit = (EditText) findViewById(R.id.shareET);
		contentEdit.addTextChangedListener(new ShareEditTextWatcher(this));
		tipText = (TextView) findViewById(R.id.tipTV);
		deleteButton = (ImageView) findViewById(R.id.delBtn);
		deleteButton.setOnClickListener(this);
		// Prefilled text shows the counter and delete button. With no text, both are INVISIBLE,
		// which keeps their layout space.
		if (!TextUtils.isEmpty(shareContent)) {
			setCountText(StringUtils.countChars(shareContent));
			deleteButton.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
			contentEdit.setText(shareContent);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
			tipText.setVisibility(View.INVISIBLE);
		}
	}

	private void readIntentExtras() {
		appPrefs = AppSettings.getInstance();
		Intent intent = getIntent();
		shareContent = intent.getStringExtra("shareContent");
		shareUrl = intent.getStringExtra("shareUrl");
		shareImageUrl = intent.getStringExtra("shareImageUrl");
	}

	/**
	 * 设置文本数字
	 */
	void setCountText(int count) {
		// Concatenating with an empty string turns the int into text, so 12 becomes "12". Passing
		// the int straight to setText would be taken as a string resource id.
		tipText.setText("" + count);
	}

	/**
	 * 处理Click事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			finish();
			break;

		case R.id.right_text_btn:
			submitShare();
			break;

		case R.id.delBtn:
			// The field is refreshed from the editor first, so the check looks at what is typed
			// now. Clearing happens only for non-empty text.
			shareContent = contentEdit.getText().toString();
			if (!TextUtils.isEmpty(shareContent)) {
				contentEdit.setText("");
				shareContent = null;
			}
			break;
		}
	}

	/**
	 * 执行分享
	 */
	private void submitShare() {
		// A valid stored token posts directly. Otherwise no network ends with a toast, and a
		// connected device clears WebView cookies before the SDK call.
		if (isSinaTokenValid()) {
			postToSinaWeibo();
		} else {
			if (!NetworkUtils.isAnyNetworkConnected()) {
				DialogUtil.getInstance().showToast(this, getString(R.string.no_network), 1000);
				return;
			} else {
				// CookieSyncManager must be created before CookieManager is used on older Android
				// versions.
				CookieSyncManager.createInstance(this);
				CookieManager.getInstance().removeAllCookie();
				com.weibo.sdk.android.h wbInstance = com.weibo.sdk.android.h.a("YOUR_WEIBO_APP_KEY", "http://passport.example/auth/weibo");
				wbInstance.a(this, new ShareWeiboAuthListener(this));
			}
		}
	}

	final void postToSinaWeibo() {
		// 先判断网络连接情况.
		if (!NetworkUtils.isAnyNetworkConnected()) {
			DialogUtil.getInstance().showToast(this, getString(R.string.no_network), 1000);
			return;
		}

		// 分享编辑框不能为空
		shareContent = contentEdit.getText().toString();
		// Each failed check shows a toast and returns before showLoading, so no loading indicator
		// is left open. For example, a 141-character text is rejected with share_count.
		if (StringUtils.isBlank(shareContent)) {
			DialogUtil.getInstance().showToastResource(this, R.string.share_content_empty, 1000);
			return;
		}

		if (StringUtils.countChars(shareContent) > 140) {
			DialogUtil.getInstance().showToast(this, getString(R.string.share_count), 1000);
			return;
		}

		showLoading(R.string.sharing);

		String token = appPrefs.getSinaToken();
		String expires_in = appPrefs.getSinaExpiresIn();

		com.weibo.sdk.android.a.k mWeiboAPI = new com.weibo.sdk.android.a.k(new com.weibo.sdk.android.b_2(token, expires_in));
		// The field now holds the URL-encoded text, not what the user typed.
		shareContent = StringUtils.urlEncode(shareContent, "UTF-8");
		if (TextUtils.isEmpty(shareImageUrl)) {
			mWeiboAPI.a(shareContent, "0", "0", new ShareWeiboUploadListener(this));
		} else {
			// The image is copied into the app data directory under the same fixed name on every
			// share, and that copy's path is sent instead of shareImageUrl.
			String newFileName = FileManagerTool.getAppDataDir() + "sina_weibo_share";
			FileManagerTool.copyFile(shareImageUrl, newFileName);
			mWeiboAPI.a(shareContent, newFileName, "0", "0", new ShareWeiboUploadListener(this));
		}
	}

	/**
	 * Builds an SDK object from the stored token and expiry, and returns its a() result.
	 */
	private boolean isSinaTokenValid() {
		com.weibo.sdk.android.b_2 weiboToken = new com.weibo.sdk.android.b_2(appPrefs.getSinaToken(), appPrefs.getSinaExpiresIn());
		return weiboToken.a();
	}

}
