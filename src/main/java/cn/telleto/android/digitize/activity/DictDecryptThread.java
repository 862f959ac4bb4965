/*
 * Background worker that converts a downloaded dictionary file into a new file under the download
 * directory. It then records or removes the item's settings entry, depending on the result, and
 * reports back through the download activity's handler.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import cn.telleto.android.dcalc.LocalDict;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;

class DictDecryptThread extends Thread{

    final OffLineCikuDownLoadActivity activity;
    final DownloadItem item;
    final String dictPath;

    DictDecryptThread(OffLineCikuDownLoadActivity var1, DownloadItem var2, String var3) {
        this.activity = var1;
        this.item = var2;
        this.dictPath = var3;
    }

    public void run() {
        // The output file is named by the item id, so each run for the same id writes to the same
        // path.
        String newPath = FileManagerTool.getDownloadDir() + this.item.id;
        Message msg;
        // On success, the new path and version are stored and local dictionary search is reloaded
        // before message 1 is sent. On failure, the entry is removed and message 2 is sent with
        // arg1 set to 0.
        if(LocalDict.cryptDict2CDB(this.dictPath, newPath)) {
            AppSettings.getInstance().putDictEntry(this.item.id, newPath, this.item.version);
            LocalDictSearch.getInstance().reloadLocalDict();
            msg = new Message();
            msg.what = 1;
            msg.obj = this.item;
            this.activity.handler.sendMessage(msg);
        } else {
            AppSettings.getInstance().removeDictEntry(this.item.id);
            msg = new Message();
            msg.what = 2;
            msg.arg1 = 0;
            msg.obj = this.item;
            this.activity.handler.sendMessage(msg);
        }

        // This message is sent after either branch, and the shared handler queue delivers it after
        // the result message.
        this.activity.handler.sendEmptyMessage(5);

    }
}
