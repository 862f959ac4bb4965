/*
 * Confirm handler for starting a download: it closes the dialog first, then queues the item with
 * the activity's download manager through addTask.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

import cn.telleto.android.digitize.download.DownloadItem;

class CikuDownloadStartListener implements View.OnClickListener{

    final OffLineCikuDownLoadActivity activity;
    final Dialog dialog;
    final DownloadItem item;

    CikuDownloadStartListener(OffLineCikuDownLoadActivity var1, Dialog var2, DownloadItem var3) {
        this.activity = var1;
        this.dialog = var2;
        this.item = var3;
    }

    public void onClick(View arg0) {
        this.dialog.dismiss();
        this.activity.downloadManager.addTask(this.item);
    }
}
