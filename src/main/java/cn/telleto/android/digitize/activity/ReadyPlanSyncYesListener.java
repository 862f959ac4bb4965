/*
 * Dialog button that records an accepted sync choice on the activity, then closes the dialog,
 * mirroring the decline button.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class ReadyPlanSyncYesListener implements View.OnClickListener {
    final WordReadyPlanActivity activity;
    final Dialog dialog;

    ReadyPlanSyncYesListener(WordReadyPlanActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.setSyncChoice(true);
        dialog.dismiss();
    }
}
