/*
 * Holds process-wide state: the instance set in onCreate, lazily loaded typefaces, one reused Lua
 * engine, the web view, the current activity, and the dictionary list with its selected index.
 * Network calls go through HttpRequestTask objects, one field per kind, each tagged with a numeric
 * code. This class is their HttpCallback, and both callbacks use the code to clear the matching
 * field. A successful update check can raise a dialog on the current activity, wired to
 * UpdateClickListener, DismissClickListener and KeyBlockListener. A debug web server on port 8889
 * can be started, and it is stopped on low memory or in clearSession.
 */
package cn.telleto.android.digitize.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.LocalFileSearch;
import cn.telleto.android.digitize.html.AndroidLuaState;
import cn.telleto.android.digitize.imagecache.ImageLoader;
import cn.telleto.android.digitize.parser.DictHomeParser;
import cn.telleto.android.digitize.source.AssetsLuaSource;
import cn.telleto.android.digitize.source.LuaSource;
import cn.telleto.android.digitize.source.SdcardLuaSource;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.ServiceUtil;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.VersionUtil;
import cn.telleto.android.digitize.webserver.DebugWebServer;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.telleto.android.webview.DictWebView;

import java.util.List;

public class DigitizeApplication extends Application implements HttpCallback {

	public static final String TAG = DigitizeApplication.class.getSimpleName();

	/**
	 * 应用实例
	 */
	private static DigitizeApplication instance = null;

	/**
	 * Returns null until onCreate has run, so callers such as AppInitializer must run after the
	 * application is created.
	 */
	public static DigitizeApplication getInstance() {
		return instance;
	}

	private String serverHost;

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	/**
	 * 语言字体
	 */
	private static Typeface langTypeface = null;

	/**
	 * 符号字体
	 */
	private static Typeface symbolTypeface = null;

	/**
	 * The three typefaces are static, so each is loaded at most once per process after a
	 * successful load; a failed load leaves null, and the next getter call tries again.
	 */
	private static Typeface iconTypeface = null;

	/**
	 * Lua引擎
	 */
	private AndroidLuaState luaState = null;
	/**
	 * webview引擎
	 */
	private DictWebView webView = null;

	public DictWebView getWebView() {
		return webView;
	}

	public void setWebView(DictWebView webView) {
		this.webView = webView;
	}

	/**
	 * 当前页面引用
	 */
	private Activity currentActivity = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is set first so getInstance works for everything after it. The two getter
		// calls below load the language and symbol fonts early, while the icon font loads only on
		// first use.
		instance = this;
		// 加载字体
		getLangTypeface();
		getSymbolTypeface();

		startDebugServer();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Low memory shuts the debug server down, and nothing here restarts it.
		stopDebugServer();
	}

	/**
	 * 获取字体
	 * 
	 * @return
	 */
	public Typeface getLangTypeface() {
		if (langTypeface == null) {
			try {
				langTypeface = Typeface.createFromAsset(getAssets(),
						"themes/font/lang.ttf");
			} catch (Exception e) {
				e.printStackTrace();
				langTypeface = null;
			}
		}
		return langTypeface;
	}

	/**
	 * 获取符号
	 * 
	 * @return
	 */
	public Typeface getSymbolTypeface() {
		if (symbolTypeface == null) {
			try {
				symbolTypeface = Typeface.createFromAsset(getAssets(),
						"themes/font/symbol.ttf");
			} catch (Exception e) {
				e.printStackTrace();
				symbolTypeface = null;
			}
		}
		return symbolTypeface;
	}

	/**
	 * 获取图标字体
	 * 
	 * @return
	 */
	public Typeface getIconTypeface() {
		if (iconTypeface == null) {
			try {
				iconTypeface = Typeface.createFromAsset(getAssets(),
						"font/icomoon.ttf");
			} catch (Exception e) {
				e.printStackTrace();
				iconTypeface = null;
			}
		}
		return iconTypeface;
	}

	private List dictList;

	/**
	 * -1 is both the initial value and the value clearSession restores.
	 */
	private int selectedIndex = -1;

	private boolean initialized = false;

	/**
	 * 获取并重置Lua引擎
	 * 
	 * @return
	 */
	public AndroidLuaState getLuaState() {
		// The engine and its source are built once; every later call reuses them.
		if (luaState == null) {
			luaState = new AndroidLuaState(getApplicationContext());
			LuaSource provider = null;
			String buildFlag = "dict";
			// With buildFlag fixed at dict, neither named branch matches, so the assets source is
			// used.
			if ("debug".equalsIgnoreCase(buildFlag)) {
				provider = new AssetsLuaSource(getApplicationContext());
			} else if ("dev".equalsIgnoreCase(buildFlag)) {
				provider = new SdcardLuaSource();
			} else {
				provider = new AssetsLuaSource(getApplicationContext());
			}
			luaState.setProvider(provider);
		}
		// reset runs on every call, including the first, so anyone holding an earlier reference
		// sees the same engine reset under it.
		luaState.reset();
		return luaState;
	}

	/**
	 * 获取当前页面
	 * 
	 * @return
	 */
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * 设置当前页面
	 * 
	 * @param activity
	 */
	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public void loadLocalDicts() {
		LocalDictSearch.getInstance().isLoadedLocalDict(true);
		LocalFileSearch.getInstance().loadLocalFile();
	}

	/**
	 * @return the dictList
	 */
	public List getDictList() {
		return dictList;
	}

	/**
	 * @param dictList
	 *            the dictList to set
	 */
	public void setDictList(List dictList) {
		this.dictList = dictList;
	}

	/**
	 * @return the selectedIndex
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * @param selectedIndex
	 *            the selectedIndex to set
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * @return the initialized
	 */
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * @param initialized
	 *            the initialized to set
	 */
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	private HttpRequestTask pageRequest = null;

	/**
	 * Each start method follows one pattern. Without any network it returns silently. Otherwise it
	 * cancels and drops the pending request of the same kind, so at most one of each kind is in
	 * flight, then starts a new task whose code comes back in the callbacks.
	 */
	public void startPageRequest() {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			return;
		}
		if (pageRequest != null) {
			pageRequest.cancelRequest();
			pageRequest = null;
		}
		pageRequest = new HttpRequestTask(24, this);
		pageRequest.start(DictUrls.buildCmd5Url());
	}

	private HttpRequestTask wordRequest = null;

	public void startWordRequest() {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			return;
		}
		if (wordRequest != null) {
			wordRequest.cancelRequest();
			wordRequest = null;
		}
		wordRequest = new HttpRequestTask(20, this);
		wordRequest.start(DictUrls.buildCurrentBuyRoleUrl());
	}

	private HttpRequestTask feedbackRequest = null;

	public void startFeedbackRequest() {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			return;
		}
		if (feedbackRequest != null) {
			feedbackRequest.cancelRequest();
			feedbackRequest = null;
		}
		feedbackRequest = new HttpRequestTask(25, this);
		feedbackRequest.start("");
	}

	private HttpRequestTask dataRequest = null;

	/**
	 * 获取词典元信息
	 */
	public void startDataRequest() {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			return;
		}
		if (dataRequest != null) {
			dataRequest.cancelRequest();
			dataRequest = null;
		}
		dataRequest = new HttpRequestTask(31, this);
		dataRequest.start(DictUrls.buildCidianInfoNewUrl());
	}

	private HttpRequestTask syncRequest = null;

	public void startSyncRequest() {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			return;
		}
		if (syncRequest != null) {
			syncRequest.cancelRequest();
			syncRequest = null;
		}
		syncRequest = new HttpRequestTask(33, this);
		syncRequest.start("");
	}

	private HttpRequestTask settingRequest = null;

	public void startSettingRequest() {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			return;
		}
		if (settingRequest != null) {
			settingRequest.cancelRequest();
			settingRequest = null;
		}
		// Unlike most kinds, this request and the update check pass an extra argument array to the
		// task.
		settingRequest = new HttpRequestTask(36, new Boolean[] { false },
				this);
		settingRequest.start("");
	}

	/**
	 * 检查更新
	 */
	private HttpRequestTask updateRequest = null;

	public void startUpdateCheck() {
		if (!NetworkUtils.isAnyNetworkConnected()) {
			return;
		}
		// The check_update action is recorded before the old task is cancelled, so it counts every
		// attempt made while a network is connected.
		StatisticsManager.getInstance().recordAction("check_update");
		if (updateRequest != null) {
			updateRequest.cancelRequest();
			updateRequest = null;
		}
		updateRequest = new HttpRequestTask(10,
				new Object[] { System.currentTimeMillis() }, this);
		updateRequest.start(DictUrls.buildUpdateUrl());
	}

	@Override
	public void OnHttpResponse(int request, HttpResult result) {
		// The codes match those given to HttpRequestTask in the start methods. Clearing the field
		// drops the finished task, so the next start call has nothing to cancel.
		if (request == 20) {
			wordRequest = null;
		} else if (request == 24) {
			pageRequest = null;
		} else if (request == 25) {
			feedbackRequest = null;
		} else if (request == 31) {
			dataRequest = null;
		} else if (request == 33) {
			syncRequest = null;
		} else if (request == 36) {
			settingRequest = null;
		} else if (request == 10) {
			updateRequest = null;
			// Only the update check reads its result. On success, result.data must be a
			// DictHomeParser or the cast throws.
			if (result.status != AccountBusiness.failStatus) {
				DictHomeParser data = (DictHomeParser) result.data;
				AppSettings appSettings = AppSettings.getInstance();
				// A non-empty uptodate value clears the new-version flag without comparing
				// versions.
				if (data.getUptodate() != null
						&& data.getUptodate().length() > 0) {
					appSettings.setIsNewVersion(false);
				} else {
					String newVersion = data.getVersion();
					String localVersion = VersionUtil.getVersionName();
					// The flag is set only when compareVersions ranks the server version above the
					// installed version name; an equal or older server version changes nothing.
					if (newVersion != null
							&& VersionUtil.compareVersions(newVersion, localVersion) > 0) {
						appSettings.setIsNewVersion(true);
						long lastTime = appSettings.getLastUpdateTime();
						// 43200000 ms is 12 × 60 × 60 × 1000. With a last prompt at time T, a new
						// prompt waits until after T + 43200000, unless data.isForce() is true; a
						// lastTime of 0 prompts at once.
						long nowTime = System.currentTimeMillis();
						// 12小时内不重复提示，强制更新除外
						if (lastTime + 43200000L < nowTime
								|| data.isForce()) {
							appSettings.setLastUpdateTime(nowTime);
							String apkUrl = null;
							// A missing or empty server URL falls back to the fixed download
							// address below.
							if (data.getUrl() != null
									&& data.getUrl().length() > 0) {
								apkUrl = data.getUrl();
							} else {
								apkUrl = "http://downloads.example/phone/files/wys_yysjchzjh.apk";
							}
							showUpdateDialog(data.isForce(), newVersion,
									apkUrl, data.getDescs());
						}
					}
				}

			}
		}
	}

	@Override
	public void OnHttpError(int request) {
		// Errors carry no result, so only the matching field is cleared; the update flag and the
		// last prompt time stay as they were.
		if (request == 20) {
			wordRequest = null;
		} else if (request == 24) {
			pageRequest = null;
		} else if (request == 25) {
			feedbackRequest = null;
		} else if (request == 31) {
			dataRequest = null;
		} else if (request == 33) {
			syncRequest = null;
		} else if (request == 36) {
			settingRequest = null;
		} else if (request == 10) {
			updateRequest = null;
		}

	}

	/**
	 * 本地web服务
	 */
	private DebugWebServer webServer = null;

	public DebugWebServer getWebServer() {
		return webServer;
	}

	public String getLocalUrl() {
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		int ip = wm.getConnectionInfo().getIpAddress();
		String ipString = String.format("http://%1$s.%2$s.%3$s.%4$s:%5$s",
				(ip & 0xFF), (ip >> 8 & 0xFF), (ip >> 16 & 0xFF),
				(ip >> 24 & 0xFF), 8889);
		return ipString;
	}

	public void startDebugServer() {
		String buildFlag = "dict";
		// As buildFlag is fixed at dict, this check returns before the setting is read, so the
		// server is not started.
		if (!"dev".equalsIgnoreCase(buildFlag)) {
			return;
		}
		AppSettings appSetting = AppSettings.getInstance();
		// Even in a dev build, the server starts only when the dev-web setting is on.
		if (!appSetting.getIsDevWeb()) {
			return;
		}
		webServer = new DebugWebServer(8889);
		webServer.start(this);
	}

	public void stopDebugServer() {
		if (webServer != null) {
			webServer.stop();
			webServer = null;
		}
	}

	/**
	 * 显示升级用户界面
	 * 
	 * @param enforce
	 * @param newVersion
	 * @param apkUrl
	 */
	private void showUpdateDialog(boolean enforce, String newVersion,
			String apkUrl, List<String> updateContent) {
		// No dialog is shown while DictService is running, or when there is no current activity,
		// since the dialog is built on that activity.
		if (ServiceUtil.isServiceRunning(this,
				"cn.telleto.android.digitize.service.DictService")
				|| currentActivity == null) {
			return;
		}
		try {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(getString(R.string.update_find_new_version))
					.append(newVersion).append("<br>");
			if (updateContent != null && updateContent.size() > 0) {
				stringBuffer.append(getString(R.string.update_content))
						.append("<br>");
				// Items are numbered from 1 and each ends with a line break, e.g. [A, B] gives
				// 1:A<br>2:B<br> after the header line.
				for (int i = 0; i < updateContent.size(); i++) {
					stringBuffer.append((i + 1) + ":")
							.append(updateContent.get(i)).append("<br>");
				}
			}

			String content = StringUtils.normalizeHtml(stringBuffer.toString());
			final Dialog dialog = new Dialog(currentActivity, R.style.MyDialog);
			View root = View.inflate(this, R.layout.update_dialog, null);
			TextView contentText = (TextView) root
					.findViewById(R.id.update_dialog_content_text);
			contentText.setGravity(Gravity.LEFT);
			contentText.setText(Html.fromHtml(content));
			contentText.setMovementMethod(LinkMovementMethod.getInstance());
			Button sureButton = (Button) root
					.findViewById(R.id.update_dialog_sure);
			OnClickListener updateClick = new UpdateClickListener(this, apkUrl,
					dialog);
			sureButton.setOnClickListener(updateClick);
			Button cancelButton = (Button) root
					.findViewById(R.id.update_dialog_cancel);
			// A forced update hides cancel, ignores outside touches and swallows every key through
			// KeyBlockListener, so only the update button closes the dialog.
			if (enforce) {
				cancelButton.setVisibility(View.GONE);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnKeyListener(new KeyBlockListener(this));
			} else {
				OnClickListener nodismissListener = new DismissClickListener(
						this, dialog);
				cancelButton.setOnClickListener(nodismissListener);
			}
			dialog.setContentView(root);
			dialog.show();
		} catch (Exception e) {
			// Any failure while building or showing the dialog is logged as a warning, and no
			// dialog appears.
			Logger.warn(TAG, e);
		}
	}

	/**
	 * Resets the session: selectedIndex back to -1, not initialized, empty image cache, no
	 * activity reference and no debug server.
	 */
	public void clearSession() {
		setSelectedIndex(-1);
		setInitialized(false);
		ImageLoader.clearCache();
		currentActivity = null;
		if (webServer != null) {
			webServer.stop();
			webServer = null;
		}
	}
}
