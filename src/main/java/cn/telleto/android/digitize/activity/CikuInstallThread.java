/*
 * Installs a downloaded package file on its own thread through an OfflineInstaller that posts to
 * the activity's handler. On result 1 it deletes the file and stores the item's database path and
 * version in the settings. Every result is then posted to the handler, with the result as what and
 * the item as obj.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.download.OfflineInstaller;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;

class CikuInstallThread extends Thread{

    final OffLineCikuDownLoadActivity activity;
    final DownloadItem item;
    final String filePath;

    CikuInstallThread(OffLineCikuDownLoadActivity var1, DownloadItem var2, String var3) {
        this.activity = var1;
        this.item = var2;
        this.filePath = var3;
    }

    public void run() {
        // Kept on the activity, because its dbPath is read below once the install succeeds.
        activity.installTask = new OfflineInstaller(activity.handler, item.title);
        int what = activity.installTask.installFromFile(filePath);
        if(what == 1) {
            FileManagerTool.deleteFileOrDir(filePath);
            AppSettings.getInstance().putDictEntry(item.id, activity.installTask.dbPath, item.version);
        }
        Message msg = new Message();
        msg.what = what;
        msg.obj = item;
        activity.handler.sendMessage(msg);
    }
}
