/*
 * Hosts the dictionary lookup screen: it reads launch flags from the Intent, then either shows a
 * bundle-driven detail fragment when scbMode is set or runs a search that shows the word detail
 * fragment. All fragments share one container, and switchFragment keeps currentFragment pointing
 * at the visible one while the history, suggestion, deadline and detail fragments are created
 * lazily on first use. Fragment callbacks for history, suggestions, page navigation and saved
 * words lead back into search or the show methods. Voice recognition and login return through
 * onActivityResult, matched by their request codes. A long-press dialog lists the pressed word and
 * its base form with favorite buttons, and onWordAdded refreshes their text.
 */
package cn.telleto.android.digitize.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.fragment.BaseDetailFragment;
import cn.telleto.android.digitize.fragment.BaseFragment;
import cn.telleto.android.digitize.fragment.DeadlineFragment;
import cn.telleto.android.digitize.fragment.HistoryFragment;
import cn.telleto.android.digitize.fragment.HistoryListener;
import cn.telleto.android.digitize.fragment.PageNavigationListener;
import cn.telleto.android.digitize.fragment.ScbDetailFragment;
import cn.telleto.android.digitize.fragment.SuggestionFragment;
import cn.telleto.android.digitize.fragment.SuggestionListener;
import cn.telleto.android.digitize.fragment.WordDetailFragment;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.BaseEditText;
import cn.telleto.android.digitize.view.FontImageView;
import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.view.SymbolTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词查询界面
 */
public class WordDetailActivity extends BaseWebWordActivity implements
		View.OnClickListener, SuggestionListener, PageNavigationListener,
		HistoryListener {
	/** 长按对话框中原词的收藏按钮 */
	private static final int SOURCE_WORD_TYPE = 1;
	/** 长按对话框中原型的收藏按钮 */
	private static final int ARCHETYPE_WORD_TYPE = 2;

	/**
	 * Intent extra keys read in onCreate. EXTRA_SDK, EXTRA_MODE, EXTRA_SHOW_SEARCH_TITLE,
	 * EXTRA_SHOW_FOOT and EXTRA_QUICK_SEARCH are read as booleans. EXTRA_BUNDLE is passed to the
	 * detail fragment in scbMode. EXTRA_SEARCH_TEXT and EXTRA_LESSON_KEY are read as strings.
	 */
	public static final String EXTRA_SDK = "extra_sdk";
	public static final String EXTRA_MODE = "extra_mode";
	public static final String EXTRA_BUNDLE = "extra_bundle";
	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_INDEX = "extra_index";
	public static final String EXTRA_PAGEABLE = "extra_pageable";
	public static final String EXTRA_SEARCH_TEXT = "extra_search_text";
	public static final String EXTRA_SHOW_SEARCH_TITLE = "extra_show_search_title";
	/** 快速查询模式 */
	public static final String EXTRA_QUICK_SEARCH = "extra_quick_search";
	/** 显示底部工具栏 */
	public static final String EXTRA_SHOW_FOOT = "extra_show_foot";
	/** 课程关键字 */
	public static final String EXTRA_LESSON_KEY = "extra_lesson_key";
	/**
	 * Request code for the speech recognizer; it must differ from 27, the code used for the login
	 * activity, so onActivityResult can tell the two results apart.
	 */
	private static final int VOICE_REQUEST_CODE = 0;
	public static final String TAG = WordDetailActivity.class.getSimpleName();

	/**
	 * When true, search ignores its argument and always shows the detail fragment built from
	 * EXTRA_BUNDLE, and the back key never clears the search box.
	 */
	boolean scbMode = false;
	/**
	 * Chooses between the editable search header and the normal title header, and whether onResume
	 * puts focus in the search box.
	 */
	boolean showSearchTitle = false;
	/**
	 * Changes page 1 in onPageChanged from the deadline fragment to sharing with mode 3.
	 */
	boolean quickSearch = false;
	/**
	 * Passed to WordDetailFragment.newInstance only when that fragment is first created; changing
	 * it later has no effect on an existing fragment.
	 */
	private boolean showFoot = true;// 是否显示底部工具栏
	/**
	 * Holds the last value passed to setFavoriteVisible.
	 */
	boolean focusLocked = false;

	/**
	 * In SDK mode the title shows the shortened app name instead of the saved word, and the right
	 * text button reads as a start-app action.
	 */
	private boolean isSdk = false;
	private String lessonKey = null;
	private String searchText = null;

	/**
	 * The fragment last handed to switchFragment. While it is null, the next switch adds the
	 * fragment without hiding anything; after that it receives back-key events first.
	 */
	private BaseFragment currentFragment = null;
	private ScbDetailFragment scbDetailFragment = null;
	private WordDetailFragment wordDetailFragment = null;
	private HistoryFragment historyFragment = null;
	private SuggestionFragment suggestionFragment = null;
	private DeadlineFragment deadlineFragment = null;
	/**
	 * The long-press dialog while it exists; isLongPressShowing treats null as not showing, and
	 * dismissLongPressDialog sets it back to null.
	 */
	Dialog longPressDialog = null;

	/** 长按对话框中需要更新收藏状态的按钮类型：1原词，2原型 */
	int wordType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class must create first, because initViews uses header views and listeners that
		// it provides.
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust media volume, which is the stream that word
		// pronunciation plays on.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.setContentView(R.layout.activity_word_detail);

		isSdk = getIntent().getBooleanExtra(EXTRA_SDK, false);
		scbMode = getIntent().getBooleanExtra(EXTRA_MODE, false);
		showSearchTitle = getIntent().getBooleanExtra(EXTRA_SHOW_SEARCH_TITLE,
				false);
		showFoot = getIntent().getBooleanExtra(EXTRA_SHOW_FOOT, true);
		quickSearch = getIntent().getBooleanExtra(EXTRA_QUICK_SEARCH, false);

		// initViews reads isSdk and scbMode, so the Intent flags above must be read before this
		// call.
		initViews();
		loadUserInfo();

		// 设置各个界面的可见性
		if (scbMode) {
			normalTopView.setVisibility(View.VISIBLE);
			searchTopView.setVisibility(View.GONE);
			showScbDetail(getIntent().getBundleExtra(EXTRA_BUNDLE));
		} else {
			// 确定搜索界面和正常查询界面
			if (showSearchTitle) {
				normalTopView.setVisibility(View.GONE);
				searchTopView.setVisibility(View.VISIBLE);
				// Pans the window instead of resizing it and opens the keyboard right away, so the
				// user can type into the search header without tapping it.
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			} else {
				normalTopView.setVisibility(View.VISIBLE);
				searchTopView.setVisibility(View.GONE);
			}
			searchText = getIntent().getStringExtra(EXTRA_SEARCH_TEXT);
			lessonKey = getIntent().getStringExtra(EXTRA_LESSON_KEY);
			// A null search text is still passed on; on the first call it becomes the title
			// argument of the newly created WordDetailFragment.
			search(searchText);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records one analytics action each time the screen comes back to the foreground.
		StatisticsManager.getInstance().recordAction("c");
		if (showSearchTitle) {
			// Focus is requested again on each resume because dialogs or other activities may have
			// taken it away.
			searchEditText.requestFocus();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the dictionary list held by the application, so no other screen sees this
		// screen's list after it is gone.
		DigitizeApplication.getInstance().setDictList((List) null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in a fixed order, and the first step that claims it stops the rest:
		// reset a finished sound controller, hide the loading view, let the current fragment
		// handle it, clear non-empty search text in the search header, and finally finish the
		// activity. Any other key goes to the base class.
		boolean status = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 先处理查询页面的回退
			if (soundController.isFinished()) {
				soundController.reset();
				status = true;
			}
			if (!status && isLoadingShown()) {
				dismissLoading();
				status = true;
			}
			if (!status && currentFragment != null) {
				status = currentFragment.handleKeyEvent(keyCode, event);
				Logger.debug(TAG, "currentFragment.onKeyDown status = "
						+ status);
			}

			if (!status) {
				// Clearing applies only in the search header layout outside scbMode. A second back
				// press with the box already empty reaches finish.
				if (searchEditText.getText().length() != 0 && !scbMode
						&& showSearchTitle) {
					searchEditText.setText("");
					status = true;
				}
			}
			if (!status) {
				finish();
			}
		} else {
			status = super.onKeyDown(keyCode, event);
		}
		return status;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so backing out of the recognizer or the login screen
		// changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case VOICE_REQUEST_CODE:
				handleVoiceResult(data);
				break;
			// 27 is the request code used by startLoginActivity. A VIP user searches the saved
			// word again. A non-VIP user with remaining lookup quota, as reported by
			// DeadlineDialogUtil, sees the deadline fragment, and anyone else searches again.
			case 27:
				if (vip) {
					search(getSavedWordKey());
				} else if (DeadlineDialogUtil.hasLookupQuota()) {
					showDeadline();
				} else {
					search(getSavedWordKey());
				}
				// When the login result asks for phone binding, the same result Intent is
				// redirected to the account manager, so any extras it carries go along.
				if (data != null && data.getBooleanExtra("bindPhone", false)) {
					data
							.setClass(WordDetailActivity.this,
									AccountManagerActivity.class);
					startActivity(data);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
		case R.id.homeLeftBtn:
			finish();
			break;
		case R.id.right_text_btn: // title右方的start按钮，跳到启动界面后继续查询。
			goToStart();
		case R.id.homeRightBtn:// home按钮，右边。点击查询输入的单词。
			// A typed key is searched only if the local dictionary has an exact entry for it;
			// otherwise a short toast says the word was not found and the current page stays.
			String key = searchEditText.getText().toString();
			if (!StringUtils.isEmpty(key)) {
				StatisticsManager.getInstance().recordAction("a4");
				LocalDictSearch sqlSearch = LocalDictSearch.getInstance();
				Word currentWord = sqlSearch.searchByKey(key);
				if (currentWord != null) {
					search(key);
				} else {
					DialogUtil.getInstance().showToastResource(this,
							R.string.home_no_word, 1000);
				}
			}
			break;
		case R.id.rightImageView:// 有输入时清空输入，否则开始语音查询。
			// The right icon has two jobs: with text present it clears the box and reopens the
			// keyboard, and with an empty box it starts voice input.
			String key1 = searchEditText.getText().toString();
			if (!StringUtils.isEmpty(key1)) {
				searchEditText.setText("");
				showInputMethod(searchEditText);
			} else {
				StatisticsManager.getInstance().recordAction("a2");
				startVoiceSearch();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onWordAdded(String wid, boolean success) {
		super.onWordAdded(wid, success);
		// A visible long-press dialog takes the add result in place of the page, so its favorite
		// button text changes and the detail page is not reloaded. Only a detail fragment can
		// reload its page with the wid.
		if (isLongPressShowing()) {
			updateAddStatus(success);
		} else if (currentFragment instanceof BaseDetailFragment) {
			((BaseDetailFragment) currentFragment).loadDetailPage(wid, success);
		}
	}

	@Override
	public void onHistoryItemSelected(String key) {
		search(key);
	}

	@Override
	public void onHistoryScrolled() {
		// Scrolling the history list hides the keyboard so it does not cover the list.
		hideInputMethod(searchEditText);
	}

	@Override
	public void onSuggestionSelected(String key) {
		search(key);
	}

	@Override
	public void onSuggestionScrolled() {
		hideInputMethod(searchEditText);
	};

	@Override
	public void setFavoriteVisible(boolean visible) {
		// Clearing focus from the search box keeps it from taking key input while the favorite
		// state changes.
		focusLocked = visible;
		searchEditText.clearFocus();
	}

	@Override
	public void onWordSaved(String title, String wid) {
		if (!StringUtils.isEmpty(title)) {
			if (!StringUtils.isEmpty(title)) {
				// The title may hold markup; handlerTag converts it before Html.fromHtml renders
				// it into the search box. The wid is stored as the tag so later steps can find
				// which entry was shown.
				searchEditText.setText(Html.fromHtml(DigitizeTool
						.handlerTag(title)));
				searchEditText.setTag(wid);
				if (!isSdk) {
					titleText.setVisibility(View.VISIBLE);
					// The title's tag later feeds getSavedWordKey, which search after login and
					// showScbDetail both use. In SDK mode this tag is not set here.
					titleText.setTag(wid);
					titleText.setText(Html.fromHtml(DigitizeTool
							.handlerTag(title)));
				} else {
					titleText.setText(getShortAppName());
				}
			}
		}
		// Runs even for an empty title: the cursor moves to the end of the current text and the
		// keyboard is hidden.
		searchEditText.applyTypeface(true);
		searchEditText.setSelection(searchEditText.getText().length());
		hideInputMethod(searchEditText);
	}

	@Override
	public void onPageChanged(int page) {
		// Page indexes from the fragment: 0 shows history, 1 shares or shows the deadline
		// fragment, 2 asks the user to log in again. Any other index does nothing.
		switch (page) {
		case 0:
			showHistory();
			break;
		case 1:
			// 快速查询模式下分享，否则显示到期界面
			if (quickSearch) {
				shareByMode(3);
			} else {
				showDeadline();
			}
			break;
		case 2:
			showReloginDialog();
			break;
		}
	}

	@Override
	public void showHtml(String html) {
		super.showHtml(html);
		// The base class handles the HTML first, then it is shown in the word detail fragment.
		openWordDetail(html, false, false);
	}

	@Override
	public String getLessonKey() {
		return lessonKey;
	}

	@Override
	public void showBackHtml(String html) {
		// Back-page HTML is not rendered as a page; its text becomes the lookup word for the
		// long-press dialog.
		showLongPressDialog(html);
	}

	@Override
	public void onPrevious() {
		startLoginActivity();
	}

	@Override
	public void onNext() {
		openProductTrade();
	}

	private void initViews() {
		// 设置搜索界面文本输入
		searchTopView = (View) findViewById(R.id.search_top_view);
		rightImageView = (ImageView) searchTopView
				.findViewById(R.id.rightImageView);
		rightImageView = (ImageView) searchTopView
				.findViewById(R.id.rightImageView);
		searchEditText = (BaseEditText) searchTopView
				.findViewById(R.id.word_detail_search_text);
		titleView.setOnClickListener(this);
		searchEditText.applyTypeface(true);
		// Selecting all text on focus lets a new query replace the shown word without deleting it
		// first.
		searchEditText.setSelectAllOnFocus(true);
		searchEditText.setOnKeyListener(new WordDetailKeyListener(this));
		// The key listener and text watcher are attached before setText, so clearing the box here
		// already passes through the watcher.
		searchEditText.addTextChangedListener(new WordDetailSearchWatcher(this));
		searchEditText.setText("");
		searchEditText.requestFocus();
		// SDK mode shows the shortened app name and a text button for starting the full app.
		// Otherwise that button is hidden and the search box is shown.
		if (isSdk) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(getShortAppName());
			setRightTextResource(R.string.word_detail_start_app);
		} else {
			searchEditText.setVisibility(View.VISIBLE);
			rightTextBtn.setVisibility(View.GONE);
		}
		setTitleViewClickListener(this);
		setRightClickListener(this);
		homeRightButton.setOnClickListener(this);
		rightImageView.setOnClickListener(this);
		// The right icon starts out invisible but keeps its layout space; showing it again is left
		// to other code.
		hideRightImage();

		// 整个view， 搜索界面，显示\隐藏 切换
		if (scbMode) {
			searchTopView.setVisibility(View.GONE);
			normalTopView.setVisibility(View.VISIBLE);
		} else {
			normalTopView.setVisibility(View.GONE);
			searchTopView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * In scbMode the argument is ignored and the bundle detail is shown again. Otherwise the
	 * keyboard is hidden before the word detail fragment loads the text.
	 */
	final void search(String searchText) {
		if (scbMode) {
			normalTopView.setVisibility(View.VISIBLE);
			searchTopView.setVisibility(View.GONE);
			showScbDetail(getIntent().getBundleExtra(EXTRA_BUNDLE));
		} else {
			// 隐藏输入法
			hideInputMethod(searchEditText);
			showWordDetail(searchText);
		}
	}

	/*
	 * user's choice
	 */
	private void handleVoiceResult(Intent data) {
		// 填充数据
		ArrayList<String> matches = data
				.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		// The recognizer can return an empty list; this shows a toast instead of an empty choice
		// dialog.
		if (matches.isEmpty()) {
			// Nothing was returned by recognizer application :(
			DialogUtil.getInstance().showToastResource(this,
					R.string.home_novoice_data, 1000);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.home_voice);
			// The matches are copied into an array because AlertDialog.Builder.setItems needs an
			// array, and the same array lets the choice listener map a clicked index back to its
			// phrase.
			String[] words = new String[matches.size()];
			for (int i = 0; i < words.length; i++) {
				words[i] = matches.get(i);
			}
			builder.setItems(words, new WordDetailChoiceListener(this, words));
			builder.create().show();
		}
	}

	private void startVoiceSearch() {
		try {
			// Free-form recognition limited to US English. The result comes back through
			// onActivityResult with VOICE_REQUEST_CODE.
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

			// 设置语言模式格式
			intent
					.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
							RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			// 设置提示文本
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
					getString(R.string.home_start_voice));
			// 指明语言，需要设置，否则中文的地区语言设置将使用
			intent
					.putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES,
							"en-US");
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
			startActivityForResult(intent, VOICE_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			// Reached when no app on the device can handle the recognize-speech Intent; the dialog
			// lets the user accept or decline downloading one. Any failure while building the
			// dialog is only printed.
			try {
				AlertDialog alert = new AlertDialog.Builder(WordDetailActivity.this)
						.create();
				alert.setTitle(getString(R.string.tip));
				alert.setMessage(getString(R.string.home_voice_msg));
				alert.setButton(getString(R.string.yes),
						new WordDetailVoiceSearchDownloadListener(WordDetailActivity.this));
				alert.setButton2(getString(R.string.no),
						new VoiceSearchDeclineListener(WordDetailActivity.this));
				alert.show();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	// *****************登录流程******************//
	/**
	 * 显示重新登录提示框
	 */
	private void showReloginDialog() {
		// User info is loaded again so the dialog and the login that follows use current account
		// state.
		loadUserInfo();
		final Dialog myPasswordMsgDialog = new Dialog(this, R.style.MyDialog);
		View reloginView = View
				.inflate(this, R.layout.dialog_text, null);
		TextView tv_content_text = (TextView) reloginView
				.findViewById(R.id.dialog_content_text);
		tv_content_text.setText(R.string.home_relogin);
		Button sureBtn = (Button) reloginView.findViewById(R.id.sureBtn);
		sureBtn
				.setOnClickListener(new LoginAndDismissListener(this,
						myPasswordMsgDialog));
		Button canelBtn = (Button) reloginView.findViewById(R.id.cancelBtn);
		canelBtn.setOnClickListener(new DismissClickListener(this,
				myPasswordMsgDialog));

		myPasswordMsgDialog.show();
		myPasswordMsgDialog.setContentView(reloginView);
	}

	final void startLoginActivity() {
		Intent loginIntent = new Intent(WordDetailActivity.this,
				LoginActivity.class);
		// The login result comes back as request 27, where onActivityResult searches again or
		// shows the deadline page and may forward to phone binding.
		loginIntent.putExtra("tipBindPhone", true);
		loginIntent.putExtra("loginRequestFrom", 2);
		startActivityForResult(loginIntent, 27);
	}

	private void openProductTrade() {
		Intent intent = new Intent();
		intent.setClass(this, ProductTradeActivity.class);
		startActivity(intent);
	}

	private String getSavedWordKey() {
		// Returns the wid stored on the title by onWordSaved, or null if no word has been saved
		// yet.
		return (String) titleText.getTag();
	}

	final void hideRightImage() {
		rightImageView.setVisibility(View.INVISIBLE);
	}

	// *****************界面切换******************//
	private void showScbDetail(Bundle data) {
		// The bundle is used only when the fragment is first created; later calls reuse the
		// fragment and only reload the saved word.
		if (scbDetailFragment == null) {
			scbDetailFragment = ScbDetailFragment.newInstance(data);
		}
		switchFragment(currentFragment, scbDetailFragment);
		scbDetailFragment.reloadWord(getSavedWordKey());
	}

	private void showWordDetail(String title) {
		// A new fragment gets the title through newInstance and needs no reload. An existing one
		// is shown first and then told to reload the new title.
		if (wordDetailFragment == null) {
			wordDetailFragment = WordDetailFragment.newInstance(title, showSearchTitle,
					isSdk, showFoot);
			switchFragment(currentFragment, wordDetailFragment);
		} else {
			switchFragment(currentFragment, wordDetailFragment);
			wordDetailFragment.reloadWord(title);
		}
	}

	final void showHistory() {
		if (historyFragment == null) {
			historyFragment = HistoryFragment.newInstance();
		}
		switchFragment(currentFragment, historyFragment);
	}

	final void showSuggestion(String query) {
		// An empty or null query leaves the current fragment in place.
		if (!StringUtils.isEmpty(query)) {
			if (suggestionFragment == null) {
				suggestionFragment = SuggestionFragment.newInstance(query);
				switchFragment(currentFragment, suggestionFragment);
			} else {
				switchFragment(currentFragment, suggestionFragment);
				suggestionFragment.updateQuery(query);
			}
		}
	}

	private void showDeadline() {
		// A new deadline fragment is created each time the previous one has been removed, because
		// switchFragment sets this field to null when leaving it.
		if (deadlineFragment == null) {
			deadlineFragment = DeadlineFragment.newInstance();
		}
		switchFragment(currentFragment, deadlineFragment);
	}

	private void switchFragment(BaseFragment from, BaseFragment to) {
		// currentFragment is updated before each transaction so later calls compare against the
		// new target. Switching to the fragment already shown does nothing.
		// commitAllowingStateLoss lets a switch go through even after the activity's state has
		// been saved.
		if (currentFragment == null) { // 第一次添加时
			currentFragment = to;
			getSupportFragmentManager().beginTransaction().add(
							R.id.fragment_container, to).commitAllowingStateLoss();
		} else if (currentFragment != to) {
			currentFragment = to;
			if (!to.isAdded()) { // 先判断是否被add过
				getSupportFragmentManager().beginTransaction().hide(from)
						.add(R.id.fragment_container, to)
						.commitAllowingStateLoss();
			} else {
				// Leaving the deadline fragment removes it rather than hiding it, and clearing the
				// field makes the next showDeadline build a fresh one. Every other fragment is
				// only hidden, so it keeps its state.
				if (from.getClass().getSimpleName().equals(
						DeadlineFragment.class.getSimpleName())) {
					getSupportFragmentManager().beginTransaction().remove(from)
							.show(to).commitAllowingStateLoss();
					deadlineFragment = null;
				} else {
					getSupportFragmentManager().beginTransaction().hide(from)
							.show(to).commitAllowingStateLoss();
				}
			}
		}
	}

	/**
	 * 从dict程序启动start界面
	 */
	private void goToStart() {
		Intent myStart = new Intent(WordDetailActivity.this, StartActivity.class);
		// NEW_TASK starts the start screen in its own task, and this activity then finishes so
		// back does not return here.
		myStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myStart);
		this.finish();
	}

	private String getShortAppName() {
		String appName = getString(R.string.app_name);
		// Names longer than 8 characters are cut to their first 8 characters plus "...": a
		// 12-character name becomes 11 characters, while an 8-character name is unchanged.
		if (appName.length() > 8) {
			appName = appName.substring(0, 8) + "...";
		}
		return appName;
	}

	private void showLongPressDialog(String text) {
		// Phrases and entries without data are dropped, and the base form is ignored when it
		// equals the pressed text. Example: if the text is already a base form, only the source
		// word block can appear.
		if (!TextUtils.isEmpty(text)) {
			// 查找原词及其原型，词组不显示
			Word sourceWord = LocalDictSearch.getInstance().searchByKey(text);
			if (sourceWord != null) {
				InsideData inside = sourceWord.getInsideData();
				if (inside == null || "phrase".equals(inside.getType())) {
					sourceWord = null;
				}
			}
			String archetypeWordKey = LocalDictSearch.getInstance()
					.searchArchtypeKey(text);
			if (text.equals(archetypeWordKey)) {
				archetypeWordKey = null;
			}
			Word archetypeWord = LocalDictSearch.getInstance().searchByKey(
					archetypeWordKey);
			if (archetypeWord != null) {
				InsideData inside = archetypeWord.getInsideData();
				if (inside == null || "phrase".equals(inside.getType())) {
					archetypeWord = null;
				}
			}
			longPressDialog = new Dialog(this, R.style.MyDialog);
			View root = View.inflate(this,
					R.layout.dialog_long_press_result, null);
			TextView wordTitleTV = (TextView) root.findViewById(R.id.wordKeyTV);
			wordTitleTV.setText(text);
			FontTextView addScbText = (FontTextView) root
					.findViewById(R.id.wordAddScb);
			TextView wordNotFoundTV = (TextView) root
					.findViewById(R.id.wordNotFoundTV);
			View sourceContentView = (View) root
					.findViewById(R.id.sourceWordContentView);
			View archetypeContentView = (View) root
					.findViewById(R.id.rchtypeWordContentView);
			View archetypeContentOther = (View) root
					.findViewById(R.id.wordContentLine);
			// With neither word left, the dialog keeps only the pressed text and a not-found
			// message; the favorite button and both content blocks are hidden.
			if (sourceWord == null && archetypeWord == null) {
				// 提示没有相关原形或者单词
				addScbText.setVisibility(View.GONE);
				sourceContentView.setVisibility(View.GONE);
				archetypeContentView.setVisibility(View.GONE);
				wordNotFoundTV.setVisibility(View.VISIBLE);
			} else {
				wordNotFoundTV.setVisibility(View.GONE);
				// 将wid保存到收藏按钮上
				InsideData inside = sourceWord != null ? sourceWord
						.getInsideData() : archetypeWord.getInsideData();
				String wid = inside.getWid();
				if (MemoDao.hasWid(wid, userId)) {
					addScbText.setText(getString(R.string.scb_status_added));
				}
				addScbText.setOnClickListener(new WordDetailSearchClickListener(
						this, wid));

				if (sourceWord != null) {
					bindSourceWord(sourceContentView, sourceWord);
				} else {
					sourceContentView.setVisibility(View.GONE);
				}
				if (archetypeWord != null) {
					// The divider between the two blocks is hidden unless both the source word and
					// the base form are shown.
					bindArchetypeWord(archetypeContentView, archetypeWord,
							sourceWord != null);
					if (sourceWord == null) {
						archetypeContentOther.setVisibility(View.GONE);
					}
				} else {
					// 其它原型不显示
					archetypeContentView.setVisibility(View.GONE);
					// 原型和原词的分割线不显示
					archetypeContentOther.setVisibility(View.GONE);
				}
			}
			longPressDialog.setOnKeyListener(new WordDetailBackKeyListener(this));
			longPressDialog.setOnDismissListener(new WordDetailDismissListener(
					this));
			// Touching outside closes the dialog; the dismiss listener is set so the activity
			// hears about every way the dialog closes.
			longPressDialog.setCanceledOnTouchOutside(true);
			longPressDialog.setContentView(root);
			longPressDialog.show();
		}
	}

	private void dismissLongPressDialog() {
		// Clears the field even when the dialog is already hidden, so isLongPressShowing stays
		// false afterwards.
		if (isLongPressShowing()) {
			longPressDialog.dismiss();
		}
		longPressDialog = null;
	}

	private boolean isLongPressShowing() {
		return longPressDialog != null && longPressDialog.isShowing();
	}

	private void updateAddStatus(boolean success) {
		FontTextView statusTV = null;
		// wordType picks which favorite button gets the result. With its initial value 0, or any
		// other value, no button is found and no text changes.
		if (wordType == SOURCE_WORD_TYPE) {
			statusTV = (FontTextView) longPressDialog
					.findViewById(R.id.wordAddScb);
		} else if (wordType == ARCHETYPE_WORD_TYPE) {
			statusTV = (FontTextView) longPressDialog
					.findViewById(R.id.archetypeWordAddScb);
		}

		if (statusTV != null) {
			if (success) {
				statusTV
						.setText(getString(R.string.scb_status_added));
			} else {
				statusTV
						.setText(getString(R.string.scb_status_unadd));
			}
			// Forces the button to redraw with its new added or not-added text.
			statusTV.invalidate();
		}
	}

	private void bindSourceWord(View contentView, Word d) {
		InsideData inside = d.getInsideData();
		String wid = inside.getWid();
		String word = inside.getWord();
		String symbol = inside.getDefaultSymbol();
		String def = inside.getDef();
		String scode = inside.getDefaultScode();
		String lang = inside.getDefaultLang();
		String version = inside.getDefaultVersion();
		String aw = inside.getDefaultAw();

		SymbolTextView symbolTextView = (SymbolTextView) contentView
				.findViewById(R.id.sourceWordSymbol);
		// Each part is hidden when its data is empty, so a word with no phonetic symbol, sound
		// code or definition shows only the parts it has.
		if (!TextUtils.isEmpty(symbol)) {
			symbolTextView.setText(symbol);
		} else {
			symbolTextView.setVisibility(View.GONE);
		}

		FontImageView fontImageView = (FontImageView) contentView
				.findViewById(R.id.sourceWordSound);
		// The pronunciation button is shown only with a sound code; the entry's word, symbol,
		// code, language, version and aw values are stored on it and handed to its click listener.
		if (!TextUtils.isEmpty(scode)) {
			fontImageView.setNormalIcon(word);
			fontImageView.setFocusedIcon(symbol);
			fontImageView.setPressedIcon(scode);
			fontImageView.setDisabledIcon(lang);
			fontImageView.setCheckedIcon(version);
			fontImageView.setHintIcon(aw);
			fontImageView.setOnClickListener(new WordDetailFontClickListener(
					this, word, scode, symbol, lang, version, aw,
					fontImageView));
		} else {
			fontImageView.setVisibility(View.GONE);
		}

		TextView defTV = (TextView) contentView
				.findViewById(R.id.sourceWordDefTV);
		if (!TextUtils.isEmpty(def)) {
			defTV.setText(Html.fromHtml(DigitizeTool.handlerTag(def)));
		} else {
			defTV.setVisibility(View.GONE);
		}
		// Tapping anywhere on the block hands the wid to a listener.
		contentView.setOnClickListener(new WordDetailRetryListener(this, wid));
	}

	private void bindArchetypeWord(View contentView, Word d,
			boolean withSource) {
		InsideData inside = d.getInsideData();
		String wid = inside.getWid();
		String word = inside.getWord();
		String symbol = inside.getDefaultSymbol();
		String def = inside.getDef();
		String scode = inside.getDefaultScode();
		String lang = inside.getDefaultLang();
		String version = inside.getDefaultVersion();
		String aw = inside.getDefaultAw();

		TextView keyTV = (TextView) contentView
				.findViewById(R.id.archetypeKeyTV);
		if (!TextUtils.isEmpty(word)) {
			if (withSource) {
				keyTV.setText(Html.fromHtml(DigitizeTool.handlerTag(word)));
			} else {
				keyTV.setText(Html.fromHtml(DigitizeTool.handlerTag(word)));
			}
		} else {
			keyTV.setVisibility(View.GONE);
		}

		FontTextView addScbText = (FontTextView) contentView
				.findViewById(R.id.archetypeWordAddScb);
		// Without a source word, the top favorite button already carries this base form's wid, so
		// this second button is hidden. With a source word, it shows added only if MemoDao holds
		// the base form's wid for the current user.
		if (withSource) {
			// 如果有单词，不需要操作显示和隐藏
			if (MemoDao.hasWid(wid, userId)) {
				addScbText.setText(getString(R.string.scb_status_added));
			}
			addScbText
					.setOnClickListener(new WordDetailSearchListener(this, wid));
		} else {
			addScbText.setVisibility(View.GONE);
		}

		SymbolTextView symbolTextView = (SymbolTextView) contentView
				.findViewById(R.id.rchtypeWordSymbol);
		if (!TextUtils.isEmpty(symbol)) {
			symbolTextView.setText(symbol);
		} else {
			symbolTextView.setVisibility(View.GONE);
		}

		FontImageView soundTextView = (FontImageView) contentView
				.findViewById(R.id.rchtypeWordSound);
		// As in the source block, the sound button appears only with a sound code and carries the
		// same set of entry values.
		if (!TextUtils.isEmpty(scode)) {
			soundTextView.setNormalIcon(word);
			soundTextView.setFocusedIcon(symbol);
			soundTextView.setPressedIcon(scode);
			soundTextView.setDisabledIcon(lang);
			soundTextView.setCheckedIcon(version);
			soundTextView.setHintIcon(aw);
			soundTextView.setOnClickListener(new WordDetailSpeakListener(this,
					word, scode, symbol, lang, version, aw, soundTextView));
		} else {
			soundTextView.setVisibility(View.GONE);
		}

		TextView defTV = (TextView) contentView
				.findViewById(R.id.rchtypeWordDefTV);
		if (!TextUtils.isEmpty(def)) {
			defTV.setText(Html.fromHtml(DigitizeTool.handlerTag(def)));
		} else {
			defTV.setVisibility(View.GONE);
		}
		// Tapping the base form block passes its wid to a listener.
		contentView.setOnClickListener(new WordDetailDismissSearchListener(
				this, wid));
	}
}
