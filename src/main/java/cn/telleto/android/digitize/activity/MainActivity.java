/*
 * Runs the search home screen. onCreate picks a main fragment from the home version in AppConfig,
 * attaches it, builds a sliding side menu with its own fragment, and starts an update check. The
 * fragment reports back through the DetailCallback methods: word search, input source choice and
 * menu toggle. The activity turns these into dictionary lookups, camera, voice recognition or
 * index screens. Back key handling is layered: a shown loading dialog closes first, then an open
 * menu, then a two-press exit guarded by backPressedOnce, which a delayed message to
 * ResetFlagHandler clears. Each resume may start an order sync, and for home version "2" registers
 * with EventBus for the length of the resumed state.
 */
package cn.telleto.android.digitize.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.fragment.BaseMainFragment;
import cn.telleto.android.digitize.fragment.DetailCallback;
import cn.telleto.android.digitize.fragment.MainV1Fragment;
import cn.telleto.android.digitize.fragment.MainV2Fragment;
import cn.telleto.android.digitize.fragment.SlidingMenuFragment;
import cn.telleto.android.digitize.model.InputSource;
import cn.telleto.android.digitize.tools.AppConfig;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.ServiceUtil;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//搜索入口页面
public class MainActivity extends BaseActivity implements DetailCallback {
	/**
	 * Intent extra read in onNewIntent; any new intent that does not carry it set to true is sent
	 * on to AccountManagerActivity instead of staying here.
	 */
	public static final String EXTRA_FOR_HOME = "extra_for_home";
	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Request code for the speech recognizer launch; onActivityResult matches it to route the
	 * result to handleVoiceResult.
	 */
	private static final int REQUEST_VOICE_RECOGNITION = 1;
	public static final int DEFAULT_MODE = 0;

	private BaseMainFragment mainFragment;
	private SlidingMenuFragment slidingMenuFragment;
	private SlidingMenu slidingMenu = null;
	private HttpRequestTask syncRequest = null;
	/**
	 * Starts as "1" but is overwritten in onCreate; besides choosing the fragment it decides
	 * whether onResume and onPause register with EventBus.
	 */
	private String homeVersion = "1";

	/**
	 * Set by the first back press and checked by the second; cleared by ResetFlagHandler, onResume
	 * and onPause, so a half-finished exit never survives the screen leaving the foreground.
	 */
	boolean backPressedOnce = false;

	private Handler exitHandler = new ResetFlagHandler(this);
	/**
	 * Static and holding only a weak reference, so a pending delayed message does not keep a
	 * finished activity in memory; any message it gets clears the flag if the activity still
	 * exists.
	 */
	static class ResetFlagHandler extends Handler {
		WeakReference<MainActivity> reference;
		ResetFlagHandler(MainActivity activity) {
			reference = new WeakReference<MainActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			MainActivity activity = reference.get();
			if(null != activity) {
				activity.backPressedOnce = false;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);

		// homeVersion must be read before getMainFragment(), which picks the fragment from it. A
		// value other than "1" or "2" leaves mainFragment null.
		homeVersion = AppConfig.getHomeVersion();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, getMainFragment())
				.commit();

		initSlidingMenu();
		DigitizeApplication.getInstance().startUpdateCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the menu fragment each time the screen returns. This does nothing until
		// getSlidingMenuFragment() has created it.
		refreshSlidingMenu();
		backPressedOnce = false;
		syncOrder();

		// Uses the same homeVersion test as onPause, so every register is matched by one
		// unregister.
		if ("2".equals(homeVersion)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		backPressedOnce = false;

		if ("2".equals(homeVersion)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are dropped, so a cancelled voice recognition or login does
		// nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_VOICE_RECOGNITION:
				handleVoiceResult(data);
				break;
			// 27 is the request code MemoCategoryActivity uses to start LoginActivity; on success
			// the user info is reloaded, the menu refreshed and the account screen opened.
			case 27:
				loadUserInfo();
				refreshSlidingMenu();
				startActivity(new Intent(this, AccountManagerActivity.class));
				break;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.info(TAG, "onNewIntent");
		// A missing extra reads as false, so an intent without it is retargeted with setClass,
		// keeping its extras, and started as AccountManagerActivity.
		if(!intent.getBooleanExtra(EXTRA_FOR_HOME, false)) {
			intent.setClass(this, AccountManagerActivity.class);
			startActivity(intent);
		}
		super.onNewIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here (true), so the system never closes the activity
		// directly; the priority is loading dialog, then open menu, then the exit flow.
		boolean isKeyBack = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isLoadingShown()) {
				dismissLoading();
			} else {
				if (isMenuShowing()) {
					setMenuShown(false);
				} else {
					handleBackPress();
				}
			}
			isKeyBack = true;
		} else {
			isKeyBack = super.onKeyDown(keyCode, event);
		}
		return isKeyBack;
	}

	@Override
	public void onSearchWord(String word) {
		// An empty word skips the dictionary check and goes straight to lookUpWord; a nonempty
		// word with no local dictionary entry shows a toast and stops.
		if (!StringUtils.isEmpty(word)
				&& LocalDictSearch.getInstance().searchByKey(word) == null) {
			DialogUtil.getInstance().showToastResource(this,
					R.string.home_no_word, 1000);
			return;
		}

		lookUpWord(word);
	}

	@Override
	public void onInputSourceSelected(InputSource inputSource) {
		switch (inputSource) {
		case CAMERA:
			Intent intent = new Intent();
			intent.setClass(this, CameraTessActivity.class);
			startActivity(intent);
			break;
		case VOICE:
			startVoiceRecognition();
			break;
		case INDEX:
			Intent indexIntent = new Intent();
			// Uses the stored index category; when none is stored, the first from DictIndexUtils
			// is saved so later openings reuse it. With no categories at all, the extra carries
			// whatever empty value was read.
			String category = AppSettings.getInstance().getIndexCategoryKey();
			if (StringUtils.isEmpty(category)) {
				List categories = DictIndexUtils.getCategories();
				if (!StringUtils.isEmpty(categories)) {
					category = (String) categories.get(0);
					AppSettings.getInstance().setIndexCategoryKey(category);
				}
			}

			indexIntent.setClass(this, WordIndexActivity.class);
			indexIntent.putExtra("extra_type", category);
			startActivity(indexIntent);
			break;
		}
	}

	@Override
	public void onMenuClicked() {
		if (isMenuShowing()) {
			setMenuShown(false);
		} else {
			setMenuShown(true);
		}
	}

	/**
	 * Records the analytics event before opening the detail screen, so every lookup from this
	 * screen is counted once.
	 */
	final void lookUpWord(String word) {
		StatisticsManager.getInstance().recordEventId("a21");
		openWordDetail(word, false);
	}

	/**
	 * Lazily creates the fragment once and returns the same instance afterwards; the choice
	 * depends on homeVersion, so it must be set first.
	 */
	private BaseMainFragment getMainFragment() {
		if (mainFragment == null) {
			if ("1".equals(homeVersion)) {
				mainFragment = MainV1Fragment.newInstance();
			} else if ("2".equals(homeVersion)) {
				mainFragment = MainV2Fragment.newInstance();
			}
		}

		return mainFragment;
	}

	/**
	 * The menu fragment is placed in the R.id.menu_main container once the menu object has been
	 * set up by the preceding calls.
	 */
	private void initSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.d(0);
		slidingMenu.l(1);
		slidingMenu.f(R.dimen.sliding_menu_offset);
		slidingMenu.b(0.35f);
		slidingMenu.a(this, 1);
		slidingMenu.b(R.layout.menu_main);
		slidingMenu.n(R.drawable.shadow);
		slidingMenu.q(18);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_main, getSlidingMenuFragment()).commit();
	}

	/**
	 * Null-safe, so it reports false before initSlidingMenu has run.
	 */
	private boolean isMenuShowing() {
		return slidingMenu != null && slidingMenu.j();
	}

	/**
	 * Acts only when the requested state differs from the current one, so repeated calls with the
	 * same value do nothing.
	 */
	private void setMenuShown(boolean isShown) {
		if (isShown) {
			if (!isMenuShowing() && slidingMenu != null) {
				slidingMenu.f();
			}
		} else {
			if (isMenuShowing()) {
				slidingMenu.i();
			}
		}
	}

	/**
	 * Creates the fragment once, so refreshSlidingMenu refreshes the same instance that is
	 * attached.
	 */
	private SlidingMenuFragment getSlidingMenuFragment() {
		if (slidingMenuFragment == null) {
			slidingMenuFragment = SlidingMenuFragment.newInstance();
		}

		return slidingMenuFragment;
	}

	private void refreshSlidingMenu() {
		if (slidingMenuFragment != null) {
			slidingMenuFragment.refresh();
		}
	}

	/**
	 * EventBus delivers Boolean events here only while registered, which happens only for home
	 * version "2"; each one is passed to the main fragment.
	 */
	public void onEvent(Boolean event) {
		mainFragment.onEvent(event);
	}

	/**
	 * The dialog is not shown when isMenuShowing() is true or DictService is running. Any failure
	 * while building it is logged, and no dialog appears.
	 */
	private void showUpdateDialog(String versionName, final String downUrl,
								  List<String> updateDetails) {
		if (isMenuShowing()
				|| ServiceUtil
						.isServiceRunning(this,
								"cn.telleto.android.digitize.service.DictService")) {
			return;
		}

		String updateText;
		try {
			// Builds HTML: the version line, then numbered detail lines, then the tips and link.
			// For example, details ["A", "B"] add "1:A<br>2:B<br>" after the update_content line.
			StringBuffer buffer = new StringBuffer();
			buffer.append(getString(R.string.update_find_new_version)).append(
					versionName);
			buffer.append("<br>");
			if (updateDetails != null && updateDetails.size() > 0) {
				buffer.append(getString(R.string.update_content));
				buffer.append("<br>");
				for (int i = 0; i < updateDetails.size(); i++) {
					buffer.append(i + 1).append(":")
							.append(updateDetails.get(i));
					buffer.append("<br>");
				}
			}
			buffer.append("<br>");
			buffer.append(getString(R.string.update_tip01));
			buffer.append("<a href='http://m.wordbook.example'>http://m.wordbook.example</a>");
			buffer.append("<br>");
			buffer.append(getString(R.string.update_tip02));
			updateText = buffer.toString();
			updateText = StringUtils.toHtmlText(updateText);

			final Dialog dialog = new Dialog(this, R.style.MyDialog);
			View contentView = View.inflate(this, R.layout.update_dialog, null);
			TextView contentTV = (TextView) contentView
					.findViewById(R.id.update_dialog_content_text);
			contentTV.setGravity(Gravity.LEFT);
			contentTV.setText(Html.fromHtml(updateText));
			// Needed so the anchor added above can be tapped in the TextView.
			contentTV.setMovementMethod(LinkMovementMethod.getInstance());
			((Button) contentView.findViewById(R.id.update_dialog_sure))
					.setOnClickListener(new StartDictServiceClickListener(this,
							downUrl, dialog));
			((Button) contentView.findViewById(R.id.update_dialog_cancel))
					.setOnClickListener(new UpdateDialogCancelListener(this,
							dialog));

			dialog.setContentView(contentView);
			dialog.setOnCancelListener(new DialogCancelListener(this));
			dialog.show();
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	private void handleBackPress() {
		// At the use cap a back press shows the rating dialog and counts a use instead of running
		// the exit flow.
		if (DeadlineDialogUtil.hasReachedUseCap()) {
			DialogUtil.getInstance().showRatingDialog(MainActivity.this);
			DeadlineDialogUtil.incrementUseCount();
		} else {
			// The first press sets the flag, shows a 2000 ms toast and posts a message that clears
			// it after 2000 ms. A press at 1.5 s exits; a press at 2.5 s starts the toast again.
			if (!backPressedOnce) {
				backPressedOnce = true;
				DialogUtil.getInstance().showToastResource(MainActivity.this,
						R.string.exit_tip, 2000);
				exitHandler.sendEmptyMessageDelayed(0, 2000);
			} else {
				DialogUtil.getInstance().quitApp();
				DeadlineDialogUtil.incrementUseCount();
				finish();
			}
		}
	}

	private void handleVoiceResult(Intent data) {
		ArrayList<String> matches = data
				.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		// Each recognized phrase becomes a dialog item, and ItemChoiceListener handles the one
		// picked.
		if (matches.isEmpty()) {
			DialogUtil.getInstance().showToastResource(MainActivity.this,
					R.string.home_novoice_data, 1000);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MainActivity.this);
			builder.setTitle(R.string.home_voice);
			String[] items = new String[matches.size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = matches.get(i);
			}
			builder.setItems(items, new ItemChoiceListener(this, items));
			builder.create().show();
		}
	}

	private void startVoiceRecognition() {
		try {
			Intent intent_voice = new Intent(
					RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent_voice.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent_voice.putExtra(RecognizerIntent.EXTRA_PROMPT,
					getString(R.string.home_start_voice));
			// Asks the recognizer for US English in both the supported-languages and language
			// extras.
			intent_voice.putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, "en-US");
			intent_voice.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");

			startActivityForResult(intent_voice, REQUEST_VOICE_RECOGNITION);
		} catch (ActivityNotFoundException localActivityNotFoundException) {
			try {
				AlertDialog localAlertDialog = new AlertDialog.Builder(this)
						.create();
				localAlertDialog.setTitle(getString(R.string.tip));
				localAlertDialog
						.setMessage(getString(R.string.home_voice_msg));
				localAlertDialog.setButton(getString(R.string.yes),
						new VoiceSearchDownloadListener(this));
				localAlertDialog.setButton2(getString(R.string.no),
						new EmptyClickListener(this));
				localAlertDialog.show();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	private void syncOrder() {
		Logger.info(TAG, "syncOrder");
		Logger.info(TAG, "SharedPreferenceUtil.getInstance().isSync_order() = "+ AppSettings.getInstance().getSyncOrder());
		// Runs only while the sync flag in AppSettings is set, and cancels any earlier request so
		// at most one type-31 request is in flight.
		if (AppSettings.getInstance().getSyncOrder()) {
			Logger.info(TAG, "Syncing order");
			if (syncRequest != null) {
				syncRequest.cancelRequest();
				syncRequest = null;
			}
			syncRequest = new HttpRequestTask(31, new VersionCheckResponseListener(MainActivity.this));
			syncRequest.start("");
		}
	}
}
