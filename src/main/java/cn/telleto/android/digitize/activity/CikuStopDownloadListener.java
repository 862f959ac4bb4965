/*
 * Dismisses the confirmation dialog and cancels the activity's current install task. installTask
 * must be non-null at click time, and CikuDownloadHandler clears it on code 4.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class CikuStopDownloadListener implements View.OnClickListener {
    final OffLineCikuDownLoadActivity activity;
    final Dialog dialog;

    CikuStopDownloadListener(OffLineCikuDownLoadActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.installTask.cancel();
    }
}
