/*
 * Confirm handler that cancels a download and resets its item. It closes the dialog, stops the
 * task, deletes the stored download record and both download files, and clears the item's
 * progress, path and extra. The item is then checked against the dictionary entry stored for its
 * id, and the package's row is toggled in the adapter.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.VersionUtil;

class CikuDownloadCancelListener implements View.OnClickListener{

    final OffLineCikuDownLoadActivity activity;
    final Dialog dialog;
    final DownloadItem item;

    CikuDownloadCancelListener(OffLineCikuDownLoadActivity var1, Dialog var2, DownloadItem var3) {
        this.activity = var1;
        this.dialog = var2;
        this.item = var3;
    }
    public void onClick(View arg0) {
        dialog.dismiss();
        activity.downloadManager.stopTask(item, false, false);
        DownloadDao.deleteByPackage(item.packageName, item.packageType);
        // Both forms of the download path, built with the flag false and then true, are deleted,
        // so neither file is left behind.
        FileManagerTool.deleteFileOrDir(FileManagerTool.buildDownloadPath(item.packageName, item.extension, false));
        FileManagerTool.deleteFileOrDir(FileManagerTool.buildDownloadPath(item.packageName, item.extension, true));
        // Status 0 is the reset state, unless the version check below raises it to 5.
        item.status = 0;
        item.progress = 0;
        item.localPath = null;
        item.extra = null;
        // With no stored entry for this id, the item stays at status 0.
        String entry = AppSettings.getInstance().getDictEntry(item.id);
        if(!StringUtils.isEmpty(entry)) {
            // the installed version follows the last tab of the entry
            int i = entry.lastIndexOf('\t');
            // The installed version is taken from the text after the last tab, so an entry
            // "x\ty\t2.1" gives "2.1". An entry with no tab counts as version "3.0".
            String version = i >= 0?
                    entry.substring(i + 1):"3.0";
            // The item becomes status 5 only when its own version compares greater than the
            // installed one. A null item version skips the comparison.
            if(item.version != null && VersionUtil.compareVersions(item.version, version) > 0) {
                item.status = 5;
            }
        }
        activity.adapter.toggleExpanded(item.packageName);
    }

}
