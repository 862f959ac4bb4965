/*
 * Number picker callback for the lesson reminder time. A confirmed value is stored, reminders are
 * rescheduled and the shown time is refreshed; a cancel changes nothing; an out-of-range value
 * shows an error toast.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.wheel.ReminderScheduler;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.view.NumberPickerCallback;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class LessonNotifyTimeCallback implements NumberPickerCallback {
    final SettingLessonNotifyActivity activity;

    LessonNotifyTimeCallback(SettingLessonNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String newValue) {
        AppSettings.getInstance().setNotifyLessonTime(newValue);
        // Rescheduling comes after the store, so it runs with the new time already saved.
        ReminderScheduler.scheduleReminders(activity);
        activity.updateNotifyTimeView();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onInvalidRange() {
        DialogUtil.getInstance().showToastResource(activity.getApplicationContext(), R.string.erro_setting, 1000);
    }
}
