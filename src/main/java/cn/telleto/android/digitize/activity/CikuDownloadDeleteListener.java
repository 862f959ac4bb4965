/*
 * Removes a downloaded package once the user confirms in the dialog. It deletes the package's
 * database rows and both path forms, resets the in-memory item according to its status, then
 * toggles the package's row in the adapter.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;

class CikuDownloadDeleteListener implements View.OnClickListener {
    final OffLineCikuDownLoadActivity activity;
    final Dialog dialog;
    final DownloadItem item;

    CikuDownloadDeleteListener(OffLineCikuDownLoadActivity activity, Dialog dialog, DownloadItem item){
        this.activity=activity;
        this.dialog=dialog;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DownloadDao.deleteByPackage(item.packageName, item.packageType);
        // Both forms of the path built by buildDownloadPath are removed, the false one and the
        // true one.
        FileManagerTool.deleteFileOrDir(FileManagerTool.buildDownloadPath(item.packageName, item.extension, false));
        FileManagerTool.deleteFileOrDir(FileManagerTool.buildDownloadPath(item.packageName, item.extension, true));
        // Status 5 keeps its status and progress, and only the task and thread references are
        // dropped.
        if (item.status == 5) {
            item.downloadTask = null;
            item.downloadThread = null;
        } else if (item.status == 4) {
            if (".audio".equals(item.extension)) {
                item.status = 0;
                item.progress = 0;
                item.downloadTask = null;
                item.downloadThread = null;
                AppSettings.getInstance().removeDictEntry(item.id);
            } else {
                item.downloadTask = null;
                item.downloadThread = null;
            }
        } else {
            item.status = 0;
            item.progress = 0;
            item.downloadTask = null;
            item.downloadThread = null;
        }
        activity.adapter.toggleExpanded(item.packageName);

    }
}
