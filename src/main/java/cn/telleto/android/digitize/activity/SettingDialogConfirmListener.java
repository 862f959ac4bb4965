/*
 * Confirm button for the clear cache dialog: it closes the dialog, then clears the cache type last
 * picked in the list.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class SettingDialogConfirmListener implements View.OnClickListener {
    final SettingActivity activity;
    final Dialog dialog;

    SettingDialogConfirmListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // selectedCacheType holds the list position stored by SettingOptionSelectListener.
        activity.confirmClearCache(activity.selectedCacheType);
    }
}
