/*
 * Button handler for a settings dialog that only closes it; no cache is cleared and no setting
 * changes.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class SettingDialogDismissListener implements View.OnClickListener {
    final SettingActivity activity;
    final Dialog dialog;

    SettingDialogDismissListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
