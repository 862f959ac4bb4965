/*
 * Gives its subclasses shared account state, sound playback, data sync, a loading dialog, share
 * actions and navigation to the word detail screen. loadUserInfo runs in every onResume and fills
 * userId, token, phone, vip and loggedIn from LocalDao, and networkAvailable from
 * DeadlineDialogUtil; sync, the sound setup and the expiry dialog all read these fields. sync
 * starts DigitSync with the stored id and token, and DigitSync reports back through the
 * OnSyncListener methods that drive the loading dialog and toasts. For a guest, sync instead opens
 * LoginActivity with request code 27, and a successful result reloads the account in
 * onActivityResult. soundController is created in onCreate, reset in onPause and dropped in
 * onDestroy, and each resume registers this activity as its FallbackListener.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.sound.FallbackListener;
import cn.telleto.android.digitize.sound.SoundController;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.memo.DigitSync;
import cn.telleto.android.digitize.memo.DigitSync.OnSyncListener;
import cn.telleto.android.digitize.memo.DigitSync.SyncType;
import cn.telleto.android.digitize.setting.WeChatShare;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.QQShareUtils;
import cn.telleto.android.digitize.tools.SmsShareTool;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FontImageView;
import cn.telleto.android.digitize.view.LoadingDialog;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.Timer;

public abstract class BaseActivity extends FragmentActivity implements FallbackListener, OnSyncListener {
	/**
	 * loadUserInfo sets this to "0" when no account is stored, and sync and isUserInfoChanged
	 * treat "0" as a guest; BaseWordActivity.loadCategories may later rewrite it to an empty
	 * string.
	 */
	protected String userId = null;
	protected String token = null;
	protected String phone = null;
	/**
	 * Holds only the result of DeadlineDialogUtil.isWithinValidPeriod from the last
	 * updateNetworkState call.
	 */
	protected boolean networkAvailable = false;
	/**
	 * True when the stored account has isBuy 1 or a local order id exists; each onResume passes it
	 * to soundController.setLoading.
	 */
	protected boolean vip = false;
	protected boolean loggedIn = false;
	protected SoundController soundController;
	/**
	 * onCreate resets this to false; shareByMode uses it to pick the large-text expiry dialog over
	 * the limit dialog.
	 */
	protected boolean compactMode = false;
	protected AccountInfo userInfo;
	protected DigitSync digitSync;
	/**
	 * Null whenever no loading dialog is shown, because dismissLoading always clears it.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * showShareDialog sets this and dismissShareDialog clears it; the share actions below close it
	 * first.
	 */
	Dialog shareDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		compactMode = false;
		Logger.info("TAG", "有效期内查词次数:"+AppSettings.getInstance().getValidateSearchWordTime());
		Logger.info("TAG", "有效期外查词次数:"+AppSettings.getInstance().getInvalidateSearchWordTime());
		// Both helpers are built here, before onResume, which dereferences soundController.
		soundController = new SoundController(this);
		digitSync  = new DigitSync(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.b.a_2.b(this);
		// Must run before setLoading because it is what recomputes vip.
		loadUserInfo();
		soundController.setLoading(vip);
		soundController.setFallbackListener(this);
		// Registers this screen as the application's current activity; onDestroy clears that only
		// if it still points here.
		DigitizeApplication.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.b.a_2.a(this);
		
		// Guards against the null that onDestroy leaves in the field.
		if(soundController != null)
			soundController.reset();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer activity that resumed before this one is destroyed has already registered
		// itself, so the identity check keeps that registration in place.
		if (DigitizeApplication.getInstance().getCurrentActivity() == this)
			DigitizeApplication.getInstance().setCurrentActivity(null);
		// Closes any loading dialog so none stays tied to the destroyed activity.
		dismissLoading();
		soundController = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 用户成功登录,重新加载信息
		if (resultCode == Activity.RESULT_OK && requestCode == 27) {
			loadUserInfo();
			if(data!=null){
				// If the login result carries bindPhone=true, the same intent and its extras are
				// redirected to AccountManagerActivity.
				boolean bindPhone = data.getBooleanExtra("bindPhone", false);
				if(bindPhone){
					data.setClass(this, AccountManagerActivity.class);
					startActivity(data);
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 获取SoundController
	 * @return SoundController
	 */
	public SoundController getSoundController() {
		return soundController;
	}
	
	/**
	 * 刷新数据后显示提示信息
	 */
	@Override
	public void onSyncSuccess(String msg) {
		// The dialog is closed before the toast, and the onSyncDone hook runs only on success.
		dismissLoading();
		DialogUtil.getInstance().showToast(getApplicationContext(), msg, 1000);
		onSyncDone();
	}

	@Override
	public void onSyncStart() {
		// The loading text is supplied by digitSync, not by this activity.
		showLoading(digitSync.getLoadingText());
	}

	@Override
	public void OnSyncFailed(String msg) {
		// Failure closes the dialog and shows the message but skips onSyncDone.
		dismissLoading();
		DialogUtil.getInstance().showToast(getApplicationContext(), msg, 1000);
	}
	
	/**
	 * Empty hook for subclasses; only onSyncSuccess calls it.
	 */
	public void onSyncDone() {
		
	}
	
	@Override
	public void onFallback() {
		// Opens the expiry dialog with trigger value 2 when the sound controller reports a
		// fallback.
		shareByMode(2);
	}
	
	/**
	 * 加载用户基本信息
	 */
	public void loadUserInfo() {
		// Guest defaults come first: with no account, userId is "0" and token empty, while phone
		// is only overwritten when an account exists.
		userInfo = LocalDao.getUserInfo();
		userId = "0";
		token = "";
		if (userInfo != null) {
			userId = userInfo.uid;
			token = userInfo.auth;
			phone = userInfo.bindPhone;
		} 
		
		//判断查词有效期
		String orderId = LocalDao.getOrderId();
		if(userInfo!=null)
			loggedIn = true;
		else
			loggedIn = false;
		// Example: no account but a non-empty order id gives vip true; an account with isBuy 0 and
		// no order id gives false.
		if ((userInfo != null && userInfo.isBuy == 1) || !TextUtils.isEmpty(orderId)) {
			this.vip = true;
		} else {
			this.vip = false;
		}
		
		// Validity is re-evaluated on every reload.
		updateNetworkState();
	}
	
	/**
	 * 更新网络状态,检测在线查词的有效期
	 */
	public void updateNetworkState() {
		if(DeadlineDialogUtil.isWithinValidPeriod()){
			this.networkAvailable = true;
		} else {
			this.networkAvailable = false;
		}
	}
	
	/**
	 * @return 用户是否是VIP用户
	 */
	public boolean getVip() {
		return vip;
	}
	
	
	/**
	 * 弹出过期弹窗
	 */
	public void shareByMode(int trigger) {
		// compactMode chooses the dialog; loggedIn and the caller's trigger are passed through
		// unchanged.
		if(compactMode)
			DeadlineDialogUtil.showLargeTextDialog(this, loggedIn, trigger);
		else
			DeadlineDialogUtil.showLimitDialog(this, loggedIn, trigger);
	}
	
	/**
	 * 播放单词发音，图标显示播放状态
	 * @param word
	 * @param imageView
	 */
	public void playWordSound(String word, FontImageView imageView) {
		// lookupWord's result plays the sound and shows the playback state on the given icon.
		soundController.lookupWord(word).playWithView(imageView);
	}
	
	/**
	 * 加载单词发音
	 * @param spell
	 * @param ph_am_mp3
	 * @param ph_en_mp3
	 * @param ph_tts_mp3_file_ad
	 * @param ph_tts_mp3_file_ae
	 * @param ph_digitize_mp3
	 */
	public void loadSound(String spell, String ph_am_mp3, String ph_en_mp3, 
			String ph_tts_mp3_file_ad, String ph_tts_mp3_file_ae, String ph_digitize_mp3) {
		// Delegates with a null icon view.
		loadSound(spell, ph_am_mp3, ph_en_mp3, ph_tts_mp3_file_ad, ph_tts_mp3_file_ae, ph_digitize_mp3, null);
	}
	
	/**
	 * 加载单词发音
	 * @param spell
	 * @param ph_am_mp3
	 * @param ph_en_mp3
	 * @param ph_tts_mp3_file_ad
	 * @param ph_tts_mp3_file_ae
	 * @param ph_digitize_mp3
	 * @param imageView
	 */
	public void loadSound(String spell, String ph_am_mp3, String ph_en_mp3, 
			String ph_tts_mp3_file_ad, String ph_tts_mp3_file_ae, String ph_digitize_mp3, FontImageView imageView) {
		// Prepares playback from the given spelling and audio file paths, then plays with the icon
		// view.
		soundController.prepareSound(spell, ph_am_mp3, ph_en_mp3, 
				ph_tts_mp3_file_ad, ph_tts_mp3_file_ae, ph_digitize_mp3).playWithView(imageView);
	}
	
	/**
	 * 播放单词发音
	 * @param word
	 */
	public void playWordSound(String word) {
		// Same lookup as the icon overload but plays without a view.
		soundController.lookupWord(word).play();
	}
	
	/**
	 * 刷新数据
	 * @param syncType
	 */
	public void sync(SyncType syncType) {
		StatisticsManager.getInstance().logEvent("");
		// Both "0" from loadUserInfo and the empty id from BaseWordActivity.loadCategories count
		// as guests and go to login.
		if (StringUtils.isEmpty(userId) || "0".equals(userId)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tipBindPhone", false);
			intent.putExtra("loginRequestFrom", 4);
			// The result comes back to onActivityResult under request code 27.
			this.startActivityForResult(intent, 27);
		} else {
			if(digitSync!=null){
				// Type and listener are set on every call before startSync, so the callbacks come
				// to this activity.
				digitSync.setSyncType(syncType);
				digitSync.setSyncListener(this);
				digitSync.startSync(userId, token);
			}
		}
	}
	
	/**
	 * 设置光标到EditText结尾
	 * @param editText
	 */
	public void setCursorToEnd(EditText editText) {
		if (editText != null) {
			Editable editable = editText.getText();
			if (editable != null) {
				// Selecting at the text length puts the cursor after the last character; for "abc"
				// that is index 3.
				editText.setSelection(editable.length());
			}
		}
	}
	
	/**
	 * @return 加载提示框是否显示
	 */
	public boolean isLoadingShown() {
		return loadingDialog!=null && loadingDialog.isShowing();
	}
	
	/**
	 * 显示加载提示框
	 * @param resourceId
	 */
	public void showLoading(int resourceId) {
		// Resolves the string resource, then shows it through showLoadingText.
		showLoadingText(getString(resourceId));
	}
	
	/**
	 * 显示加载提示框
	 * @param msg
	 */
	public void showLoadingText(String msg) {
		// dismissLoading always nulls loadingDialog, so the null branch below always runs and each
		// call builds a fresh dialog with the new message.
		dismissLoading();
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, R.style.MyDialog, msg);
			// A non-cancelable dialog ignores the back key, so it is closed through
			// dismissLoading.
			loadingDialog.setCancelable(false);
		}
		loadingDialog.showSafely();
	}
	
	/**
	 * 关闭加载提示框
	 */
	public void dismissLoading() {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismissSafely();
		}
		// Cleared even when the dialog was not showing.
		loadingDialog = null;
	}
	
	/**
	 * 跳转到查词页
	 * @param queryWord
	 * @param quickSearch
	 */
	public void openWordDetail(String queryWord, boolean quickSearch) {
		// Shows the search title by default.
		openWordDetail(queryWord, true, quickSearch);
	}
	
	/**
	 * 跳转到查词页
	 * @param queryWord
	 * @param showSearchTitle
	 * @param quickSearch
	 */
	public void openWordDetail(String queryWord, boolean showSearchTitle, boolean quickSearch) {
		// Shows the footer by default.
		openWordDetail(queryWord, showSearchTitle, quickSearch, true);
	}
	
	/**
	 * 跳转到查词页
	 * @param queryWord
	 * @param showSearchTitle
	 * @param quickSearch
	 * @param showFoot
	 */
	public void openWordDetail(String queryWord, boolean showSearchTitle, boolean quickSearch, boolean showFoot) {
		Intent data = new Intent();

		// Single-word mode; openWordPager sets extra_mode to true and sends a bundle instead.
		data.putExtra("extra_mode", false);
		data.putExtra("extra_search_text", queryWord);
		data.putExtra("extra_show_search_title", showSearchTitle);
		data.putExtra("extra_quick_search", quickSearch);
		data.putExtra("extra_show_foot", showFoot);
		data.setClass(this, WordDetailActivity.class);
		this.startActivity(data);
	}
	
	/**
	 * 跳转到查词页
	 * @param queryWord
	 * @param lessonKey
	 */
	public void openWordDetail(String queryWord, String lessonKey) {
		// The lesson variant turns off the search title and quick search and sets no
		// extra_show_foot.
		Intent data = new Intent();

		data.putExtra("extra_mode", false);
		data.putExtra("extra_search_text", queryWord);
		data.putExtra("extra_show_search_title", false);
		data.putExtra("extra_quick_search", false);
		data.putExtra("extra_lesson_key", lessonKey);
		data.setClass(this, WordDetailActivity.class);
		this.startActivity(data);
	}
	
	/**
	 * 跳转到单词查词页
	 * @param lessonKey
	 */
	public void openLessonWord(String lessonKey) {
		// Passes a null word, so only the lesson key identifies what to show.
		openWordDetail(null, lessonKey);
	}
	
	/**
	 * 跳转到查词页
	 * @param curIndex
	 * @param title
	 * @param fromRecycle
	 */
	public void openWordPager(int curIndex, String title, boolean fromRecycle) {
		Intent data = new Intent();

		data.putExtra("extra_mode", true);
		// Paging extras are nested in one bundle under extra_bundle.
		Bundle bundle = new Bundle();
		bundle.putInt("extra_index", curIndex);
		bundle.putString("extra_title", title);
		bundle.putBoolean("extra_pageable", fromRecycle);
		data.putExtra("extra_bundle", bundle);
		data.setClass(this, WordDetailActivity.class);
		this.startActivity(data);
	}
	
	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		// Uses the focused view's window; does nothing when no view has focus.
		InputMethodManager inputManager = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE); 
		View focusView = getCurrentFocus();
		if (inputManager != null && focusView != null) {
			inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 
					InputMethodManager.HIDE_NOT_ALWAYS); 
		}
	}
	
	/**
	 * 隐藏键盘，在按钮的onClick事件里实现
	 */
	public void hideInputMethod(View v) {   
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides only while the input method is active; v must not be null.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 延时300毫秒执行键盘任务
	 */ 
	public void scheduleShowKeyboard(){
		// Each call creates a new Timer, and ShowSoftInputTask runs on that timer's background
		// thread after 300 ms.
		Timer timer = new Timer();
		timer.schedule(new ShowSoftInputTask(this), 300L);
	}

	/**
	 * 显示键盘
	 */
	public void showInputMethod(View v) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 request the keyboard with no extra options.
		imm.showSoftInput(v, 0);
	}
	
	/**
	 * 显示分享对话框
	 */
	public void showShareDialog() {
		// A new dialog is built on each call and replaces the field's previous value.
		shareDialog = new Dialog(this, R.style.MyDialog);
		View shareView = View.inflate(this, R.layout.dialog_share, null);
		
		ImageView close = (ImageView) shareView.findViewById(R.id.shareCloseBtn);
		// Each button listener receives this activity, so it can call back into it.
		close.setOnClickListener(new ShareDialogCloseListener(this));
		shareView.findViewById(R.id.share_by_weixin).setOnClickListener(new BaseActivityPrimaryListener(this));
		shareView.findViewById(R.id.share_by_friends).setOnClickListener(new BaseActivitySecondaryListener(this));
		shareView.findViewById(R.id.share_by_sina).setOnClickListener(new BaseActivityTertiaryListener(this));
		shareView.findViewById(R.id.share_by_qq).setOnClickListener(new BaseActivityQuaternaryListener(this));
		shareView.findViewById(R.id.share_by_qzone).setOnClickListener(new BaseActivityQuinaryListener(this));
		shareView.findViewById(R.id.share_by_sms).setOnClickListener(new BaseActivitySenaryListener(this));
		
		// A tap outside closes the dialog.
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.setContentView(shareView);
		shareDialog.show();
	}
	
	/**
	 * 关闭分享对话框
	 */
	public void dismissShareDialog() {
		// The field is only cleared when the dialog was showing.
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
			shareDialog = null;
		}
	}
	
	/**
	 * @return 获取app名称
	 */
	public String getAppName() {
		return getString(R.string.app_name);
	}
	
	/**
	 * @return 获取分享内容
	 */
	public String getShareRecommendText() {
		return getString(R.string.share_recomment_friend);
	}
	
	/**
	 * 获取分享图片路径
	 * @param needIcon 为true且未安装QQ时返回空路径
	 * @return 分享图片路径
	 */
	public String getSharePicturePath(boolean needIcon) {
		String sharePicturePath = "";
		// With needIcon true and QQ not installed, the path stays empty.
		if (needIcon && !QQShareUtils.isQQInstalled(getApplicationContext())) {
			
		} else {
			// Looks up an existing copy first.
			sharePicturePath = FileManagerTool.getFilePath("share_picture.png", 2);
			if (StringUtils.isEmpty(sharePicturePath)) {
				// If there is none, copies the asset into the picture directory and looks again; a
				// failed copy leaves the path empty.
				if (FileManagerTool.copyAssetFile(null, "share_picture.png", 
						FileManagerTool.getPictureDir())) {
					sharePicturePath = FileManagerTool.getFilePath("share_picture.png", 2);
				}
			}
		}
		return sharePicturePath;
	}
	
	/**
	 * 获取分享链接
	 * @return 分享链接
	 */
	public String getShareUrl() {
		// The same fixed address is used for all share targets.
		return "http://m.wordshare.example/d/";
	}
	
	void shareToWeixin(){
		// Every share action closes the share dialog before sharing.
		dismissShareDialog();
		// The two WeChat actions differ only in the boolean second argument; both pass needIcon
		// false, so a picture path is always attempted.
		WeChatShare.shareWebpage(this, false, getShareUrl(), getAppName(), getShareRecommendText(), getSharePicturePath(false));
	}
	
	void shareToWeixinFriends(){
		dismissShareDialog();
		WeChatShare.shareWebpage(this, true, getShareUrl(), getAppName(), getShareRecommendText(), getSharePicturePath(false));
	}
	
	void shareToQzone(){
		dismissShareDialog();
		String appName = getAppName();
		String title = getShareRecommendText();
		// Both QQ targets pass needIcon true, so without QQ installed they share with an empty
		// image path.
		String imagepath = getSharePicturePath(true);
		String targetUrl = getShareUrl();
		String disturl = getString(R.string.app_name);
		QQShareUtils.shareToQzone(this, appName, title, targetUrl, imagepath);
	}
	
	void shareToQQ(){
		dismissShareDialog();
		String appName = getAppName();
		String title = getShareRecommendText();
		String imageUrl = getSharePicturePath(true);
		String targetUrl = getShareUrl();
		QQShareUtils.shareToQQ(this, appName, title, targetUrl, imageUrl, getString(R.string.app_name));
	}

	void shareToSina() {
		dismissShareDialog();
		String text = getShareRecommendText();
		String imageUrl = getSharePicturePath(false);
		String url = getShareUrl();
		// The editor opens only when the recommendation text is non-empty, and gets the text, link
		// and image path.
		if (!TextUtils.isEmpty(text)) {
			Intent intent = new Intent(this, ShareEditActivity.class);
			intent.putExtra("shareContent", text);
			intent.putExtra("shareUrl", url);
			intent.putExtra("shareImageUrl", imageUrl);
			startActivity(intent);
		}
	}

	void shareToSms() {
		dismissShareDialog();
		String appName = getAppName();
		String title = getShareRecommendText();
		String targetUrl = getShareUrl();
		// Stops if the app name or link is empty; the message is the app name, a newline, then the
		// recommendation text.
		if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(targetUrl)) {
			return;
		}

		SmsShareTool.shareBySms(this, appName + "\n" + title);
	}
	
	/**
	 * 重新加载用户信息，判断用户ID是否发生变化
	 * @return
	 */
	public boolean isUserInfoChanged(){
		// An empty id is taken as "0", so a guest whose id BaseWordActivity blanked still matches
		// loadUserInfo's guest value.
		String strOldUserID = "0";
		if(!StringUtils.isEmpty(userId)){
			strOldUserID = userId;
		}
		// This reload also refreshes token, vip, loggedIn and networkAvailable as a side effect.
		loadUserInfo();
		// Example: a guest at "0" who then logs in with uid "123" returns true; a reload with the
		// same account returns false.
		if(strOldUserID.equals(userId))
			return false;
		else
			return true;
	}
	
}
