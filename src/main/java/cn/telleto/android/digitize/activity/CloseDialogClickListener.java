/*
 * Click listener for the login screen that dismisses the dialog passed to its constructor when the
 * view it is attached to is tapped.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

    final LoginActivity activity;

    final Dialog dialog;

    CloseDialogClickListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
