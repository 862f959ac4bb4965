/*
 * Dismisses its dialog on click and leaves every download item, task and adapter of the offline
 * download screen as it was.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class CikuDialogCloseListener implements View.OnClickListener {
    final OffLineCikuDownLoadActivity activity;
    final Dialog dialog;

    CikuDialogCloseListener(OffLineCikuDownLoadActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
