/*
 * Cancel button handler for the clear-cache confirmation that DialogUtil builds; a click only
 * dismisses the dialog, so no cache is touched.
 */
package cn.telleto.android.digitize.tools;

import android.app.Dialog;
import android.view.View;

class ClearCacheCancelListener implements View.OnClickListener {
    final DialogUtil owner;
    final Dialog dialog;

    ClearCacheCancelListener(DialogUtil dialogutil, Dialog dialog) {
        this.owner = dialogutil;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
