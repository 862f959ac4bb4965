/*
 * Lets the user switch lesson reminders on or off and see the stored lesson reminder time in a row
 * that shows only while reminders are on. The title view and the time row share one
 * LessonNotifyClickListener. showTimePicker reuses a single NumberPickerDialog, seeds it with the
 * stored time string and hands it a LessonNotifyTimeCallback. notifyEnabled is package-visible and
 * drives updateNotifyTimeView, which re-reads the stored time on every call.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.setting.SlipButton;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.view.NumberPickerDialog;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class SettingLessonNotifyActivity extends NavbarActivity {

	/**
	 * Stays false until onCreate loads the stored lesson reminder flag.
	 */
	boolean notifyEnabled = false;

	private SlipButton notifySwitch;
	private View timeView;
	private TextView timeText;

	private NumberPickerDialog timePickerDialog;

	private LessonNotifyClickListener timeClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_lesson_notify);
		// Must exist before initViews, which hands it to the title view.
		timeClickListener = new LessonNotifyClickListener(this);
		// Read before initViews, because both the switch state and the time row visibility
		// are based on it.
		notifyEnabled = AppSettings.getInstance().getOpenLessonNotify();
		initViews();
		// Only possible after initViews, which looks up timeView.
		timeView.setOnClickListener(timeClickListener);
		timePickerDialog = new NumberPickerDialog(this, R.style.MyDialog);
		timePickerDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onDestroy() {
		// Dismissing a still-open picker before the window goes away avoids Android's
		// leaked-window error; the reference is then dropped.
		if (timePickerDialog != null && timePickerDialog.isShowing()) {
			timePickerDialog.dismiss();
		}
		timePickerDialog = null;

		super.onDestroy();
	}

	private void initViews() {
		initTitle();
		// 3 Find Views
		notifySwitch = (SlipButton) findViewById(R.id.open_lesson_notify);
		timeView = findViewById(R.id.lesson_notify_time_view);
		timeText = (TextView) findViewById(R.id.lesson_notify_time_text_view);

		// 4 Set Listeners.
		notifySwitch.setChecked(notifyEnabled);
		notifySwitch.setOnSwitchChangeListener(new LessonNotifyToggleListener(this));
		// 5 Setup Components
		updateNotifyTimeView();
	}

	private void initTitle() {
		setTitleViewClickListener(timeClickListener);
		setTitleResource(R.string.notify_lesson_text);
	}

	/**
	 * Reads the stored time on each call instead of caching it, so a call made after the setting
	 * changes shows the new value. Only notifyEnabled decides the row: true makes it VISIBLE,
	 * false makes it GONE.
	 */
	final void updateNotifyTimeView() {
		String value = AppSettings.getInstance().getNotifyLessonTime();
		timeText.setText(value);
		if (notifyEnabled) {
			timeView.setVisibility(View.VISIBLE);
		} else {
			timeView.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog is shown first and then given its range string and a new callback, so each
	 * opening replaces the callback set by the previous one.
	 */
	final void showTimePicker() {
		timePickerDialog.show();
		String range = AppSettings.getInstance().getNotifyLessonTime();
		timePickerDialog.setRange(range);
		timePickerDialog.setCallback(new LessonNotifyTimeCallback(this));
	}

}
