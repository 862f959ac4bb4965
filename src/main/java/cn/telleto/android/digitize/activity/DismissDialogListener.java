/*
 * Dismisses its dialog on click and does nothing more, so the offline download activity stays
 * open.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener{

    final OffLineCikuDownLoadActivity activity;
    final Dialog dialog;

    DismissDialogListener(OffLineCikuDownLoadActivity var1, Dialog var2) {
        this.activity = var1;
        this.dialog = var2;
    }

    public void onClick(View arg0) {
        this.dialog.dismiss();
    }
}
