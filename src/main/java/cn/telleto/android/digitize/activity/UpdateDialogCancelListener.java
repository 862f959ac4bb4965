/*
 * Dismisses the dialog passed in when the view is clicked and does nothing else, so MainActivity
 * stays as it was.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class UpdateDialogCancelListener implements View.OnClickListener {

    final Dialog dialog;
    final MainActivity activity;

    UpdateDialogCancelListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
