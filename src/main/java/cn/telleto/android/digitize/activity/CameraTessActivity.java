/*
 * Drives a camera word-recognition screen. Once the preview surface exists, it opens the camera,
 * sizes and starts the preview, and triggers autofocus. Each resume restarts OCR data setup
 * through an HTTP request task and clears engineReady. Frames passed to startRecognize spawn a
 * RecognizeTask only when the engine is ready, no task is pending, the preview is ready and the
 * picture is not frozen. showSuggestions fills up to three suggestion thumbnails, and
 * updateButtons retags the sound, add and lock buttons from currentWord. Tips and status text are
 * drawn into bitmaps rotated by -90 degrees, and delayed actions go through uiHandler messages.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.ocr.OcrHelper;
import cn.telleto.android.digitize.tools.DensityUtils;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public class CameraTessActivity extends BaseWordActivity implements SurfaceHolder.Callback, View.OnClickListener {
    static final String TAG = CameraTessActivity.class.getSimpleName();
    private View ocrContentView;
    View selectView;
    View cameraLeftView;
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private Camera camera = null;
    private View suggestionView;
    private View zeroSuggView;
    private ImageView zeroIV;
    private View firstSuggView;
    private ImageView firstIV;
    private View secondSuggView;
    private ImageView secondIV;
    private ImageView addBtn;
    private ImageView lockBtn;
    private ImageView soundBtn;
    private ImageView backBtn;
    private ImageView cameraUseIV;
    private View msgTipView;
    private ImageView msgTipIV;
    /**
     * Non-null once a recognition task has been started; startRecognize starts another only when
     * this is null or its cancelled flag is set.
     */
    RecognizeTask recognizeTask = null;
    /**
     * Word that drives updateButtons; onResume clears it, and showSuggestions does nothing while
     * it is null.
     */
    Word currentWord = null;
    /**
     * Raw result list handed to OcrHelper.getUwids; showSuggestions hides the whole suggestion
     * strip when it is empty.
     */
    List recognizedWords = null;
    private List suggestedWords = null;//联想词的唯英词ID

    private boolean supportAutoFocus = false;//是否支持自动对焦
    boolean focusLocked = false;        //对焦是否已锁住
    boolean frozen = false;                //是否锁住画面，不再进行识别
    /**
     * True only when the surface's exact width and height appear among the camera's supported
     * preview sizes; otherwise previewWidth and previewHeight keep the camera's default and may
     * differ from surfaceWidth and surfaceHeight.
     */
    private boolean previewSizeMatched = false;//设置的预览值与预览界面尺寸是否一致
    private static final int MSG_HIDE_TIP = 3;
    private static final int MSG_RECOGNIZE_RETRY = 4;
    private static final int MSG_RESET_STATE = 5;
    OcrHelper ocrEngine = null;
    /**
     * Starts at 0, so the first focusCamera call always finds more than focusIntervalMs elapsed.
     */
    private long lastFocusTime = 0;        //上一次对焦时间
    private long focusIntervalMs = 3000;    //超过此间隔时间则重新对焦
    int focusAttempts = 0;                //对焦次数
    private int maxFocusAttempts = 3;    //最大对焦次数
    int surfaceHeight = 0;
    int surfaceWidth = 0;
    /**
     * Width in pixels given to the text views behind tips and status. Because that text is rotated
     * by -90 degrees, this width runs along the screen height (onCreate) or the surface height
     * (startCameraPreview), minus a 20dp margin.
     */
    int tipWidth = 0;

    int previewWidth = 0;
    int previewHeight = 0;
    /**
     * Set by startCameraPreview after the preview starts and cleared by gotoBack; while false,
     * startRecognize posts MSG_RECOGNIZE_RETRY instead of recognizing.
     */
    private boolean previewReady = false;    //相机预览帧是否可以识别了
    private HttpRequestTask initTask = null;//初始数据线程
    /**
     * Cleared by initOcrData at each resume; startRecognize and gotoBack both read it.
     */
    boolean engineReady = false;
    private Camera.PreviewCallback previewCallback = new PreviewCallbackImpl(this); //相机每一帧数据都回调这个函数
    private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusCallbackImpl(this);
    /**
     * Nulled in onDestroy; focusCamera checks for null before focusing.
     */
    Handler uiHandler = new CameraHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Window features must be requested before content is added, so this precedes
        // inflateNavbar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hardware volume keys then adjust the media stream used for word sounds rather than the
        // ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        inflateNavbar(R.layout.camera_ocr, false);

        //加载离线词典
        DigitizeApplication.getInstance().loadLocalDicts();
        // Registers this activity as the surface callback, so the camera is opened later in
        // surfaceCreated, not here.
        initViews();

        //显示消息的时候最大宽度
        tipWidth = getResources().getDisplayMetrics().heightPixels - DensityUtils.dipToPx(this, 20.0F);

        soundController.setShowTips(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
        DigitizeApplication.getInstance().setCurrentActivity((Activity) null);
        // Every resume starts unlocked, unfocused and with no current word, so buttons are
        // disabled and suggestion slots hidden until new results arrive.
        frozen = false;
        focusLocked = false;
        currentWord = null;
        cameraUseIV.setVisibility(View.GONE);
        updateButtons();
        zeroSuggView.setVisibility(View.GONE);
        firstSuggView.setVisibility(View.GONE);
        secondSuggView.setVisibility(View.GONE);
        // Runs on every resume; an earlier setup request still pending is cancelled inside.
        initOcrData();
    }

    @Override
    protected void onPause() {
        // Drops a pending reset message and cancels OCR setup, which initOcrData restarts at the
        // next resume.
        uiHandler.removeMessages(MSG_RESET_STATE);
        if (initTask != null) {
            initTask.cancelRequest();
            initTask = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // With the handler nulled, later focusCamera calls do nothing; ocrEngine is ended only if
        // it was ever assigned.
        uiHandler = null;
        if (ocrEngine != null) ocrEngine.end();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: a press first hides a visible tip, and only a press with no tip
        // goes through gotoBack; other keys go to the base class.
        boolean ret = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (msgTipView.getVisibility() == View.VISIBLE) {
                hideTip();
            } else {
                gotoBack();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        switch (vId) {
            case R.id.backBtn: {
                gotoBack();
                break;
            }
            case R.id.lockBtn: {
                // The lock button and a tap on the OCR content toggle frozen the same way, setting
                // the button's selected state from the value before the toggle. While frozen is
                // true, startRecognize starts no task and showSuggestions changes nothing.
                lockBtn.setSelected(frozen);
                frozen = !frozen;
                break;
            }
            case R.id.soundBtn: {
                // The tag is the current word's uwid or an empty string, as set by updateButtons;
                // an empty tag plays nothing.
                String uwid = String.valueOf(view.getTag());
                if (!StringUtils.isEmpty(uwid)) {
                    playWordSound(uwid);
                }
                break;
            }
            case R.id.zeroSuggView:
            case R.id.firstSuggView:
            case R.id.secondSuggView: {
                onSuggestionClick(view);
                break;
            }
            case R.id.ocrContentView: {
                lockBtn.setSelected(frozen);
                frozen = !frozen;
                break;
            }
            case R.id.addBtn: {
                // The tag comes from updateButtons: the current word's uwid, or empty, which
                // addWordToFirstCategory reports as a failure.
                addWordToFirstCategory(String.valueOf(view.getTag()));
                break;
            }
        }
    }

    @Override
    public void onFallback() {
        // Reports a failed sound playback as a tip that auto-hides after one second.
        showTip(getString(R.string.tess_sound_error), true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() may return null or throw when no camera is available; the preview
            // callback is attached here so frames arrive once startCameraPreview starts the
            // preview.
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(previewCallback);
        } catch (Exception exception) {
            // On failure the camera is left null, so startCameraPreview shows the no_camera tip
            // instead of starting a preview.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            Logger.error(TAG, exception);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs after surfaceCreated and again on every size change, so preview size and recorded
        // dimensions are recomputed each time.
        startCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (null != camera) {
            // The callback is detached before stopping and releasing so no frame is delivered for
            // a released camera; nulling the field makes startCameraPreview show the no-camera
            // tip.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void initOcrData() {
        if (initTask != null) {
            initTask.cancelRequest();
            initTask = null;
        }
        // With engineReady false, startRecognize ignores every frame until it is set again; the
        // status line shows that data is loading.
        engineReady = false;
        showStatus(getString(R.string.init_ocr_data));
        // Any earlier request was cancelled above, so initTask tracks a single setup request.
        initTask = new HttpRequestTask(32771, new OcrResultListener(this));
        initTask.execute(new String[]{""});
    }

    private void onSuggestionClick(View view) {
        // showSuggestions set this tag to the uwid for that slot; an empty tag opens nothing.
        String uwid = (String) view.getTag();
        if (!StringUtils.isEmpty(uwid)) {
            openWordDetail(uwid, false, false);
        }
    }

    private void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.mySurfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Older Android versions need the push-buffer type for a camera preview surface; newer
        // ones set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        cameraLeftView = findViewById(R.id.cameraLeftView);
        selectView = findViewById(R.id.selectView);
        cameraUseIV = (ImageView) findViewById(R.id.cameraUseIV);

        addBtn = (ImageView) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);
        lockBtn = (ImageView) findViewById(R.id.lockBtn);
        lockBtn.setOnClickListener(this);
        soundBtn = (ImageView) findViewById(R.id.soundBtn);
        soundBtn.setOnClickListener(this);
        backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        msgTipIV = (ImageView) findViewById(R.id.msgTipIV);
        msgTipView = findViewById(R.id.msgTipView);
        ocrContentView = findViewById(R.id.ocrContentView);
        ocrContentView.setOnClickListener(this);

        suggestionView = findViewById(R.id.suggestionView);
        // The strip and all three slots start hidden until showSuggestions has results.
        suggestionView.setVisibility(View.GONE);
        zeroSuggView = findViewById(R.id.zeroSuggView);
        zeroIV = (ImageView) findViewById(R.id.zeroIV);
        firstSuggView = findViewById(R.id.firstSuggView);
        firstIV = (ImageView) findViewById(R.id.firstIV);
        secondSuggView = findViewById(R.id.secondSuggView);
        secondIV = (ImageView) findViewById(R.id.secondIV);
        zeroSuggView.setVisibility(View.GONE);
        firstSuggView.setVisibility(View.GONE);
        secondSuggView.setVisibility(View.GONE);
        zeroSuggView.setOnClickListener(this);
        firstSuggView.setOnClickListener(this);
        secondSuggView.setOnClickListener(this);

        // currentWord is still null here, so this disables the sound, add and lock buttons.
        updateButtons();
    }

    private void startCameraPreview() {
        try {
            // A null camera means surfaceCreated could not open one, so a tip that does not
            // auto-hide is shown.
            if (camera == null) {
                showTip(getString(R.string.no_camera), false);
            } else {
                //检查手机是否支持Camera自动聚焦模式
                supportAutoFocus = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
                Camera.Parameters parameters = camera.getParameters();//获取相机参数

                //判断预览界面的尺寸是否是相机支持的预览尺寸
                previewSizeMatched = isPreviewSizeSupported(parameters, surfaceView.getWidth(), surfaceView.getHeight());

                //如果支持该预览尺寸，就设置为该尺寸，否则使用相机默认的尺寸
                if (previewSizeMatched) {
                    // The camera API requires the preview to be stopped before its size changes,
                    // so it is stopped, parameters applied, then restarted below.
                    parameters.setPreviewSize(surfaceView.getWidth(), surfaceView.getHeight());
                    camera.stopPreview();
                    camera.setParameters(parameters);
                }
                camera.startPreview();//调用此方法，预览屏幕
                focusCamera();

                //记录预览界面的宽的高
                surfaceHeight = surfaceView.getHeight();
                surfaceWidth = surfaceView.getWidth();

                //记录预览值
                previewHeight = parameters.getPreviewSize().height;
                previewWidth = parameters.getPreviewSize().width;

                // Replaces the screen-height value from onCreate now that the surface height is
                // known.
                tipWidth = surfaceHeight - DensityUtils.dipToPx(this, 20.0F);

                previewReady = true;
            }
        } catch (Exception e) {
            // If anything throws before the end, previewReady is not set, so startRecognize keeps
            // posting MSG_RECOGNIZE_RETRY instead of recognizing.
            e.printStackTrace();
        }
    }

    public void showSuggestions(Bitmap[] bitmaps) {
        try {
            // Ignored while frozen, with no current word or with no bitmaps, so a locked picture
            // keeps its last suggestions.
            if (!frozen && currentWord != null && bitmaps != null) {
                resetStatusView();
                zeroIV.setImageBitmap(null);
                firstIV.setImageBitmap(null);
                secondIV.setImageBitmap(null);
                // Indexed in step with bitmaps: slot i shows bitmaps[i] and is tagged with
                // suggestedWords.get(i).
                suggestedWords = OcrHelper.getUwids(recognizedWords);
                updateButtons();
                if (StringUtils.isEmptyList(recognizedWords)) {
                    suggestionView.setVisibility(View.GONE);
                } else {
                    clearSuggestionLayout();
                    suggestionView.setVisibility(View.VISIBLE);
                    // A slot is shown only if the array reaches that index and holds a non-null
                    // bitmap there; for example, a two-element array shows slots 0 and 1 and hides
                    // slot 2.
                    zeroIV.setImageBitmap(bitmaps.length > 0 ? bitmaps[0] : null);
                    if (bitmaps.length > 0 && bitmaps[0] != null) {
                        zeroSuggView.setTag(suggestedWords.get(0));
                        zeroSuggView.setVisibility(View.VISIBLE);
                    } else {
                        zeroSuggView.setVisibility(View.GONE);
                    }

                    firstIV.setImageBitmap(bitmaps.length > 1 ? bitmaps[1] : null);
                    if (bitmaps.length > 1 && bitmaps[1] != null) {
                        firstSuggView.setTag(suggestedWords.get(1));
                        firstSuggView.setVisibility(View.VISIBLE);
                    } else {
                        firstSuggView.setVisibility(View.GONE);
                    }

                    secondIV.setImageBitmap(bitmaps.length > 2 ? bitmaps[2] : null);
                    if (bitmaps.length > 2 && bitmaps[2] != null) {
                        secondSuggView.setTag(suggestedWords.get(2));
                        secondSuggView.setVisibility(View.VISIBLE);
                    } else {
                        secondSuggView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception exception) {
            // A failure while filling slots is logged and leaves the views as far as they got.
            Logger.error(TAG, exception);
        }
    }

    private void clearSuggestionLayout() {
        zeroIV.setImageBitmap(null);
        firstIV.setImageBitmap(null);
        secondIV.setImageBitmap(null);

        // Fresh wrap-content params each time let the slot widths follow the new thumbnails.
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        zeroSuggView.setLayoutParams(linearParam);
        firstSuggView.setLayoutParams(linearParam);
        secondSuggView.setLayoutParams(linearParam);

        FrameLayout.LayoutParams linearParentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        suggestionView.setLayoutParams(linearParentParams);
    }

    public boolean isPreviewSizeSupported(Camera.Parameters parameters, int w, int h) {
        // Only an exact width-and-height match counts: a 1280x720 surface matches a supported
        // 1280x720 but not 1280x768, and no nearest size is chosen.
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : sizes) {
            if (size.width == w && size.height == h) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将单词添加到忆词里
     *
     * @param uwid 单词ID
     */
    public void addWordToFirstCategory(String uwid) {
        if (StringUtils.isEmpty(uwid)) {
            showTip(getString(R.string.memo_addword_fail), true);
            return;
        }

        // The word must be found in the loaded local dictionaries, or nothing is saved.
        Word word = LocalDictSearch.getInstance().searchByUwid(uwid);
        if (word == null) {
            showTip(getString(R.string.memo_addword_fail), true);
            return;
        }
        List list;
        // A non-empty userId selects the user's own categories, otherwise the default set; only
        // the first category in the list receives the word.
        if (!StringUtils.isEmpty(userId)) {
            list = MemoDao.getCategories(userId, false, false);
        } else {
            list = MemoDao.getDefaultCategories();
        }

        if (list == null || list.size() == 0) {
            showTip(getString(R.string.no_category_tip02), true);
            return;
        }

        MemoCategory category = (MemoCategory) list.get(0);
        // A duplicate is detected by uwid in that category's table and reported instead of saved.
        boolean added = MemoDao.hasWidInTable(category.getTableName(), word.getUwid());
        if (added) {
            showTip(getString(R.string.memo_addword_repeat), true);
        } else {
            final MemoItem newItem = word.convertToMemoItem();
            // New entries get familiar and stat of 1, the word's level, the category's auth and
            // ID, and an add time equal to the update time.
            newItem.setFamiliar(1);
            newItem.setUpdateTime(StringUtils.getCurrentTime());
            newItem.setAddTime(newItem.getUpdateTime());
            newItem.setStat(1);
            newItem.setLevel(word.getLevel());
            newItem.setAuth(category.getAuth());
            newItem.setCategoryID(category.getCategoryID());
            added = MemoDao.saveItem(newItem, category.getTableName());
            if (added) {
                showTip(getString(R.string.memo_addword_success), true);
            } else {
                showTip(getString(R.string.memo_addword_fail), true);
            }
        }
    }

    private void showTip(String tip, boolean isHide) {
        try {
            // The text is laid out at tipWidth, turned into a bitmap and rotated -90 degrees; the
            // status image is hidden meanwhile.
            msgTipView.setVisibility(View.VISIBLE);
            cameraUseIV.setVisibility(View.INVISIBLE);
            TextView textView = new TextView(this);
            textView.setTextColor(Color.WHITE);
            textView.setLineSpacing(5, 1);
            textView.setTextSize(14f);
            textView.setWidth(tipWidth);
            textView.setText(tip);
            Bitmap bitmap = OcrHelper.viewToBitmap(textView);
            bitmap = OcrHelper.rotateBitmap(bitmap, -90);
            msgTipIV.setImageBitmap(bitmap);
            // Auto-hiding tips post MSG_HIDE_TIP after 1000 ms; other tips stay until hideTip, for
            // example via the back key.
            if (isHide) {
                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_TIP, 1000);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final void hideTip() {
        msgTipView.setVisibility(View.INVISIBLE);
    }

    void showStatus(String status) {
        try {
            cameraUseIV.setVisibility(View.VISIBLE);
            suggestionView.setVisibility(View.GONE);
            TextView textView = new TextView(this);
            textView.setTextColor(Color.WHITE);
            textView.setLineSpacing(5, 1);
            textView.setTextSize(14f);
            textView.setWidth(tipWidth);
            // Unlike showTip, status text is parsed as HTML, so status strings may carry markup;
            // it goes into cameraUseIV and hides the suggestion strip.
            textView.setText(Html.fromHtml(status));
            Bitmap bitmap = OcrHelper.viewToBitmap(textView);
            bitmap = OcrHelper.rotateBitmap(bitmap, -90);
            cameraUseIV.setImageBitmap(bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    private void resetStatusView() {
        // Reverses showStatus: the suggestion strip becomes visible and the status bitmap is
        // cleared and hidden.
        suggestionView.setVisibility(View.VISIBLE);
        cameraUseIV.setImageBitmap(null);
        cameraUseIV.setVisibility(View.GONE);
    }

    private void updateButtons() {
        if (currentWord != null) {
            // Sound is enabled only when the word has a non-empty scode; the tag then carries the
            // uwid that onClick plays.
            if (!StringUtils.isEmpty(currentWord.getScode())) {
                soundBtn.setSelected(true);
                soundBtn.setClickable(true);
                soundBtn.setTag(currentWord.getUwid());
            } else {
                soundBtn.setSelected(false);
                soundBtn.setClickable(false);
                soundBtn.setTag("");
            }
            // Add and lock are enabled for any current word; the add tag is the uwid passed to
            // addWordToFirstCategory.
            addBtn.setSelected(true);
            addBtn.setClickable(true);
            addBtn.setTag(currentWord.getUwid());
            lockBtn.setSelected(true);
            lockBtn.setClickable(true);
        } else {
            soundBtn.setSelected(false);
            soundBtn.setClickable(false);
            soundBtn.setTag("");
            addBtn.setSelected(false);
            addBtn.setClickable(false);
            addBtn.setTag("");
            lockBtn.setSelected(false);
            lockBtn.setClickable(false);
        }
    }

    /**
     * 给相机对焦
     */
    final void focusCamera() {
        long now = System.currentTimeMillis();
        long past = now - lastFocusTime;
        // Since && binds tighter than ||, this focuses when the handler exists and either focus is
        // unlocked with no engine or at least maxFocusAttempts attempts, or more than
        // focusIntervalMs has passed; for example, a locked focus with 3500 ms elapsed still
        // refocuses.
        if (uiHandler != null && (!focusLocked && (ocrEngine == null || focusAttempts >= maxFocusAttempts) || past > focusIntervalMs)) {
            Logger.debug(TAG, "callFocus");
            Logger.debug(TAG, "isSupportAutoFocus = " + supportAutoFocus);
            Logger.debug(TAG, "mCamera = " + camera);
            try {
                // Without autofocus support nothing happens and lastFocusTime stays put; a request
                // restarts the interval and resets focusAttempts, and any exception from it is
                // ignored.
                if (supportAutoFocus) {
                    camera.autoFocus(autoFocusCallback);
                    lastFocusTime = System.currentTimeMillis();
                    focusAttempts = 0;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 开始识别相机捕获的图片
     */
    void startRecognize(byte[] data) {
        // A frame is dropped while the engine is not ready or an earlier task is still live. When
        // the preview is not ready, a retry message is posted instead, and a frozen picture drops
        // the frame too.
        if (engineReady && (recognizeTask == null || recognizeTask.cancelled)) {
            if (!previewReady) {
                uiHandler.sendEmptyMessage(MSG_RECOGNIZE_RETRY);
            } else if (!frozen) {
                recognizeTask = new RecognizeTask(this);//起一个线程识别相机捕获到的画面
                // The frame bytes are the task's single argument.
                recognizeTask.execute(new byte[][]{data});
            }
        }
    }

    private void gotoBack() {
        Logger.debug(TAG, "gotoBack");
        // With previewReady false, startRecognize no longer starts recognition.
        previewReady = false;
        soundController.reset();
        Logger.debug(TAG, "isPrepared " + engineReady);
        // A pending OCR setup is cancelled before finishing; the activity also finishes when there
        // is no camera, and otherwise stays open here.
        if (!engineReady) {
            if (initTask != null) {
                initTask.cancelRequest();
                initTask = null;
            }
            Logger.debug(TAG, "gotoBack finish");
            finish();
        }
        if (camera == null) {
            finish();
        }
    }
}
