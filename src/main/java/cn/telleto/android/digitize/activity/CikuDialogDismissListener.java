/*
 * A close-only click handler for a dialog on the offline download screen: it dismisses the dialog
 * and changes no download item, task or adapter state.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class CikuDialogDismissListener implements View.OnClickListener {
    final OffLineCikuDownLoadActivity activity;
    final Dialog dialog;

    CikuDialogDismissListener(OffLineCikuDownLoadActivity activity,  Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
