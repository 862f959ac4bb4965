/*
 * Shows one lesson as HTML in a web view and reacts to calls arriving from that page through the
 * LessonOpener methods. The lesson key and name come from intent extras, and the HTML is fetched
 * on a background thread by HtmlLessonRunnable, which is given this activity's handler. Opening a
 * child lesson, a word or a parent lesson records openMode and related keys. On the next resume
 * those values decide what status is pushed back into the page, unless the user info changed, in
 * which case the whole lesson is requested again. A level-0 lesson can also show a drop-down index
 * menu that opens WordIndexActivity.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.telleto.android.digitize.dao.LessonDao;
import cn.telleto.android.digitize.html.HtmlLessonRunnable;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.tools.CommonUtils;
import cn.telleto.android.digitize.tools.DensityUtils;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.telleto.android.webview.DictWebView;

import java.util.List;

import org.json.JSONObject;

/**
 * 课程Activity
 *
 */
public class LessonActivity extends NavbarActivity implements View.OnClickListener, cn.telleto.android.webview.LessonOpener{

	/**
	 * Extra keys read in onCreate; openLessonActivity uses them to start another instance of this
	 * activity for a child lesson.
	 */
	public static final String EXTRA_LESSON_KEY = "extra_lesson_key";
	public static final String EXTRA_LESSON_NAME = "extra_lesson_name";

	private static final String TAG = LessonActivity.class.getSimpleName();
	/**
	 * Values of openMode, set by the last page call and acted on by loadCurrentContent at the next
	 * resume.
	 */
	private static final int MODE_LESSON_LIST = 0;
	private static final int MODE_WORD_DETAIL = 1;
	private static final int MODE_PARENT_LESSON = 2;
	@InjectView(R.id.webView)
	WebView mWebView;
	DictWebView dictWebView;

	private PopupWindow indexPopup = null;
	HttpRequestTask downloadTask = null;
	private String lessonKey;
	private String lessonName;
	private String wordUwid;
	private String parentLessonKey;
	/**
	 * Defaults to word-detail mode, so a resume before any page call goes to showWordDetail.
	 */
	private int openMode = MODE_WORD_DETAIL;

	/**
	 * A Handler built without a Looper binds to the thread that creates the activity; it is handed
	 * to every HtmlLessonRunnable started here.
	 */
	private Handler handler = new LessonMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson);
		ButterKnife.inject(this);
		lessonKey = getIntent().getExtras().getString(EXTRA_LESSON_KEY);
		lessonName = getIntent().getExtras().getString(EXTRA_LESSON_NAME);
		// An empty lesson key ends the activity at once; the return is needed because finish does
		// not stop the rest of onCreate from running.
		if(CommonUtils.isEmpty(lessonKey)){
			finish();
			return;
		}
		initViews();
		loadUserInfo();
		requestLessonHtml();

	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate. If isUserInfoChanged reports a change the
		// lesson HTML is fetched again; otherwise the page is updated for whatever openMode the
		// last page call set.
		if(isUserInfoChanged()){
			requestLessonHtml();
		}else{
			loadCurrentContent();
		}

		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed here and simply finishes the activity; every other key goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_view:
			finish();
			break;
		case R.id.right_text_btn:
			// The popup is toggled only when the index array resource exists; toggleIndexPopup
			// also does nothing while indexPopup is null.
			if(ResourceIdCache.getArrayId(this, "lesson_index_array") != 0){
				toggleIndexPopup();
			}
			break;
		default:
			// Any other clicked view is a menu row built in initIndexPopup, and its tag holds the
			// index type.
			openWordIndex(view);
			break;
		}

	}
	

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 27 triggers a reload, and user info is reloaded before
        // the lesson is requested again.
        if(resultCode==RESULT_OK && requestCode == 27){
        	loadUserInfo();
        	requestLessonHtml();
        }
    }
	

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Any touch-down outside the right menu button closes the index popup before the
			// touch is dispatched. The button's own click toggles the popup.
			if (!isTouchOnView(rightTextBtn, event)) {
				dismissIndexPopup();
			}
			break;
		}
		// The event is always forwarded, so a touch that closes the popup still reaches the view
		// under it.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void openLesson(String params) {
		Logger.debug(TAG, "openLesson");
		try {
			// params is a JSON object string from the page; any parse or lookup failure lands in
			// the catch, which logs it and opens nothing.
			JSONObject jsonData = JsonHelper.parseJsonObject(params);
			//取出课程关键字、名称
			String key = JsonHelper.getString(jsonData, "lesson_key");
			String name = JsonHelper.getString(jsonData, "lesson_name");
			String lockStatus = JsonHelper.getString(jsonData, "lock_status");
			// lock_status "0" opens the lesson. "1" opens it only if LessonDao finds it downloaded
			// for userId, and otherwise offers a download. "2" calls shareByMode(10). Any other
			// value does nothing.
			if("0".equals(lockStatus)){
				//课程未上锁、开启课程
				openLessonActivity(key , name);
			}else if("1".equals(lockStatus)){
				//课程上锁
				if(LessonDao.isLessonDownloaded(userId, key)){
					//课程已下载
					openLessonActivity(key , name);
				}else{
					showDownloadDialog(key);
				}
			}else if("2".equals(lockStatus)){
				//可升级
				shareByMode(10);
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			Logger.info(TAG, params+ "is not an json object");
		}
	}

	@Override
	public void openLessonWordDetailInLesson(String params) {
		Logger.debug(TAG, "openLessonWordDetailInLesson");
		try {
			JSONObject jsonData = JsonHelper.parseJsonObject(params);
			//取出单词关键字
			String key = JsonHelper.getString(jsonData, "uwid");
			if(!CommonUtils.isEmpty(key)){
				//打开单词详情
				wordUwid = key;
				openWordDetail(key, lessonKey);
				// The mode is set after openWordDetail; on the next resume showLessonList pushes
				// this lesson's learned word ids back to the page.
				openMode = MODE_LESSON_LIST;
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			Logger.info(TAG, params+ "is not an json object");
		}
	}
	
	@Override
	public void openLessonWordDetailInLessonByParentKey(String params) {
		Logger.debug(TAG, "openLessonWordDetailInLessonByParentKey");
		try {
			JSONObject jsonData = JsonHelper.parseJsonObject(params);
			//取出上级课程关键字
			parentLessonKey = JsonHelper.getString(jsonData, "parent_lesson_key");
			if(!CommonUtils.isEmpty(parentLessonKey)){
				openLessonWord(parentLessonKey);
			}
			// The mode is set even when parent_lesson_key is empty; showParentLesson then skips
			// the request because it checks the key again.
			openMode = MODE_PARENT_LESSON;
		} catch (Exception e) {
			Logger.error(TAG, e);
			Logger.info(TAG, params+ "is not an json object");
		}
	}

	@Override
	public void openLessonWordDetail(String params) {
		Logger.debug(TAG, "openLessonWordDetail");
		try {
			JSONObject jsonData = JsonHelper.parseJsonObject(params);
			//取出单词关键字
			String key = JsonHelper.getString(jsonData, "uwid");
			// Unlike the in-lesson word call, this leaves openMode and wordUwid unchanged.
			if(!CommonUtils.isEmpty(key)){
				//打开单词详情
				openWordDetail(key, false, false);
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			Logger.info(TAG, params+ "is not an json object");
		}
	}

    /**
     * 初始化WebView、标题栏和索引菜单
     */
	private void initViews(){
		// dictWebView wraps mWebView, so ButterKnife.inject must already have run; all later
		// status reports to the page go through it.
		dictWebView = new DictWebView(this);
		dictWebView.bindWebView(mWebView);
		setTitleText(lessonName);
		setTitleViewClickListener(this);
		initIndexPopup();
	}
	
	/**
	 * 课程首页时设置右上角索引菜单
	 */
	private void initIndexPopup() {
		try {
			// Only a top-level lesson gets the menu. It is built only when the lesson_index string
			// resolves to text other than its own name and both arrays resolve to nonzero ids;
			// otherwise no right text is set and indexPopup stays null.
			if(DictIndexUtils.getLevel(lessonKey) == 0){
				String homeMenu = ResourceIdCache.getStringResource(this,"lesson_index");
				int homeMenuResourceId = ResourceIdCache.getArrayId(this,"lesson_index_array");
				int homeMenuImgResourceId = ResourceIdCache.getArrayId(this,"lesson_index_type_array");
				if (!"lesson_index".equals(homeMenu) && homeMenuResourceId != 0 && homeMenuImgResourceId != 0) {
					setRightText(homeMenu);
					setRightClickListener(this);
					LinearLayout entryIndexLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_lesson_index, null);
					String[] imgresourceIds = getResources().getStringArray(homeMenuResourceId);
					String[] imgResources = getResources().getStringArray(homeMenuImgResourceId);
					if (imgresourceIds != null && imgResources != null) {
						// Labels and tags are paired by position: row i shows label i and carries
						// tag i, which openWordIndex sends as extra_type. A tag array shorter than
						// the label array throws out of the loop into the catch, leaving
						// indexPopup null.
						for (int i = 0; i < imgresourceIds.length; i++) {
							String menutxt = imgresourceIds[i];
							RelativeLayout indexItemLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_lesson_index_item, null);
							indexItemLayout.setTag(imgResources[i]);
							indexItemLayout.setOnClickListener(this);
							TextView textView = (TextView) indexItemLayout.findViewById(R.id.textView);
							textView.setText(menutxt);
							entryIndexLayout.addView(indexItemLayout);
						}
						// The popup is 140 dp wide, converted to pixels for the screen density,
						// and as tall as its rows.
						indexPopup = new PopupWindow(entryIndexLayout,DensityUtils.dip2px(this, 140.0F), LayoutParams.WRAP_CONTENT);
					}
				}
			}
			
		} catch (Exception e) {
			Logger.warn(TAG, e);
		}
	}

	/**
	 * 点击索引菜单项，打开对应索引页
	 */
	private void openWordIndex(View view) {
		try {
			if (view.getTag() != null) {
				String type = (String) view.getTag();
				// The popup is closed before WordIndexActivity starts, so it is not still open
				// when this screen comes back.
				dismissIndexPopup();
				Intent intent = new Intent(this, WordIndexActivity.class);
				intent.putExtra("extra_type", type);
				startActivity(intent);
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * 显示或隐藏索引菜单
	 */
	private void toggleIndexPopup() {
		if (indexPopup != null) {
			if (indexPopup.isShowing()) {
				indexPopup.dismiss();
			} else {
				// Shown as a drop-down anchored below rightTextBtn.
				indexPopup.showAsDropDown(rightTextBtn);
			}
		}
	}

	/**
	 * Compares the event's raw screen coordinates with the view's on-screen rectangle, with the
	 * right and bottom edges excluded. For a button at (600, 40) sized 100 by 50, x must be in
	 * [600, 700) and y in [40, 90). A null or not visible view never counts as touched.
	 */
	private boolean isTouchOnView(View view, MotionEvent event) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return false;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		float x = event.getRawX();
		float y = event.getRawY();
		return x >= location[0] && x < location[0] + view.getWidth()
				&& y >= location[1] && y < location[1] + view.getHeight();
	}

	/**
	 * 隐藏悬浮菜单
	 */
	private void dismissIndexPopup() {
		if (indexPopup != null && indexPopup.isShowing()) {
			indexPopup.dismiss();
		}
	}
	
	/**
	 * 加载课程数据
	 */
	private void requestLessonHtml(){
		Logger.info(TAG, "开始请求课程" + lessonKey + "数据");
		// Each call starts a new thread; passing null as the content key is the only difference
		// from requestLessonHtmlWithContent.
		new Thread(new HtmlLessonRunnable(userId, vip, null, lessonKey, handler)).start();
	}

	private void requestLessonHtmlWithContent(String key) {
		Logger.info(TAG, "开始请求课程" + lessonKey + "数据");
		new Thread(new HtmlLessonRunnable(userId, vip, key, lessonKey, handler)).start();
	}

	/**
	 * 打开课程
	 */
	private void openLessonActivity(String key,String name){
		// openMode and wordUwid are set so that on return showWordDetail can report the child
		// lesson's status to this page.
		openMode = MODE_WORD_DETAIL;
		wordUwid = key;
		Intent intent = new Intent(this, LessonActivity.class);
		intent.putExtra(LessonActivity.EXTRA_LESSON_KEY, key);
		intent.putExtra(LessonActivity.EXTRA_LESSON_NAME, name);
		startActivity(intent);
	}

	/**
	 * 提示下载
	 * @param key
	 */
	private void showDownloadDialog(final String key) {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_text, null);
		TextView titleText = (TextView) view.findViewById(R.id.dialog_title_text);
		TextView contentText = (TextView) view.findViewById(R.id.dialog_content_text);
		Button sureButton = (Button) view.findViewById(R.id.sureBtn);
		Button cancelButton = (Button) view.findViewById(R.id.cancelBtn);
		sureButton.setText(R.string.download);
		String downloadTip = ResourceIdCache.getStringResource(this, "lesson_download_tip");
		titleText.setText(R.string.tip);
		contentText.setText(downloadTip);
		// The confirm listener gets the lesson key and the dialog; the cancel listener gets only
		// the dialog.
		sureButton.setOnClickListener(new LessonDownloadStartListener(this,key, dialog));
		cancelButton.setOnClickListener(new LessonDialogCancelListener(this, dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 下载课程
	 * @param key
	 */
	void startLessonDownload(String key){
		// Only one install request at a time: while downloadTask is non-null, further calls do
		// nothing. It is package-private so the listener classes can call it.
		if(downloadTask == null){
			showLoading(R.string.lesson_install_tip);
			downloadTask = new HttpRequestTask(34, new String[] {key,token,userId},new LessonInstallCallback(this));
			downloadTask.start("");
		}
	}

	private void loadCurrentContent(){
		try {
			switch (openMode) {
				case MODE_LESSON_LIST:
					showLessonList();
					break;
				case MODE_WORD_DETAIL:
					showWordDetail();
					break;
				case MODE_PARENT_LESSON:
					showParentLesson();
					break;
			}
		}catch (Exception e){
			Logger.warn(TAG, e);
		}
		// Cleared after every dispatch, even after an exception, so a word or child lesson key is
		// reported only on the first resume after it was set.
		wordUwid = null;
	}

	private void showWordDetail(){
		try {
			// Reports only when wordUwid begins with lessonKey and LessonDao marks it done. With
			// lessonKey "L1", a key "L1_2" qualifies and "L2_1" does not. The level sent is this
			// lesson's own level.
			if(wordUwid.startsWith(lessonKey) && LessonDao.isLessonDone(userId, wordUwid)){
				int level = DictIndexUtils.getLevel(lessonKey);
				dictWebView.reportLessonStatus(wordUwid,level);
			}
		}catch (Exception e){
			Logger.error(TAG, e);
		}
	}

	/**
	 * 显示词表
	 */
	private void showLessonList(){
		List learnedWords = LessonDao.getLearnedWordIds(userId, lessonKey);
		// An empty list sends nothing to the page.
		if (!CommonUtils.isEmpty(learnedWords)){
			dictWebView.reportLessonWordsStatus(learnedWords);
		}
	}

	private void showParentLesson(){
		if (!CommonUtils.isEmpty(parentLessonKey)){
			requestLessonHtmlWithContent(parentLessonKey);
		}
	}
	
}
