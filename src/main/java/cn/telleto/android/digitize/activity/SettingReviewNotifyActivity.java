/*
 * Mirrors the lesson reminder screen for study review reminders: a switch reflects the stored
 * review reminder flag, and a time row showing the stored reminder time is visible only while the
 * flag is on. The title view and the time row share one ReviewNotifyClickListener. showTimePicker
 * opens a reused NumberPickerDialog seeded from the stored time and answered through
 * ReviewNotifyCallback.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.setting.SlipButton;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.view.NumberPickerDialog;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class SettingReviewNotifyActivity extends NavbarActivity {
	/**
	 * Stays false until onCreate loads the stored study reminder flag; updateNotifyTimeView reads
	 * it to show or hide the time row.
	 */
	boolean notifyEnabled = false;

	private SlipButton notifySwitch;
	private View timeView;
	private TextView timeText;

	private NumberPickerDialog timePickerDialog;

	private ReviewNotifyClickListener clickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_review_notify);
		// Created before initViews so the title view gets a listener.
		clickListener = new ReviewNotifyClickListener(this);
		// Must be read before initViews, which uses it for the switch and the time row.
		notifyEnabled = AppSettings.getInstance().getOpenStudyNotify();
		initViews();
		// timeView only exists after initViews.
		timeView.setOnClickListener(clickListener);
		timePickerDialog = new NumberPickerDialog(this, R.style.MyDialog);
		timePickerDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onDestroy() {
		// Dismisses an open picker before the activity is torn down, avoiding Android's
		// leaked-window error, and then drops the reference.
		if (timePickerDialog != null && timePickerDialog.isShowing()) {
			timePickerDialog.dismiss();
		}
		timePickerDialog = null;

		super.onDestroy();
	}

	private void initViews() {
		initTitle();
		// 3 Find Views
		notifySwitch = (SlipButton) findViewById(R.id.open_notify);
		timeView = findViewById(R.id.notify_time_view);
		timeText = (TextView) findViewById(R.id.notify_time_text_view);

		// 4 Set Listeners.
		notifySwitch.setChecked(notifyEnabled);
		notifySwitch.setOnSwitchChangeListener(new ReviewNotifyToggleListener(this));
		// 5 Setup Components
		updateNotifyTimeView();
	}

	/**
	 * Re-reads the stored review time on every call, so it reflects later changes. The row is
	 * VISIBLE only while notifyEnabled is true and GONE otherwise.
	 */
	final void updateNotifyTimeView() {
		// Time.
		String notifyTime = AppSettings.getInstance().getNotifyTime();
		timeText.setText(notifyTime);
		if (notifyEnabled) {
			timeView.setVisibility(View.VISIBLE);
		} else {
			timeView.setVisibility(View.GONE);
		}
	}

	private void initTitle() {
		setTitleViewClickListener(clickListener);
		setTitleResource(R.string.setting_notify_study);
	}

	/**
	 * Shows the dialog, then seeds it with the stored time string and a fresh callback, replacing
	 * any callback from an earlier opening.
	 */
	final void showTimePicker() {
		timePickerDialog.show();
		String range = AppSettings.getInstance().getNotifyTime();
		timePickerDialog.setRange(range);
		timePickerDialog.setCallback(new ReviewNotifyCallback(this));
	}

}
