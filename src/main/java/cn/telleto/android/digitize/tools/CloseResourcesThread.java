/*
 * Cleanup work for app quit, run off the caller's thread because DialogUtil.quitApp starts it. In
 * order, it closes the local dictionary and file searches, stops all download tasks, clears the
 * session, calls DataBaseTool.closeAll and empties the resource id caches.
 */
package cn.telleto.android.digitize.tools;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.LocalFileSearch;
import cn.telleto.android.digitize.download.CikuDownloadManager;

class CloseResourcesThread extends Thread {
    final DialogUtil owner;

    CloseResourcesThread(DialogUtil dialogutil) {
        this.owner = dialogutil;
    }

    @Override
    public void run() {
        LocalDictSearch.getInstance().closeLocalDict();
        LocalFileSearch.getInstance().closeLocalFile();
        CikuDownloadManager.getInstance().stopAllTasks(false);
        DigitizeApplication.getInstance().clearSession();
        DataBaseTool.closeAll();
        ResourceIdCache.clearCaches();
    }
}
