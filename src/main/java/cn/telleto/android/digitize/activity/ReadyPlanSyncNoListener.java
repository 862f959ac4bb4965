/*
 * Dialog button that records a declined sync choice on the activity, then closes the dialog.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class ReadyPlanSyncNoListener implements View.OnClickListener {
    final WordReadyPlanActivity activity;
    final Dialog dialog;

    ReadyPlanSyncNoListener(WordReadyPlanActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.setSyncChoice(false);
        dialog.dismiss();
    }
}
