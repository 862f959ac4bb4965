/*
 * Routes clicks on the license screen by view id to LicenseActivity actions: the unlock view calls
 * onSuggestionScrolled, the confirm and cancel buttons close the bind-phone dialog and open the
 * main activity, and the title view finishes the screen.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class LicenseClickListener implements View.OnClickListener {

    final LicenseActivity activity;

    LicenseClickListener(LicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.license_unlock:
                // Unlock and confirm both record an analytics event before acting; cancel and back
                // do not.
                StatisticsManager.getInstance().onEvent("");
                this.activity.onSuggestionScrolled();
                break;

            case R.id.sureBtn:
                StatisticsManager.getInstance().onEvent("");
                // The dialog may not exist, so it is dismissed only when set; the main activity
                // opens either way, with true for the confirm button.
                if (this.activity.bindPhoneDialog != null) {
                    this.activity.bindPhoneDialog.dismiss();
                }
                this.activity.openMainActivity(true);
                break;

            case R.id.cancelBtn:
                if (this.activity.bindPhoneDialog != null) {
                    this.activity.bindPhoneDialog.dismiss();
                }
                // Cancel follows the same path as confirm but passes false to openMainActivity.
                this.activity.openMainActivity(false);
                break;

            case R.id.title_view: // 返回键
                this.activity.finish();
                break;
        }
    }

}
