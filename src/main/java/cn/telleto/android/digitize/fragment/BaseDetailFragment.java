/*
 * Hosts the word-detail screen: it resolves a typed word or a numeric entry id against the local
 * dictionary, fetches entry details over HTTP, and drives the detail WebView, a stroke-animation
 * WebView, a magnifier and a download notice. A lookup runs loadWordData, then showWordInfo, then
 * findWord. It then either posts local data to the handler or requests the main entry through
 * requestWord, and OnHttpResponse passes the result to handleWordStatus, which posts it on by
 * message code. Sub-entries of a main entry wait in widQueue, and each pollWid removes the head
 * and requests the next, so queued details load one after another. The superclass webView wrapper
 * is bound to one view at a time, so each switch to the stroke view is followed by a rebind to the
 * detail view.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.activity.NavbarActivity;
import cn.telleto.android.digitize.activity.OffLineCikuDownLoadActivity;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.LessonDao;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.dictionary.WordStroke;
import cn.telleto.android.digitize.html.ChunkTool;
import cn.telleto.android.digitize.inside.InsideAssistData;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.model2.CategoryNode;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.tools.FontSizes;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.MetaDataReader;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeUtils;
import cn.telleto.android.digitize.view.ScrollAlwaysTextView;
import cn.telleto.android.digitize.view.WordDetailMagnifierView;
import cn.telleto.android.digitize.view.WordDetailParentView;
import cn.telleto.android.digitize.view.WordDetailWebView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.telleto.android.webview.WebViewCallbacks;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This fragment is the HttpCallback for both requests it starts and the WebViewCallbacks target
 * handed to the parent view and, when enabled, the detail WebView.
 */
public abstract class BaseDetailFragment extends BaseWebFragment implements View.OnClickListener,HttpCallback,WebViewCallbacks {

    public static final String TAG = BaseDetailFragment.class.getSimpleName();//日志TAG

   //引导图
    private ImageView guideImageView;
    //放大镜提示view
    private View magnifierTipView;
    //查词布局View
    private View wordView;
    //初始化View
    private View initView;
    //下载提示view
    protected View noticeView;
    //关闭按钮View
    protected ImageView noticeCloseBtn;
    //下载提示文字
    protected ScrollAlwaysTextView noticeText;
    //主要的用来看详情的WebView
    protected WordDetailWebView webView;
    /**
     * 笔顺动画页面
     */
    protected WebView strokeWebView;
    /**
     * Overlay holding strokeWebView; showStrokeWord makes it VISIBLE and hideStrokeView makes it
     * INVISIBLE, and handleKeyEvent checks that visibility to decide whether a key press closes it
     * first.
     */
    protected RelativeLayout strokeView;
    //包含放大镜的父View
    WordDetailParentView parentView;
    //放大镜View
    private WordDetailMagnifierView magnifierView;
    //当前主词条wid
    protected String currentWid = null;
    //当前查询的词
    public String currentWord = null;
    /**
     * Read only by setWebLoadable: when true the host's favorite button follows the loadable flag,
     * otherwise it stays visible.
     */
    protected boolean isSpecialMode = false;
    //第一次运行
    protected boolean firstRun = false;
    protected boolean pendingFlag = false;
    //是否显示loading
    protected boolean showLoading = false;
    //是否是mainWord
    protected boolean isMainWord = false;
    //等待请求的queue
    protected Queue widQueue = null;
    //当前网络请求
    protected HttpRequestTask httpRequest = null;
    //词表
    private CategoryNode wordList = null;
    //当前词的索引index
    protected int wordIndex = 0;
    //是否从本地词表加载
    protected boolean isLocalLoaded = false;
    //消息处理器
    protected Handler handler = new DetailMessageHandler(this);
    //长按监听
    private View.OnLongClickListener longClickListener = new DetailLongClickListener(this);


    @Override
    public void onCreate(Bundle savedInState) {
        super.onCreate(savedInState);
        // Fills the session fields early; loadLocalWordList reads sessionId when it looks up
        // lesson progress.
        refreshSession();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the download-notice visibility each time the fragment returns to the
        // foreground.
        updateNoticeVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued sub-entry ids are dropped and any in-flight lookup is cancelled and released.
        clearWidQueue();
        if (httpRequest != null) {
            httpRequest.cancelRequest();
            httpRequest = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeDownLoadNoticeColseBtn://点击不在提醒
                AppSettings settings = AppSettings.getInstance();
                StatisticsManager.getInstance().recordClick("a19");
                // Stored as today's yyyyMMdd plus ":0" to mean closed; updateNoticeVisibility
                // splits this value on the colon and reads both halves.
                String downLoadNotice =TimeUtils.formatNow("yyyyMMdd") + ":0";
                settings.setDownLoadNotice(downLoadNotice);
                noticeView.setVisibility(View.GONE);
                break;
            case R.id.homeDownLoadNoticeTV://提示下载按钮点击，启动下载页面
                StatisticsManager.getInstance().recordClick("a8");
                AppSettings settings2 = AppSettings.getInstance();
                // The ":1" suffix records that the download page was opened; any suffix other than
                // "0" makes updateNoticeVisibility suppress the notice.
                String downLoadNotice2 =TimeUtils.formatNow("yyyyMMdd") + ":1";
                settings2.setDownLoadNotice(downLoadNotice2);
                noticeView.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), OffLineCikuDownLoadActivity.class));
                break;
            case R.id.guideImageView://点击引导页面
                hideGuide();//引导页消失
                break;
        }
    }

    /**
     * 处理按键事件
     * @param keyCode :按键码
     * @param event:按键event
     * @return
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        //笔顺页面显示时先关闭笔顺页面
        if (strokeView.getVisibility() == View.VISIBLE) {
            // Each branch consumes the key: the stroke overlay closes first, then a pending lookup
            // is cancelled, and only when neither applies does the superclass decide.
            hideStrokeView();
        }else if (httpRequest != null) {
            //取消网络请求
            httpRequest.cancelRequest();
            httpRequest = null;
        }else {
            return super.handleKeyEvent(keyCode, event);
        }
        return true;
    }

    /**
     * 执行搜索词的动作
     * @param word:搜索的词语
     * @param highlight
     */
    @Override
    public void searchWord(String word, boolean highlight) {
        // The lookup is not run here but posted as message 8, with the word in obj and highlight
        // as arg1 (1 or 0), for the handler to process.
        Message msg = new Message();
        msg.what = 8;
        msg.obj = word;
        msg.arg1 = highlight ? 1 : 0;
        handler.sendMessage(msg);
    }
    @Override
    public void showWord(String uwid) {
        if (detailHost != null) {
            // Hands the id to detailHost; nothing happens when no host is attached.
            detailHost.showBackHtml(uwid);
        }
    }

    @Override
    public void onDismiss() {
        if (super.webView != null) {
            // Stops long-press capture on the shared wrapper; skipped while the wrapper is null.
            super.webView.stopLongPressCapture();
        }
    }

    @Override
    public void hideKeyboard() {
        // The wrapper is checked, but the call goes to the host activity, which must be a
        // NavbarActivity or the cast throws ClassCastException.
        if (super.webView != null) {
            ((NavbarActivity) getActivity()).hideKeyboard();
        }
    }

    /**
     * 缩小字体
     */
    @Override
    public void onRefresh() {
        AppSettings settings = AppSettings.getInstance();
        int fontSize = settings.getWebFontSize();
        // FontSizes gives the next smaller size, or -1 when the current one is already the
        // smallest, in which case the setting stays and the minimum-size toast shows.
        int prevSize = FontSizes.getInstance().getPreviousSize(fontSize);
        if (prevSize != -1) {
            settings.setWebFontSize(prevSize);
            String sizeName = FontSizes.getInstance().getSizeName(prevSize);
            DialogUtil.getInstance().showToast(getActivity().getApplicationContext(), sizeName, 1000);
            if (!StringUtils.isEmpty(currentWord)) {
                // A shown word is reloaded so its page uses the new size; reloadWord also
                // refreshes the session and clears the queued sub-entries.
                reloadWord(currentWord);
            }
        } else {
            DialogUtil.getInstance().showToastResource(getActivity().getApplicationContext(), R.string.already_min_font_size, 1000);
        }
    }

    /**
     * 放大字体
     */
    @Override
    public void onBack() {
        AppSettings settings = AppSettings.getInstance();
        int fontSize = settings.getWebFontSize();
        // Same steps as onRefresh in the larger direction; -1 means the size is already the
        // largest.
        int nextSize = FontSizes.getInstance().getNextSize(fontSize);
        if (nextSize != -1) {
            settings.setWebFontSize(nextSize);
            String sizeName = FontSizes.getInstance().getSizeName(nextSize);
            DialogUtil.getInstance().showToast(getActivity().getApplicationContext(), sizeName, 1000);
            if (!StringUtils.isEmpty(currentWord)) {
                reloadWord(currentWord);
            }
        } else {
            DialogUtil.getInstance().showToastResource(getActivity().getApplicationContext(), R.string.already_max_font_size, 1000);
        }
    }

    @Override
    public void OnHttpResponse(int action,HttpResult result) {
        // Action 32769 is the first-run request started by initViews; once it returns, the word
        // layout replaces the init layout and the current word loads.
        if (action == 32769) {
            Logger.info(TAG, "sdk查词结果页初始化结束");
            showDetailWord();
            loadWordData(currentWord, true);
        } else if (action == 2) {
            Logger.info(TAG, "查词成功回调");
            // Cleared before handling so later code sees no pending request and handleKeyEvent
            // falls through to the superclass.
            httpRequest = null;//将请求释放置null
            if (AccountBusiness.okStatus.equals(result.status)) {//成功处理单词的状态
                dismissLoading();
                // A success result is expected to carry a Word in data; that Word's own status
                // then picks the page in handleWordStatus.
                Word word = (Word) result.data;
                handleWordStatus(word);
            } else {
                dismissLoading();
                // A non-OK status is treated like a network failure: the next queued sub-entry is
                // reported failed, or the failure page is shown.
                fallbackWord();
            }
        } else if (action == 25) {//检查会话状态
            dismissLoading();
            if (AccountBusiness.okStatus.equals(result.status)) {
                DialogUtil.getInstance().showToastResource(getActivity(), R.string.check_session_success, 1000);
                reloadWord(currentWord);
            } else {
                DialogUtil.getInstance().showToastResource(getActivity(), R.string.net_requesting_error, 1000);
            }
        }
    }

    @Override
    public void OnHttpError(int action) {
        dismissLoading();//请求出错时取消loading
        // An init error still goes on to load the current word, but this path does not call
        // showDetailWord.
        if (action == 32769) {
            dismissLoading();
            Logger.info(TAG, "sdk查词结果页初始化结束");
            loadWordData(currentWord, true);
        } else if (action == 2) {
            Logger.info(TAG, "查词失败回调");
            httpRequest = null;
            // A network failure takes the same fallback as a non-OK status, plus an error toast.
            fallbackWord();
            DialogUtil.getInstance().showToastResource(getActivity(), R.string.net_requesting_error, 1000);
        } else if (action == 25) {
            dismissLoading();
            DialogUtil.getInstance().showToastResource(getActivity(), R.string.net_requesting_error, 1000);
        }
    }

    @Override
    public void showStroke(WordStroke stroke) {
        handleStrokeStatus(stroke);
    }

    /**
     * 初始化View
     * @param v
     */
    protected void initViews(View v) {
        // The magnifier is enabled only when the build metadata says it is supported;
        // updateLongClick relies on that flag.
        magnifierView = (WordDetailMagnifierView) v.findViewById(R.id.wordDetailMagnifierView);
        parentView = (WordDetailParentView) v.findViewById(R.id.wordDetailParentView);
        parentView.setMagnifier(magnifierView);
        parentView.setCallbacks(this);
        parentView.setMagnifierEnabled(MetaDataReader.isMagnifierSupported());//放大功能，是否支持
        magnifierTipView = v.findViewById(R.id.magnifierTipView);
        magnifierTipView = v.findViewById(R.id.magnifierTipView);
        magnifierTipView.setOnClickListener(new ViewHideClickListener(this));
        //主要的用来看详情的WebView
        webView = (WordDetailWebView) v.findViewById(R.id.webView);
        if (Build.VERSION.SDK_INT >= 11) {//版本大于等于11 的时候
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //是否支持字体调节
        if (MetaDataReader.isFontSetSupported()) {
            // The detail WebView gets this fragment as its callbacks only when font adjustment is
            // supported.
            webView.setCallbacks(this);
        }
        //设置基本的Web事件处理
        webView.setWebViewClient(new AutoPlayWebViewClient(this));
        //这里进行一些事件处理
        webView.setWebChromeClient(new QuotaWebChromeClient(this));
        // super.webView is a wrapper separate from this class's webView field; it is bound to the
        // detail view and kept hidden (8 is View.GONE) until a page is shown.
        super.webView.bindWebView(webView);
        super.webView.setVisibility(8);
        updateLongClick();
        //笔顺界面
        strokeView = (RelativeLayout) v.findViewById(R.id.strokeView);
        strokeWebView = (WebView) v.findViewById(R.id.strokeWebView);
        // The stroke WebView starts invisible, on a transparent background whose alpha is then set
        // to 2 of 255.
        strokeWebView.setVisibility(View.INVISIBLE);
        strokeWebView.setBackgroundColor(Color.TRANSPARENT);
        strokeWebView.getBackground().setAlpha(2);
        strokeView.setOnTouchListener(new DetailTouchListener(this));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) strokeWebView.getLayoutParams();
        // The stroke view is a square 80% of the screen width, e.g. a 1080 px wide screen gives
        // 864 × 864 px.
        lp.height = Math.round(dm.widthPixels * 0.8f);
        lp.width = Math.round(dm.widthPixels * 0.8f);
        strokeWebView.setLayoutParams(lp);
        initNoticeView(v);
        initView = v.findViewById(R.id.detailInitView);
        wordView = v.findViewById(R.id.detailWordView);
        // Both the init and word layouts start hidden; the branch below shows one of them.
        initView.setVisibility(View.GONE);
        wordView.setVisibility(View.GONE);
        guideImageView = (ImageView) v.findViewById(R.id.guideImageView);
        guideImageView.setOnClickListener(this);
        guideImageView.setVisibility(View.GONE);
        // On first run the init layout shows (unless SDK detail init was already recorded) while
        // request 32769 runs, and its callback loads the word. Otherwise the word layout shows at
        // once, and a lesson word list may supply the starting word.
        if (firstRun) {
            showDetailInit();
            httpRequest = new HttpRequestTask(32769,new Object[]{firstRun},this);
            httpRequest.start("");
        } else {
            showDetailWord();
            loadLocalWordList();
            loadWordData(currentWord, true);
        }
    }

    public void reloadWord(String word) {
        // Session fields are refreshed before a forced reload, which also clears the current main
        // id and the sub-entry queue.
        refreshSession();
        loadWordData(word, true);
    }

    /**
     * 查词进行的操作，forceRefresh 时清空当前wid和wid队列
     * @param word
     * @param forceRefresh
     */
    protected void loadWordData(String word, boolean forceRefresh) {
        // Any open stroke overlay and guide image close before a new lookup.
        hideStrokeView();
        hideGuide();
        if (forceRefresh) {
            // A forced refresh forgets the current main entry id, so showWordInfo requests the
            // main entry again instead of reusing the loaded page.
            currentWid = null;
            clearWidQueue();
        }
        String trimmedWord = StringUtils.trimWord(word);
        // Blank input falls back to the last word; with neither, the host page moves to state 0.
        if (!StringUtils.isEmpty(trimmedWord)) {
            currentWord = trimmedWord;
            showWordInfo(trimmedWord);
        } else if (!StringUtils.isEmpty(currentWord)) {
            showWordInfo(currentWord);
        } else {
            setWebState(0);
        }
    }

    /**
     * 加载单词操作
     * @param word：需要加载的词
     */
    private void showWordInfo(String word) {
        if (StringUtils.isEmpty(word)) {
            return;
        }
        // findWord returns null when nothing matches; a numeric sub-entry id may come back as its
        // main Word with the id already queued.
        Word w = findWord(word);//根据在字典中查找并获取对应的Word
        try {
            if (w != null) {
                // Assist-only entries are shown from local data: the header is set, the Word goes
                // to the handler as message 6, and no request is made.
                if (w.getInsideAssistData() != null) {
                    showWordResult(w.getInsideAssistData().getKey(), w.getUwid());
                    Message message = new Message();
                    message.obj = w;
                    message.what = 6;
                    handler.sendMessage(message);
                    setWebLoadable(false);
                } else {
                    String word1 = w.getInsideData().getWord();
                    String wid = w.getInsideData().getWid();
                    // A non-empty parent id marks a sub-entry: its own wid is queued when it has
                    // details, and the parent is the entry that gets requested.
                    String mainWordUwid = w.getInsideData().getParentId();
                    showWordResult(word1, w.getUwid());
                    if (!StringUtils.isEmpty(mainWordUwid)) {//如果mainWid不为空，表示这个不是一个主词条
                        if (w.getInsideData().supportDetail()) { //判断是否有详情
                            enqueueWid(wid);//将相应的wid加入到请求queue中
                        }
                        // When the parent is already the current main entry its page is in place,
                        // so only the queued detail is requested, without the loading dialog.
                        if (mainWordUwid.equals(currentWid)) {
                            loadCurrentDetail();
                        } else {
                            currentWid = mainWordUwid;
                            loadWordWithLoading(currentWid);
                        }
                    } else {
                        // A main entry becomes currentWid and is requested with the loading
                        // dialog.
                        currentWid = wid;
                        isMainWord= true;
                        loadWordWithLoading(currentWid);
                    }
                    // First use is recorded only for dictionary entries, not for assist-only ones.
                    recordFirstUseTime();
                }
            } else {
                // An unmatched word goes through the same path as a server status "4".
                Word failWord = new Word();
                failWord.setStatus("4");
                handleWordStatus(failWord);
            }
        } catch (Exception e) {
            // Errors while reading entry data are logged and the lookup stops there.
            Logger.error(TAG, e);
        }
    }

    /**
     * 加载wid请求网络
     * @param uwid
     */
    protected void loadWordWithLoading(String uwid) {
        // Main-entry requests show the loading dialog; requestWord reads this flag.
        showLoading = true;
        requestWord(uwid);
    }

    //加载当前详细数据
    protected void loadCurrentDetail() {
        // Queued detail requests run without the loading dialog; with an empty queue nothing is
        // requested.
        showLoading = false;
        String uwid = peekWid();
        if (!StringUtils.isEmpty(uwid)) {
            requestWord(uwid);
        }
    }

    /**
     * 网络请求处理
     * @param uwid
     */
    protected void requestWord(String uwid) {
        // Only one lookup runs at a time: a pending one is cancelled before the next starts.
        if (httpRequest != null) {
            httpRequest.cancelRequest();
            httpRequest = null;
        }
        refreshSession();
        if (showLoading) {
            showLoadingRes(R.string.default_load);
        }
        // Action 2 carries the id plus the VIP flag and user id just refreshed; its result arrives
        // in OnHttpResponse or OnHttpError.
        httpRequest = new HttpRequestTask(2,new Object[]{uwid,isVip,userId},this);
        httpRequest.start("");
    }

    /**
     * 加载页面
     * @param page:加载的页面
     * @param override
     */
    public void loadDetailPage(String page, boolean override) {
        // Hands the page to refreshFavorite on the shared web wrapper.
        super.webView.refreshFavorite(page);
    }


    /**
     * The close icon and the notice text both route to onClick, which records the choice and hides
     * the notice.
     */
    private void initNoticeView(View v) {
        noticeView = v.findViewById(R.id.homeDownLoadNoticeView);
        noticeCloseBtn = (ImageView) v.findViewById(R.id.homeDownLoadNoticeColseBtn);
        noticeText = (ScrollAlwaysTextView) v.findViewById(R.id.homeDownLoadNoticeTV);
        noticeText.setText(R.string.home_download_notice);
        noticeCloseBtn.setOnClickListener(this);
        noticeText.setOnClickListener(this);
    }

    private void updateNoticeVisibility() {
        boolean showNotice = true;
        if (!isVip) {//非VIP
            String downLoadNotice = AppSettings.getInstance().getDownLoadNotice();
            if (!StringUtils.isEmpty(downLoadNotice)) {
                // The value has the form date:flag, and one with no colon, or a colon first (index
                // <= 0), is cleared. The notice is suppressed when the flag is not "0" or the
                // stored date is today, e.g. today's date with ":0".
                int index = downLoadNotice.indexOf(":");
                if (index <= 0) {
                    AppSettings.getInstance().setDownLoadNotice("");
                } else if (!"0".equals(downLoadNotice.substring(index + 1))
                        || TimeUtils.formatNow("yyyyMMdd").equals(downLoadNotice.substring(0, index))) {
                    showNotice = false;
                }
            }
        } else {
            showNotice &= false;
        }
        //下载提示当前固定隐藏
        noticeView.setVisibility(View.GONE);
    }

    protected void recordFirstUseTime() {
        AppSettings settings = AppSettings.getInstance();
        long startTime = settings.getStartLine();
        // Runs once: a zero start time means no first use has been recorded.
        if (startTime == 0l) {
            // The deadline set below is this time plus 2,592,000,000 ms (30 × 24 × 3,600 × 1,000).
            long time = System.currentTimeMillis();
            settings.setStartLine(time);
            //试用期 30 天
            settings.setDeadLine(2592000000L + time);
        }
    }

    /**
     * 根据单词的状态进行不同操作
     * @param word:查询的单词
     */
    protected void handleWordStatus(Word word) {
        // Status "0" is success. "1" shows a toast, "2" and "3" map to web states, "4" shows the
        // empty page (or, for a queued sub-entry, tells the page it failed) and "6" opens the
        // session dialog. Other values are ignored.
        if ("0".equals(word.getStatus())) {
            // A new word past the day's lookup quota of a user who has not bought gets the
            // deadline page instead.
            if (!isVip && !StringUtils.isEmpty(word.getUwid()) && !MemoDao.isInHistoryByUwid(word.getUwid())
                    && DeadlineDialogUtil.hasLookupQuota()) {
                setWebState(1);
                return;
            }
            // Resets the header, which falls back to the current word's title and id, before the
            // new word is posted.
            resetWordView();
            // Only a uwid not yet in history counts toward the daily lookups; the history save
            // comes after this check, so each new word counts once.
            if (!StringUtils.isEmpty(word.getUwid()) && !MemoDao.isInHistoryByUwid(word.getUwid()) ) {
                DeadlineDialogUtil.incrementDailyLookupCount();//单词的加载数累计
            }
            sendWordToHandler(word);
            onWordLoaded();
            MemoDao.saveToHistory(word.convertToMemoItem());
            // Single characters go through checkMainWordFlag; other entries may show the one-time
            // magnifier tip.
            if (isSingleCharWord(word.getUwid())) {
                checkMainWordFlag();
            } else {
                showMagnifierTip();
            }
        } else if ("1".equals(word.getStatus())) {
            Logger.info(TAG, "home_loading_word_fail status = 1");
            DialogUtil.getInstance().showToastResource(getActivity(), R.string.home_loading_word_fail, 1000);
        } else if ("2".equals(word.getStatus())) {
            setWebState(2);
        } else if ("3".equals(word.getStatus())) {
            setWebState(1);
        } else if ("4".equals(word.getStatus()) && !StringUtils.isEmpty(peekWid())) {
            // A queued sub-entry the server lacks: the page on screen stays and hears it failed.
            showQueuedPage();
        } else if ("4".equals(word.getStatus())) {
            // With no queued sub-entry, status "4" shows an empty page and a not-found toast.
            showEmptyWord("");
            DialogUtil.getInstance().showToastResource(getActivity(), R.string.home_no_word, 1000);
        } else if ("6".equals(word.getStatus())) {
            showNoWordDialog();
        }
    }

    /**
     * 发送这个单词到消息系统中
     * @param word
     */
    protected void sendWordToHandler(Word word) {
        if (word != null) {
            Message msg = new Message();
            // Main entries go out as message 0, carrying the head of the sub-entry queue as
            // autoWid without removing it; phrases go as message 2. Message.what defaults to 0, so
            // any other type is also sent as 0, but without autoWid.
            if ("word".equals(word.getType())) {
                Logger.info(TAG, "当前词为主词条");
                String autoWid = peekWid();
                if (!StringUtils.isEmpty(autoWid)) {
                    word.setAutoWid(autoWid);
                }
                msg.what = 0;
            } else if ("phrase".equals(word.getType())) {
                Logger.info(TAG, "当前词为词组");
                msg.what = 2;
            }
            msg.obj = word;
            handler.sendMessage(msg);
        }
    }

    protected void onWordLoaded() {
    }

    /**
     * 查词失败后的处理
     */
    protected void fallbackWord() {
        // With a sub-entry pending, only that entry is reported failed on the page already shown;
        // otherwise the header resets and the failure page replaces it.
        String uwid = peekWid();
        if (!StringUtils.isEmpty(uwid)) {
            showQueuedPage();//展示队列中的词条
        } else {
            resetWordView();
            showWordFailedPage();
            DialogUtil.getInstance().showToastResource(getActivity(), R.string.home_loading_word_fail, 1000);
        }
    }

    /**
     * 展示空View
     * @param currentWord
     */

    public void showEmptyWord(String currentWord) {
        // Rebinds the wrapper to the detail view first, since the stroke view may hold it, then
        // shows the given text.
        super.webView.bindWebView(webView);
        super.webView.setVisibility(0);
        updateLongClick();
        super.webView.showWord(currentWord);
    }

    /**
     * 展示队列中的词条数据
     * @param word:展示的内容
     */
    public void showWordFromQueue(String word) {
        // Removes the queue head and delivers the content for it; pollWid has already requested
        // the next queued entry by then, so entries load in order.
        String uwid = pollWid();
        if (!StringUtils.isEmpty(uwid)) {
            super.webView.setVisibility(0);
            super.webView.onAjaxSuccess(uwid, word);
        }
    }

    /**
     * 显示失败的页面
     */
    public void showWordFailedPage() {
        // The failure page is read from app assets on each call and shown in the detail view.
        String failedPage = StringUtils.readAsset(DigitizeApplication.getInstance().getApplicationContext(), "themes/html/word_failed.html");
        Logger.info(TAG, "查词失败 html = " + failedPage);
        super.webView.setVisibility(0);
        super.webView.onWordLoadFailed(failedPage);
    }

    /**
     * 显示队列中的词条
     */
    public void showQueuedPage() {
        // Works like showWordFromQueue but reports the head entry as failed; the following entry
        // is still requested.
        String uwid = pollWid();
        if (!StringUtils.isEmpty(uwid)) {
            super.webView.setVisibility(0);
            super.webView.onAjaxFailed(uwid);
        }
    }

    /**
     * Status 0 posts the stroke as message 4; 1 and 2 close the overlay and pass 7 or 9 to the
     * host's onProgressChanged; 3 closes it with a no-stroke toast; a null stroke or other status
     * does nothing.
     */
    protected void handleStrokeStatus(WordStroke w) {
        if (w != null) {
            switch (w.status) {
            case 0:
                Message msg = new Message();
                msg.what = 4;
                msg.obj = w;
                handler.sendMessage(msg);
                break;
            case 1:
                hideStrokeView();
                setWebFontSize(7);
                break;
            case 2:
                hideStrokeView();
                setWebFontSize(9);
                break;
            case 3:
                hideStrokeView();
                DialogUtil.getInstance().showToastResource(getActivity(), R.string.home_no_word_stroke, 1000);
                break;
            default:
                break;
            }
        }
    }

    /**
     * 展示笔顺界面
     * @param html
     */
    protected void showStrokeWord(String html) {
        // Leaves the wrapper bound to the stroke view; hideStrokeView rebinds it to the detail
        // view.
        strokeView.setVisibility(View.VISIBLE);
        super.webView.bindWebView(strokeWebView);
        super.webView.setVisibility(0);
        super.webView.loadHtml(ChunkTool.getBaseUrl(), html);
    }

    protected void hideStrokeView() {
        if (strokeWebView != null) {
            // Clears the stroke page, hides the overlay, then rebinds to the detail view and
            // reattaches the long-press listener; without the rebind, later page calls would go to
            // the stroke view.
            super.webView.bindWebView(strokeWebView);
            super.webView.showWord("");
            strokeView.setVisibility(View.INVISIBLE);
            super.webView.bindWebView(webView);
            updateLongClick();
        }
    }

    private void showDetailInit() {
        // The init layout shows only if SDK detail init has not been recorded; otherwise both
        // layouts keep their current state.
        if (!AppSettings.getInstance().getHasSdkDetailInit()) {
            wordView.setVisibility(View.GONE);
            initView.setVisibility(View.VISIBLE);
        }
    }

    private void showDetailWord() {
        wordView.setVisibility(View.VISIBLE);
        initView.setVisibility(View.GONE);
    }

    protected void setWebLoadable(boolean loadable) {
        if (detailHost != null) {
            if (isSpecialMode) {
                detailHost.setFavoriteVisible(loadable);
            } else {
                detailHost.setFavoriteVisible(true);
            }
        }
    }

    protected void setWebState(int state) {
        if (detailHost != null) {
            detailHost.onPageChanged(state);
        }
    }

    /**
     * 加载本地Word词语列表
     */
    protected void loadLocalWordList() {
        // A lesson list is used only when the host gives a lesson key and no word is set yet; the
        // saved progress then picks the start word.
        isLocalLoaded = false;
        String key = getCurrentWordKey();
        if (!StringUtils.isEmpty(key) && StringUtils.isEmpty(currentWord)) {
            isLocalLoaded = true;
            wordList = DictIndexUtils.buildTree(key);
            wordList.collectItems();
            wordIndex = LessonDao.getProgressIndex(sessionId,key);
            // Progress wraps around the list and, when non-zero, steps back one: 13 in a 10-item
            // list gives 3, then index 2, while 10 gives 0 and stays 0.
            wordIndex = wordIndex % wordList.collectItems().size();
            if (wordIndex != 0) {
                wordIndex = wordIndex - 1;
            }
            currentWord = wordList.getItem(wordIndex);
        }
    }

    /**
     * 当前词表的key
     * @return
     */
    protected String getCurrentWordKey() {
        // Null when no host is attached, which turns the lesson list off.
        return detailHost != null ? detailHost.getLessonKey() : null ;
    }

    /**
     * 获取当前词表
     * @return
     */
    protected CategoryNode getWordList() {
        String key = getCurrentWordKey();
        if (!StringUtils.isEmpty(key)) {
            // Builds the tree once and caches it; loadLocalWordList may replace the cached tree.
            if (wordList == null) {
                wordList = DictIndexUtils.buildTree(key);
            }
            return wordList;
        } else {
            return null;
        }
    }

    protected void resetWordView() {
        // Passing two nulls makes showWordResult fill in the current word's own title and id.
        showWordResult(null, null);
    }

    protected void setWebFontSize(int size) {
        if (detailHost != null) {
            detailHost.onProgressChanged(size);
        }
    }

    protected void setWebText(String html) {
        if (detailHost != null) {
            detailHost.showHtml(html);
        }
    }

    /***
     * 查找单词的动作
     * @param word :查找的单词
     * @return
     */
    protected Word findWord(String word) {
        Word w;
        // Numeric input is an entry id, tried first as a main entry and then as an assist entry.
        // An assist entry with a main id resolves to that main Word and queues the id as a
        // sub-entry; one without a main id is wrapped in a new Word. Other input is looked up by
        // key.
        if (StringUtils.isNumeric(word)) {
            w = LocalDictSearch.getInstance().searchByUwid(word);
            if (w == null) {
                w = new Word();
                InsideAssistData assistModel = LocalDictSearch.getInstance().searchAssistByWid(word);
                if (assistModel != null) {
                    String mainUwid = assistModel.getMainId();
                    if (!StringUtils.isEmpty(mainUwid)) {
                        w = LocalDictSearch.getInstance().searchByUwid(mainUwid);
                        if (w != null) {
                            enqueueWid(word);
                        }
                    } else {
                        w.setInsideAssistData(assistModel);
                    }
                } else {
                    // With no assist entry either, the placeholder Word is dropped and null is
                    // returned.
                    w = null;
                }
            }
        } else {
            w = LocalDictSearch.getInstance().searchByKey(word);
        }
        return w;
    }

    /**
     * 显示单词相关数据
     * @param word：查找的String
     * @param uwid:UwidKey
     */
    protected void showWordResult(String word, String uwid) {
        // The favorite button is set loadable around the host update. With both arguments empty
        // the current word is looked up to fill them, and they stay null if it is not found.
        setWebLoadable(true);
        if (detailHost != null) {
            if (StringUtils.isEmpty(word) && StringUtils.isEmpty(uwid)) {//词为空时用当前词查找
                Word w = findWord(currentWord);
                if (w != null) {
                    word = w.getInsideData().getWord();
                    uwid = w.getInsideData().getWid();
                }
            }
            detailHost.onWordSaved(word, uwid);
        }
        setWebLoadable(false);
    }

    protected void checkMainWordFlag() {
        if (isMainWord) {

        }
    }

    /**
     * 隐藏引导图
     */
    protected void hideGuide() {
        if (guideImageView != null) {
            guideImageView.setVisibility(View.GONE);
        }
    }

    protected boolean enqueueWid(String uwid) {
        if (widQueue == null) {
            // Created lazily; an id already in the queue is refused with false, so it is requested
            // once while queued.
            widQueue = new LinkedBlockingQueue();
        }

        return !widQueue.contains(uwid) ? widQueue.offer(uwid) : false;
    }

    protected String pollWid() {
        // Removes the head, then at once requests the new head through loadCurrentDetail; the
        // caller gets the removed id.
        String uwid = widQueue == null || widQueue.isEmpty() ? null : (String) widQueue.poll();
        loadCurrentDetail();
        return uwid;
    }

    protected String peekWid() {
        // Reads the head without removing it; null when the queue is empty or has not been
        // created.
        String uwid = widQueue == null || widQueue.isEmpty() ? null : (String) widQueue.peek();
        return uwid;
    }

    protected void clearWidQueue() {
        if (widQueue != null) {
            widQueue.clear();
        }
    }

    //放大镜可用时设置长按监听
    private void updateLongClick() {
        // The long-press listener is set only while the magnifier is enabled; nothing here removes
        // it.
        if (parentView != null && parentView.isMagnifierEnabled()) {
            webView.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * 是否为单字
     * @param uwid
     * @return
     */
    private boolean isSingleCharWord(String uwid) {
        // True only for a valid uwid whose dictionary word is exactly one character long.
        InsideData insideData = LocalDictSearch.getInstance().searchByUwidForInsideData(uwid);
        return StringUtils.isUwid(uwid)
               && insideData != null
               && insideData.getWord() !=null
               && insideData.getWord().length() == 1;
    }

    private void showMagnifierTip() {
        AppSettings settings = AppSettings.getInstance();
        // The tip appears once: the setting is switched off right after it is shown.
        if (settings.getShowMagnifierTip() && MetaDataReader.isMagnifierSupported()) {
            magnifierTipView.setVisibility(View.VISIBLE);
            settings.setShowMagnifierTip(false);
        }
    }

    private void showNoWordDialog() {
        // Single-button dialog for status "6"; the confirm button runs RetryDialogClickListener
        // with this dialog, and a tap outside closes it.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_text, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title_text);
        TextView text = (TextView) view.findViewById(R.id.dialog_content_text);
        Button actionImportBtn = (Button) view.findViewById(R.id.sureBtn);
        Button actionCancleBtn = (Button) view.findViewById(R.id.cancelBtn);
        actionCancleBtn.setVisibility(View.GONE);
        actionImportBtn.setText(R.string.check_session_sure);
        title.setText(R.string.category_item_tip04);
        text.setText(R.string.check_session_txt);
        actionImportBtn.setOnClickListener(new RetryDialogClickListener(this, dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }
}
