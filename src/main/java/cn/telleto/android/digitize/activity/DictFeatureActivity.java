/*
 * Shows a feature page in a WebView. It first loads a cached Feature.html from the download
 * directory, whose JSON "content" field holds the HTML, then requests a fresh copy with request
 * type 28, answered through this activity's HttpCallback methods. needReload decides whether a
 * loading indicator covers that request, and it is false after a cached page was shown, so the
 * refresh then runs silently. When content loads, the activation bar linking to
 * ProductTradeActivity appears only for non-VIP users; on failure a reload image replaces the
 * page.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.json.JSONObject;

public class DictFeatureActivity extends NavbarActivity implements
		View.OnClickListener, HttpCallback {

	private static final String TAG = DictFeatureActivity.class.getSimpleName();
	private WebView webView;
	private View activeView;
	private ImageView reloadView;
	private TextView activeNow;

	/**
	 * Only the latest request is kept: requestFeaturePage cancels an earlier one, and both
	 * callbacks clear this field.
	 */
	private HttpRequestTask httpTask;
	/**
	 * True when no cached page is on screen, which makes requestFeaturePage show the loading
	 * indicator.
	 */
	private boolean needReload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dict_feature);
		loadUserInfo();
		// Views must be bound before showCachedFeature, which shows cached content in them.
		initViews();

		// Cache first, then network, so a stored page appears at once and is replaced if the
		// response succeeds.
		showCachedFeature();
        requestFeaturePage();
	}

	@Override
	public void OnHttpResponse(int requestType, HttpResult result) {
		dismissLoading();
		if (requestType == 28) {
			// On success, data is the HTML string. On failure, it is an Integer error type, and
			// only type 0 switches to the reload image; other failure types leave the views
			// unchanged.
			if (AccountBusiness.okStatus.equalsIgnoreCase(result.status)) {
				String html = (String) result.data;
		        reloadView.setVisibility(View.GONE);
		        webView.setVisibility(View.VISIBLE);
		        webView.loadDataWithBaseURL(null, html, "text/html",
						"UTF-8", null);
		        if (vip){
		        	activeView.setVisibility(View.GONE);
		        } else {
			        activeView.setVisibility(View.VISIBLE);
		        }
			} else if (AccountBusiness.failStatus.equalsIgnoreCase(result.status)) {
				int errorType = (Integer) result.data;
				if (errorType == 0){
	 		        reloadView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					activeView.setVisibility(View.GONE);
					DialogUtil.getInstance().showToastResource(this, R.string.net_requesting_error, 1000);
				}
			}
		}
		// Cleared after any response, so a later back press finds nothing to cancel.
		httpTask = null;
	}

	@Override
	public void OnHttpError(int requestType) {
		httpTask = null;
		dismissLoading();
		if (requestType == 28) {
	        reloadView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			activeView.setVisibility(View.GONE);
			DialogUtil.getInstance().showToastResource(this,
					R.string.net_requesting_error, 1000);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: while loading, it dismisses the indicator and cancels the request
		// without leaving; otherwise it finishes.
		boolean enable = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			enable = true;
			if (isLoadingShown()) {
				dismissLoading();
				if (httpTask != null) {
					httpTask.cancelRequest();
					httpTask = null;
				}
			} else {
				finish();
			}
		} else {
			enable = super.onKeyDown(keyCode, event);
		}
		return enable;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_view:
			finish();
			break;
		case R.id.reload_view:
			// Forces the loading indicator for a retry the user asked for.
			needReload = true;
			requestFeaturePage();
			break;
		case R.id.active_now: {
			Intent intent = new Intent();
			intent.setClass(this, ProductTradeActivity.class);
			startActivity(intent);
			break;
		}
		}

	}

	private void initViews() {
		initTitle();
		webView = (WebView) findViewById(R.id.webView);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
		WebSettings webSettings = webView.getSettings();
		// JavaScript and file access are enabled for the loaded HTML; the page and activation bar
		// stay hidden until content arrives.
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);

		activeView = findViewById(R.id.active_view);
		reloadView = (ImageView) findViewById(R.id.reload_view);
		activeNow = (TextView) findViewById(R.id.active_now);
		
		reloadView.setOnClickListener(this);
		activeNow.setOnClickListener(this);
		webView.setVisibility(View.GONE);
        activeView.setVisibility(View.GONE);
	}

	private void initTitle() {
		setTitleResource(R.string.dict_feature_title);
		setTitleViewClickListener(this);
	}

	private void showCachedFeature() {
		needReload = true;
		// The cache file holds JSON, not bare HTML; a missing file, empty text or parse failure
		// leaves needReload true.
		String filename = FileManagerTool.getDownloadDir() + "Feature.html";
		boolean exist = FileManagerTool.fileExists(filename);
		try {
			if (exist) {
				String html = FileManagerTool.readFileText(filename);
				if (!StringUtils.isEmpty(html)) {
					JSONObject jsonObj = new JSONObject(html);
					String content = JsonHelper.getString(jsonObj, "content");
			        reloadView.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					webView.loadDataWithBaseURL(null, content, "text/html",
							"UTF-8", null);
			        if (vip){
			        	activeView.setVisibility(View.GONE);
			        } else {
				        activeView.setVisibility(View.VISIBLE);
			        }
					needReload = false;
				}
			}
		} catch (Exception exception) {
			Logger.error(TAG, exception);
			needReload = true;
		}
	}

	private void requestFeaturePage() {
		// Without any network, only a toast is shown and a cached page, if any, stays on screen.
		if (!NetworkUtils.isAnyNetworkConnected()) {
			DialogUtil.getInstance().showToastResource(this,
					R.string.no_network, 1000);
		} else {
			if (needReload) {
				showLoading(R.string.net_requesting);
			}
			if (httpTask != null) {
				httpTask.cancelRequest();
				httpTask = null;
			}
			httpTask = new HttpRequestTask(28, this);
			httpTask.start("");
		}
	}
}
