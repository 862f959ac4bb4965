/*
 * Background check that reloads the local file index and tests whether the item's audio package is
 * present. It then saves the outcome in settings, updates the item's status and reports to the
 * download activity's handler.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import cn.telleto.android.digitize.dictionary.LocalFileSearch;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.ResourceDirs;

class LocalFileLoadThread extends Thread{

    final OffLineCikuDownLoadActivity activity;
    final DownloadItem item;

    LocalFileLoadThread(OffLineCikuDownLoadActivity var1, DownloadItem var2) {
        this.activity = var1;
        this.item = var2;
    }

    public void run() {
        LocalFileSearch.getInstance().loadLocalFile();
        Message msg;
        // If the package is found, the path from getFilePath with argument 8 is saved under the
        // package name and as a dict entry with the version, and message 1 is sent. If it is
        // missing, an empty string is saved and message 2 is sent with arg1 set to 0.
        if(LocalFileSearch.getInstance().isLoadedLocalFile(ResourceDirs.getAudioSuffix(), this.item.packageName)) {
            String code = FileManagerTool.getFilePath(this.item.packageName, 8);
            AppSettings.getInstance().putString(this.item.packageName, code);
            AppSettings.getInstance().putDictEntry(this.item.id, code, this.item.version);
            // The status is set before sendMessage, so the handler sees the new value through
            // msg.obj.
            this.item.status = 4;
            msg = new Message();
            msg.what = 1;
            msg.obj = this.item;
            this.activity.handler.sendMessage(msg);
        } else {
            AppSettings.getInstance().putString(this.item.packageName, "");
            this.item.status = 3;
            msg = new Message();
            msg.what = 2;
            msg.arg1 = 0;
            msg.obj = this.item;
            this.activity.handler.sendMessage(msg);
        }
    }
}
