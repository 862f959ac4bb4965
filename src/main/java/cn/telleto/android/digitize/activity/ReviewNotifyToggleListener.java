/*
 * Switch handler for review reminders that keeps the activity's notifyEnabled field, the stored
 * setting and the time row in step.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.setting.OnSwitchChangeListener;
import cn.telleto.android.digitize.tools.AppSettings;

class ReviewNotifyToggleListener implements OnSwitchChangeListener {
    final SettingReviewNotifyActivity activity;

    ReviewNotifyToggleListener(SettingReviewNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean enabled) {
        // flips the stored state instead of using the switch value
        activity.notifyEnabled = !activity.notifyEnabled;
        // The toggled value is saved before the time row is refreshed.
        AppSettings.getInstance().setOpenStudyNotify(activity.notifyEnabled);
        activity.updateNotifyTimeView();
    }
}
