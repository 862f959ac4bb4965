/*
 * Closes the dialog it was built with when its view is clicked, and has no other effect.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final BaseWordActivity activity;
    final Dialog dialog;

    DialogDismissListener(BaseWordActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
