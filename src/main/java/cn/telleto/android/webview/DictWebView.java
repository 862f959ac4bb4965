/*
 * Wraps an Android WebView for the dictionary pages and acts as the JavaScript bridge that page
 * script calls into. bindWebView must run before the load, visibility and post methods, because
 * they dereference webView. Bridge calls arrive on a WebView background thread and are mostly
 * handed to the activity's UI thread as small Runnables that receive this object; replies go back
 * to the page through runJsCallback, which also hops to the UI thread. Callback names the page
 * supplies for sound and ajax events are kept in fields and cleared after use.
 */
package cn.telleto.android.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.telleto.android.digitize.activity.LessonActivity;
import cn.telleto.android.digitize.activity.NavbarActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.sound.AudioRecorder;
import cn.telleto.android.digitize.sound.SoundController;
import cn.telleto.android.digitize.sound.SoundListener;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.dao.StudyDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.MetaDataReader;
import cn.telleto.android.digitize.tools.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * webview封装类，封装webview基本方法，
 */
public class DictWebView implements SoundListener, LessonOpener {
    /**
     * Name under which page script reaches this object's annotated methods; bindWebView registers
     * it.
     */
    private static final String JS_BRIDGE_NAME = "telleto";
    /**
     * Keys read from playSound's JSON that name the page functions to call when playback starts
     * and stops.
     */
    private static final String START_CALLBACK = "startCallback";
    private static final String END_CALLBACK = "endCallback";
    static final String SUCCESS_CALLBACK = "successCallback";
    static final String FAILED_CALLBACK = "failedCallback";
    /**
     * Page function notified once when sound starts; set by playSound and cleared by onPlayStart
     * after its first call.
     */
    String startCallbackName = null;
    private String endCallbackName = null;
    /**
     * Page functions for the ajax outcome; when empty, onAjaxSuccess and onAjaxFailed fall back to
     * functions named after themselves, and word or ajax success clears both.
     */
    String ajaxSuccessCallback = null;
    String ajaxFailedCallback = null;

    /**
     * Every UI-thread hop goes through this activity's runOnUiThread, and the lesson-opening
     * bridge methods act only when it is a LessonActivity.
     */
    NavbarActivity activity = null;
    WebView webView = null;
    private String currentUrl = null;
    /**
     * Plays the sounds; setSoundListener and playSound register this object as its SoundListener
     * so onPlayStart and onPlayStop arrive here.
     */
    private SoundController soundListener = null;
    String currentWord = null;
    /**
     * Receives words queried through popupDict; while null, a query is dropped after the page has
     * been told to close its popup.
     */
    WebViewCallbacks popupListener = null;

    final static String TAG = DictWebView.class.getSimpleName();

    /**
     * The instance becomes the application's current web view at once; destroyWebView clears that
     * reference again.
     */
    public DictWebView(NavbarActivity activity) {
        DigitizeApplication.getInstance().setWebView(this);
        this.activity = activity;
    }

    public void setCurrentWord(String word) {
        this.currentWord = word;
    }

    /**
     * The controller is dereferenced at once, so passing null throws.
     */
    public void setSoundListener(SoundController listener) {
        soundListener = listener;
        soundListener.setSoundListener(this);
    }

    public void setPopupListener(WebViewCallbacks listener) {
        popupListener = listener;
    }

    /**
     * 个性化webview 设置
     * @param webView
     */
    public void bindWebView(WebView webView) {
        // Binding runs under this object's monitor; a null view is ignored and keeps any earlier
        // binding in place.
        synchronized (this) {
            if (webView != null) {
                this.webView = webView;
                WebSettings settings = this.webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setAppCacheEnabled(true);
                // App cache lives in an app-private directory named cache, capped at 4 * 1024 *
                // 1024 = 4,194,304 bytes.
                settings.setAppCachePath(DigitizeApplication.getInstance().getApplicationContext().getDir("cache", Context.MODE_PRIVATE)
                        .getPath());
                settings.setAppCacheMaxSize(4 * 1024 * 1024);
                settings.setDomStorageEnabled(true);
                // Below API 19 the database path is built from the package name under /data/data;
                // from 19 on an app-private database directory from the application context is
                // used.
                if (Build.VERSION.SDK_INT < 19) {
                    settings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
                } else {
                    settings.setDatabasePath(DigitizeApplication.getInstance().getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                            .getPath());
                }
                settings.setAllowFileAccess(true);
                settings.setDatabaseEnabled(true);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                // Exposes this object to page script under JS_BRIDGE_NAME, so annotated methods
                // become callable as telleto.methodName(...).
                this.webView.addJavascriptInterface(this, JS_BRIDGE_NAME); //js 调用
                // Long clicks go to WebViewLongClickListener, which consumes them.
                this.webView.setOnLongClickListener(new WebViewLongClickListener(this));
            }
        }
    }

    public void loadUrl(String url) {
        // Empty URLs are ignored; webView must already be bound or the call throws.
        if (!StringUtils.isEmpty(url)) {
            currentUrl = url;
            webView.loadUrl(url);
        }
    }

    public void showWord(String url) {
        // The argument is loaded as HTML markup with no base URL rather than fetched, and the same
        // string is stored as the server host.
        loadHtml(null, url);
        DigitizeApplication.getInstance().setServerHost(url);
    }

    public void loadHtml(String baseUrl, String html) {
        try {
            // The view is made visible before content loads; any failure, including an unbound
            // webView, is only logged.
            setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void destroyWebView() {
        try {
            // Stops loading and detaches the view from its parent before destroying it; the global
            // reference is cleared only if every earlier step succeeded, since an exception skips
            // straight to the log.
            if (webView != null) {
                webView.stopLoading();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                DigitizeApplication.getInstance().setWebView(null);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void setVisibility(int view) {
        webView.setVisibility(view);
    }

    /**
     * 播放音频文件
     */

    @JavascriptInterface
    public void playSound(String param) {
        Logger.debug(TAG, "playSound");
        try {
            // param must be a JSON object; a parse failure is logged with the raw string and
            // nothing plays.
            JSONObject obj = new JSONObject(param);
            String url = JsonHelper.getString(obj, "url");
            // Callback names are stored before playback so they are in place when the controller
            // reports start and stop.
            startCallbackName = JsonHelper.getString(obj, START_CALLBACK);
            endCallbackName = JsonHelper.getString(obj, END_CALLBACK);
            // Without a sound controller the call only updates the callback names.
            if (soundListener != null) {
                // Re-registering before each playback makes this object the receiver of the
                // resulting start and stop events.
                soundListener.setSoundListener(this);
                // A non-empty url plays a file directly; otherwise the sound is prepared from key,
                // scode, tip and lang and played.
                if (!StringUtils.isEmpty(url)) {
                    soundListener.playFromFile(url);
                } else {
                    String serverName = JsonHelper.getString(obj, "encode");
                    String key = JsonHelper.getString(obj, "key");
                    String lang = JsonHelper.getString(obj, "lang");
                    String scode = JsonHelper.getString(obj, "scode");
                    String simgSrc = JsonHelper.getString(obj, "");
                    String tip = JsonHelper.getString(obj, "pinyin");
                    String tone = JsonHelper.getString(obj, "");
                    // tip prefers the pinyin field and falls back to symbol when pinyin is empty.
                    if (StringUtils.isEmpty(tip)) {
                        tip = JsonHelper.getString(obj, "symbol");
                    }
                    // When encode is "1" the key is URL-decoded as UTF-8, so "a%20b" becomes "a
                    // b".
                    if ("1".equals(serverName)) {
                        key = URLDecoder.decode(key, "UTF-8");
                    }

                    soundListener.prepareSound(key, scode, tip, lang, simgSrc, tone).play();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.info(TAG, param + "is not an json object");
        }
    }

    /**
     * 弹出搜索框，并自动搜索text指定的单词
     *
     * @param text
     */
    @JavascriptInterface
    public void searchText(String text) {
        Logger.debug(TAG, "searchText = " + text);
        // Bridge methods run on a WebView background thread, so the search is handed to the UI
        // thread together with this bridge and the text.
        activity.runOnUiThread(new TextSearchRunnable(this, text));
    }

    /**
     * ajax加载新的url
     *
     * @param url
     */
    @JavascriptInterface
    public void ajaxSearch(String url) {
        Logger.debug(TAG, "ajaxSearch");
        Logger.debug(TAG, url + "");
        // AjaxRunnable receives the url and this bridge on the UI thread.
        activity.runOnUiThread(new AjaxRunnable(this, url));
    }

    /**
     * 加载另外一个图片
     */
    @JavascriptInterface
    public void nativeLoadImage(String url) {
        Logger.debug(TAG, "nativeLoadImage");
        Logger.debug(TAG, url + "");
        // ImageLoadRunnable receives the url and this bridge on the UI thread.
        activity.runOnUiThread(new ImageLoadRunnable(this, url));
    }

    /**
     * 添加生词本，调用本地
     *
     * @param param
     */
    @JavascriptInterface
    public void addScb(String param) {
        Logger.debug(TAG, "");
        // The raw param goes unparsed to UwidCallRunnable on the UI thread.
        activity.runOnUiThread(new UwidCallRunnable(this, param));
    }

    /**
     * 播放笔顺，调用本地
     */

    @JavascriptInterface
    public void popupPlayStroke(String data) {
        Logger.debug(TAG, "popupPlayStroke");
        Logger.debug(TAG, "data = " + data);
        // The stroke data is passed unparsed to StrokeRunnable on the UI thread.
        activity.runOnUiThread(new StrokeRunnable(this, data));
    }

    /**
     * 跳转到单词详情（web）
     *
     * @param result
     */
    @JavascriptInterface
    public void detailJump(String result) {
        // DetailJumpRunnable receives the page's result string on the UI thread.
        activity.runOnUiThread(new DetailJumpRunnable(this, result));
    }

    /**
     * 调用本地
     *
     * @param text
     */
    @JavascriptInterface
    public void nativeJump(String text) {
        // NativeJumpRunnable receives the text on the UI thread.
        activity.runOnUiThread(new NativeJumpRunnable(this, text));
    }

    /**
     * 用于加载外部网页
     *
     * @param result
     */

    @JavascriptInterface
    public void webJump(String result) {
        Logger.debug(TAG, "webJump");
        // The try only covers posting the runnable; anything UrlOpenRunnable throws later on the
        // UI thread is not caught here.
        try {
            activity.runOnUiThread(new UrlOpenRunnable(this, result));
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 输入信息到日志
     */

    @JavascriptInterface
    public void nativeLog(String str) {
        try {
            // The page's string is written to the log at info level.
            Logger.info(TAG, str);
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.info(TAG, str + "is not an json object");
        }
    }

    @JavascriptInterface
    public void nativeDialog(String param) {
        Logger.info(TAG, "nativeDialog");
        try {
            // The raw param becomes the loading dialog's message through ShowDialogTask.
            activity.runOnUiThread(new ShowDialogTask(this, param));
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.info(TAG, param + "is not an json object");
        }
    }

    @JavascriptInterface
    public void reviewFlip() {
        Logger.info(TAG, "reviewFlip");
        try {
            // ReviewFlipTask casts the activity to WordReviewActivity, so this bridge call only
            // works from that screen.
            activity.runOnUiThread(new ReviewFlipTask(this));
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    @JavascriptInterface
    public void openLesson(String id) {
        // The lesson methods run directly on the bridge thread, not through runOnUiThread, and do
        // nothing unless the activity is a LessonActivity.
        if (activity instanceof LessonActivity) {
            ((LessonActivity) activity).openLesson(id);
        }
    }

    @Override
    @JavascriptInterface
    public void openLessonWordDetailInLesson(String param) {
        if (activity instanceof LessonActivity) {
            ((LessonActivity) activity).openLessonWordDetailInLesson(param);
        }
    }

    @Override
    @JavascriptInterface
    public void openLessonWordDetail(String param) {
        if (activity instanceof LessonActivity) {
            ((LessonActivity) activity).openLessonWordDetail(param);
        }
    }

    @Override
    @JavascriptInterface
    public void openLessonWordDetailInLessonByParentKey(String param) {
        if (activity instanceof LessonActivity) {
            ((LessonActivity) activity).openLessonWordDetailInLessonByParentKey(param);
        }
    }

    /**
     * Queues six InvalidateRunnables on the UI thread, handing them 1, 2, 4, 6, 8 and 10 times
     * delayMillis; for 100 that is 100, 200, 400, 600, 800 and 1000.
     */
    @JavascriptInterface
    public void trigger(long delayMillis) {
        Logger.info(TAG, "trigger");
        runTrigger(delayMillis);
        runTrigger(2 * delayMillis);
        runTrigger(4 * delayMillis);
        runTrigger(6 * delayMillis);
        runTrigger(8 * delayMillis);
        runTrigger(10 * delayMillis);
    }

    /**
     * 智能查词（LongPressMode）
     *
     * @param param
     */

    @JavascriptInterface
    public void popupDict(String param) {
        // Handles the page's long-press dictionary protocol: highLight asks for the word around
        // the touch point and query opens a word, while other actions, and query without magnifier
        // support, are ignored. Every reply goes to the page function popupDictCallback.
        Logger.info(TAG, "popupDict: " + param);
        JSONObject object = JsonHelper.parseJsonObject(param);
        String action = JsonHelper.getString(object, "action");
        JSONObject result = null;
        if ("highLight".equals(action)) {
            // Without magnifier support the page gets an empty highLight reply and no lookup
            // happens.
            if (!MetaDataReader.isMagnifierSupported()) {
                object = JsonHelper.parseJsonObject("{\"action\":\"highLight\",\"prevText\":\"\",\"nextText\":\"\"}");
                runJsCallback("popupDictCallback", object);
                return;
            }
            String search1 = JsonHelper.getString(object, "prevText");
            String search2 = JsonHelper.getString(object, "nextText");
            int maxIndex;
            String search = "";
            // A missing prevText counts as empty, giving maxIndex 0, or -1 when nextText is empty
            // too.
            if (search1 == null) {
                search1 = "";
            }
            // maxIndex is the length of prevText, or one less when nextText is empty so it points
            // at prevText's last character; prevText abc with nextText de gives splitWord abcde
            // and 3, abc alone gives abc and 2.
            maxIndex = search1.length();
            if (!TextUtils.isEmpty(search2)) {
                search = search2;
            } else {
                maxIndex--;
            }

            search = search1 + search;
            result = LocalDictSearch.getInstance().splitWord(search, maxIndex);
            // A failed split is answered with the same empty highLight reply as the unsupported
            // case.
            if (result == null) {
                result = JsonHelper.parseJsonObject("{\"action\":\"highLight\",\"prevText\":\"\",\"nextText\":\"\"}");
            }
            runJsCallback("popupDictCallback", result);
        } else if ("query".equals(action) && MetaDataReader.isMagnifierSupported()) {
            // action is reused to hold the query text.
            action = JsonHelper.getString(object, "query");
            // The page is told to close its popup before the word is shown, whether or not
            // popupListener is set.
            object = JsonHelper.parseJsonObject("{\"action\":\"closeDict\",\"prevText\":\"\",\"nextText\":\"\"}");
            runJsCallback("popupDictCallback", object);
            if (popupListener != null) {
                activity.runOnUiThread(new QueryTask(this, action));
            }
        }
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        Logger.info(TAG, "setItem");
        try {
            // An empty key or value stores nothing.
            if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
                return;
            }
            // Entries are saved under user id 0 when reading the current user throws.
            String userId = "0";
            try {
                userId = LocalDao.getUserInfo().uid;
            } catch (Exception e) {
                // ignore
            }
            // The write happens synchronously on the bridge thread.
            StudyDao.saveStudyWeb(userId, key, value);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @JavascriptInterface
    public void getItem(String key) {
        Logger.info(TAG, "getItem");
        Logger.info(TAG, "data = " + key);
        // The lookup runs on a newly started thread with GetValueTask; nothing is returned to
        // script directly.
        new Thread(new GetValueTask(this, key)).start();
    }

    /**
     * 刷新状态（单词挑战）
     *
     * @param key
     */

    @JavascriptInterface
    public void refreshStudyStatus(String key) {
        Logger.info(TAG, "updateStudyStatus");
        Logger.info(TAG, "data = " + key);
        // SearchStudyRunnable runs on its own new thread, off both the bridge and UI threads.
        new Thread(new SearchStudyRunnable(this, key)).start();
    }

    @JavascriptInterface
    public void startRecord(String param) {
        Logger.info(TAG, "startRecorder");
        Logger.info(TAG, "data = " + param);
        try {
            JSONObject object = new JSONObject(param);
            String uwid = JsonHelper.getString(object, "uwid");
            // The page hears onStartRecord, with the uwid, only when recording actually started.
            if (AudioRecorder.startRecording(uwid)) {
                Map<String, Object> map = new HashMap<>();
                map.put("uwid", uwid);
                runJsCallbackMap("onStartRecord", map);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 停止录音
     * @param param
     *
     */
    @JavascriptInterface
    public void stopRecord(String param) {
        Logger.info(TAG, "stopRecord");
        Logger.info(TAG, "data = " + param);
        try {
            JSONObject object = new JSONObject(param);
            String uwid = JsonHelper.getString(object, "uwid");
            String check = JsonHelper.getString(object, "invaild");
            String voicePath = AudioRecorder.stopRecording(uwid, "".equals(check));
            Map<String, Object> map = new HashMap<>();
            map.put("uwid", uwid);
            if (!StringUtils.isEmpty(voicePath)) {
                map.put("filePath", "file://" + voicePath);
            }
            runJsCallbackMap("onStopRecord", map);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @JavascriptInterface
    public void refreshRecordPath(String uwid) {
        Logger.info(TAG, "refreshRecordPath");
        Logger.info(TAG, "data = " + uwid);
        // Posted through the web view rather than the activity, so bindWebView must have run
        // first.
        webView.post(new RecordPathRunnable(this, uwid));
    }

    /**
     * 刷新收藏状态
     */

    @JavascriptInterface
    public void refreshFavorite(String uwid){
        Logger.info(TAG, "refreshFavorite");
        Logger.info(TAG, "data = " + uwid);
        // Same posting route as refreshRecordPath, with the same need for a bound webView.
        webView.post(new FavoriteStateRunnable(this, uwid));
    }

    private void runTrigger(long delayMillis) {
        // Each trigger step is a separate UI-thread hop carrying its own delay value.
        activity.runOnUiThread(new InvalidateRunnable(this, delayMillis));
    }

    public void reportLessonStatus(String gradeId, int start) {
        try {
            JSONObject object = new JSONObject();
            // Reports to updateLessonStatus, sending start as level and gradeId as lesson_key.
            object.put("level", start);
            object.put("lesson_key", gradeId);
            runJsCallback("updateLessonStatus", object);
        } catch (Exception e) {
            Logger.debug(TAG, e);
        }
    }

    public void reportLessonWordsStatus(List<String> uwids) {
        // Flattens the list into numbered keys, so [a, b] is sent as uwid0: a and uwid1: b, and a
        // repeated uwid appears under each of its indices; nothing is sent when
        // StringUtils.isEmpty reports the list empty.
        if (!StringUtils.isEmpty(uwids)) {
            try {
                JSONObject object = new JSONObject();
                for (int i = 0; i < uwids.size(); i++) {
                    String uwid = uwids.get(i);
                    object.put("uwid" + i, uwid);
                }
                runJsCallback("updateLessonWordsStatus", object);
            } catch (Exception e) {
                Logger.debug(TAG, e);
            }
        }
    }

    /**
     * 单词查词加载成功
     */
    public void onWordLoadSuccess(String uwid) {
        Logger.info(TAG, "jsLoadWordSuccess");
        // The result is shown through showWord, and pending ajax callback names are dropped so a
        // later ajax reply falls back to the defaults.
        showWord(uwid);
        ajaxSuccessCallback = null;
        ajaxFailedCallback = null;
    }

    /**
     * 单词查词加载失败
     *
     * @param errorUrl
     */
    public void onWordLoadFailed(String errorUrl) {
        Logger.info(TAG, "jsLoadWordFailed");
        // Failure shows errorUrl the same way as success and also drops both ajax callback names.
        showWord(errorUrl);
        ajaxSuccessCallback = null;
        ajaxFailedCallback = null;
    }

    /**
     * ajax加载成功了, 保存html
     *
     * @param uwid
     * @param html
     */

    public void onAjaxSuccess(String uwid, String html) {
        Logger.info(TAG, "jsLoadAjaxSuccess");
        // With no page-supplied name the reply goes to onAjaxSuccess; both names are cleared
        // afterwards, so each ajax request must supply fresh ones.
        if (StringUtils.isEmpty(ajaxSuccessCallback)) {
            ajaxSuccessCallback = "onAjaxSuccess";
        }
        try {
            JSONObject result = new JSONObject();
            result.put("uwid", uwid);
            result.put("html", html);
            runJsCallback(ajaxSuccessCallback, result);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        ajaxSuccessCallback = null;
        ajaxFailedCallback = null;
    }

    /**
     * ajax加载失败
     *
     * @param uwid 单词id
     */
    public void onAjaxFailed(String uwid) {
        Logger.info(TAG, "jsLoadAjaxFailed");
        // Falls back to onAjaxFailed and sends the uwid.
        if (StringUtils.isEmpty(ajaxFailedCallback)) {
            ajaxFailedCallback = "onAjaxFailed";
        }
        try {
            JSONObject result = new JSONObject();
            result.put("uwid", uwid);
            String error = null;
            if (!StringUtils.isEmpty(error)) {
                result.put("", error);
            }
            runJsCallback(ajaxFailedCallback, result);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 回传录音结果
     */

    public void reportRecordResult(String uwid, boolean success) {
        Logger.info(TAG, "");
        try {
            JSONObject object = new JSONObject();
            object.put("uwid", uwid);
            object.put("", success ? "1" : "0");
            runJsCallback("", object);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void startLongPressCapture() {
        Logger.info(TAG, "jsOpenLongPressMode");
        try {
            // Tells the page through popupDictCallback to enter long-press capture mode.
            JSONObject object = new JSONObject();
            object.put("action", "startCapture");
            runJsCallback("popupDictCallback", object);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void stopLongPressCapture() {
        Logger.info(TAG, "jsCloseLongPressMode");
        try {
            // Tells the page through popupDictCallback to leave long-press capture mode.
            JSONObject object = new JSONObject();
            object.put("action", "stopCapture");
            runJsCallback("popupDictCallback", object);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 监听
     * @param key
     */
    @Override
    public void onPlayStart(String key) {
        Logger.info(TAG, "开始播放声音" + key);
        // The start callback fires at most once per playSound: its name is cleared after the first
        // start event, even if building the message failed.
        if (!StringUtils.isEmpty(startCallbackName)) {
            try {
                JSONObject object = new JSONObject();
                object.put("key", key);
                runJsCallback(startCallbackName, object);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            startCallbackName = null;
        }
    }

    @Override
    public void onPlayStop(String key) {
        Logger.info(TAG, "" + key);
        // The stop callback follows the same one-shot rule, cleared after the first stop event.
        if (!StringUtils.isEmpty(endCallbackName)) {
            try {
                JSONObject object = new JSONObject();
                object.put("key", key);
                runJsCallback(endCallbackName, object);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            endCallbackName = null;
        }
    }

    /**
     * 网络搜索
     *
     * @param text
     */
    public void searchServer(String text) {
        Logger.debug(TAG, "searchServerText = " + text);
        // TextInputRunnable receives the text on the UI thread.
        activity.runOnUiThread(new TextInputRunnable(this, text));
    }

    private void openWord(String uwid) {
        // The uwid itself is used as the page function name, with no data passed.
        runJsCallback(uwid, (JSONObject) null);
    }

    void runJsCallback(String methodName, JSONObject object) {
        // An empty name drops the call; otherwise the call is posted to the UI thread, where a
        // WebView must be driven.
        if (!StringUtils.isEmpty(methodName)) {
            activity.runOnUiThread(new JavascriptCallRunnable(this, methodName, object));
        }
    }

    void runJsCallbackMap(String methodName, Map<String, Object> data) {
        if (!StringUtils.isEmpty(methodName)) {
            // Map entries are copied into a JSON object; a null map or a failing put is only
            // logged and nothing is sent.
            JSONObject object = new JSONObject();
            try {
                for (String key : data.keySet()) {
                    object.put(key, data.get(key));
                }
                runJsCallback(methodName, object);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }
}
