/*
 * Cancel button handler used by DialogUtil.showRatingDialog; a click only dismisses the rating
 * dialog and opens nothing.
 */
package cn.telleto.android.digitize.tools;

import android.app.Dialog;
import android.view.View;

class ShareCancelListener
    implements View.OnClickListener {

    final DialogUtil owner;
    final Dialog dialog;

    ShareCancelListener(DialogUtil dialogutil, Dialog dialog) {
        this.owner = dialogutil;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
