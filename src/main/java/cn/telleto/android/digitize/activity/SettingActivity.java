/*
 * Builds the settings screen, with rows for font size, review and lesson reminders, offline
 * downloads, cache clearing and a quick-search notification switch. initViews shows or hides each
 * row from MetaDataReader and AppConfig flags. One shared click listener and several switch and
 * dialog listeners are each built with this activity, which exposes package-visible methods such
 * as showClearCacheOptions and confirmClearCache. The clear-cache flow opens a list dialog whose
 * adapter, option listener and two buttons all share one Dialog instance, and confirmClearCache
 * turns a chosen index into a message for DialogUtil. While a loading indicator is up, Back
 * cancels pendingOperation instead of leaving.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.setting.ClearCacheAdapter;
import cn.telleto.android.digitize.setting.ViewSettingItemComplex;
import cn.telleto.android.digitize.setting.ViewSettingItemSimple;
import cn.telleto.android.digitize.tools.AppConfig;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.MetaDataReader;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class SettingActivity extends NavbarActivity {

	private static final String TAG = SettingActivity.class.getSimpleName();

	ViewSettingItemComplex devModeItem;
	private ViewSettingItemSimple fontSizeItem;
	// Notification settings
	private ViewSettingItemComplex notificationItem;
	private ViewSettingItemSimple notifyStudyItem;
	private ViewSettingItemSimple notifyLessonItem;
	private ViewSettingItemSimple offlineFileItem;
	private ViewSettingItemSimple offlineManagerItem;
	private ViewSettingItemSimple clearCacheItem;

	private HttpRequestTask pendingOperation;

	/**
	 * Public and starting at 0; in confirmClearCache, index 0 selects the sound-cache message.
	 */
	public int selectedCacheType = 0;

	/**
	 * One instance serves the title view and every clickable row, and it is created with this
	 * activity when the field is initialized.
	 */
	private View.OnClickListener itemClickListener = new SettingItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		StatisticsManager.getInstance().recordPoint("h");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().recordPoint("h");
		// The offline file row is hidden on every resume as well as in initViews, so it stays gone
		// even though it has a click listener.
		hideOfflineFileItem();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is intercepted only while the loading indicator is visible. The indicator is closed
		// and any outstanding request is cancelled, and returning true stops the key from also
		// closing the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK && isLoadingShown()) {
			dismissLoading();
			if(pendingOperation != null) {
				pendingOperation.cancelRequest();
				// Cleared so that a later Back press does not cancel the same request again.
				pendingOperation = null;
			}
			ret = true;
		} else {
			// Other keys, and Back when no loading indicator shows, get the default handling,
			// which for Back closes the activity.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	private void initViews() {
		setTitleResource(R.string.setting_title);
		setTitleViewClickListener(itemClickListener);
		devModeItem = (ViewSettingItemComplex) findViewById(R.id.setting_dev_mode);
		if ("dict".equalsIgnoreCase("dev")) {
			devModeItem.setVisibility(View.VISIBLE);
			devModeItem.setSwitchListener(new DevModeToggleListener(this));
			devModeItem.setChecked(AppSettings.getInstance().getIsDevWeb());
			if (AppSettings.getInstance().getIsDevWeb()) {
				devModeItem.setDetail(DigitizeApplication.getInstance()
						.getLocalUrl());
			} else {
				devModeItem.setDetail("");
			}
		} else {
			devModeItem.setVisibility(View.GONE);
		}

		fontSizeItem = (ViewSettingItemSimple) findViewById(R.id.setting_font_size);

		// 3 Find Views.
		notificationItem = (ViewSettingItemComplex) findViewById(R.id.setting_notification);
		notifyStudyItem = (ViewSettingItemSimple) findViewById(R.id.setting_notify_study);
		notifyLessonItem = (ViewSettingItemSimple) findViewById(R.id.setting_notify_lesson);

		offlineFileItem = (ViewSettingItemSimple) findViewById(R.id.setting_offline_file_download);
		offlineManagerItem = (ViewSettingItemSimple) findViewById(R.id.setting_offline_manager_download);

		clearCacheItem = (ViewSettingItemSimple) findViewById(R.id.setting_clear_cache);

		// 4 Set Listeners.
		notifyStudyItem.setOnClickListener(itemClickListener);
		notifyLessonItem.setOnClickListener(itemClickListener);
		offlineFileItem.setOnClickListener(itemClickListener);
		offlineManagerItem.setOnClickListener(itemClickListener);
		clearCacheItem.setOnClickListener(itemClickListener);
		fontSizeItem.setOnClickListener(itemClickListener);

		// Each optional row is hidden when its feature flag is off. Rows without such a check,
		// such as clear cache, keep the visibility their layout declares.
		if (!MetaDataReader.isFontSetSupported()) {
			fontSizeItem.setVisibility(View.GONE);
		}
		if (!MetaDataReader.isReviewNotifySupported()) {
			notifyStudyItem.setVisibility(View.GONE);
		}
		if (!MetaDataReader.isLessonNotifySupported()) {
			notifyLessonItem.setVisibility(View.GONE);
		}
		// Unlike the three checks above, these two also set VISIBLE explicitly when the flag is
		// on, overriding the layout's value.
		if (!AppConfig.isQuickSearchSupported()) {
			notificationItem.setVisibility(View.GONE);
		} else {
			notificationItem.setVisibility(View.VISIBLE);
		}

		if(AppConfig.isOfflineStudySupported()) {
			offlineManagerItem.setVisibility(View.VISIBLE);
		} else {
			offlineManagerItem.setVisibility(View.GONE);
		}
		// 5 Setup Components.
		notificationItem.setSwitchListener(new SettingPushToggleListener(this));
		// The switch shows the stored quick-search preference, applied after its listener has been
		// attached.
		AppSettings appSettings = AppSettings.getInstance();
		notificationItem.setChecked(appSettings.getShowQuickSearch());

		hideOfflineFileItem();
	}

	private void hideOfflineFileItem() {
		offlineFileItem.setVisibility(View.GONE);
	}

	/**
	 * Builds a new Dialog on each call. The adapter is shared with the option listener, and the
	 * dialog with both button listeners, so selection, confirmation and dismissal all act on this
	 * one instance.
	 */
	final void showClearCacheOptions() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_list, null);
		TextView textView = (TextView) view.findViewById(R.id.dialog_title_text);
		textView.setText(R.string.clear_cache);
		ListView listView = (ListView) view.findViewById(R.id.dialog_list);
		ClearCacheAdapter adapter = new ClearCacheAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SettingOptionSelectListener(this, adapter));

		Button sureButton = (Button) view.findViewById(R.id.sureBtn);
		sureButton.setOnClickListener(new SettingDialogConfirmListener(this, dialog));

		Button cancelButton = (Button) view.findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new SettingDialogDismissListener(this, dialog));

		// The content view is attached only after show(), so the inflated view is set on a dialog
		// that is already displayed.
		dialog.show();
		dialog.setContentView(view);
	}

	/**
	 * Maps a clear-cache option index to its confirmation message: which = 2 gives
	 * clear_cache_history, and 3 gives clear_cache_all. An index outside 0 to 3 leaves resId at 0,
	 * which is still passed on with the index.
	 */
	void confirmClearCache(int which) {
		int resId = 0;
		switch (which) {
		case 0:
			resId = R.string.clear_cache_sound;
			break;
		case 1:
			resId = R.string.clear_cache_picture;
			break;
		case 2:
			resId = R.string.clear_cache_history;
			break;
		case 3:
			resId = R.string.clear_cache_all;
			break;
		}
		DialogUtil.getInstance().showClearCacheDialog(this, which, resId);
	}


}
