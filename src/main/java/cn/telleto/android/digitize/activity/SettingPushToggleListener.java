/*
 * Switch handler for the quick search notification. It logs a statistics id that differs for on
 * and off, passes the new state to QuickSearchNotification.show, and saves the choice.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.setting.OnSwitchChangeListener;
import cn.telleto.android.digitize.setting.QuickSearchNotification;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.AppSettings;

class SettingPushToggleListener implements OnSwitchChangeListener {
    final SettingActivity activity;

    SettingPushToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean enabled) {
        if (enabled)
            StatisticsManager.getInstance().recordId("h15");
        else
            StatisticsManager.getInstance().recordId("h2");

        // The application context is passed rather than the activity itself.
        QuickSearchNotification.show(activity.getApplicationContext(), enabled);
        AppSettings.getInstance().setShowQuickSearch(enabled);
    }
}
