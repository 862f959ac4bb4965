/*
 * Forwards the four load listener events to the activity. onStart and onPrepared report progress.
 * onSuccess and onFailure first clear the activity's cdbLoader reference, then call onCdbLoaded or
 * showCdbLoadError.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.memolist.CdbLoadListener;
import cn.telleto.android.digitize.tools.Logger;

class CdbLoadCallback implements CdbLoadListener {
    final BaseCdbActivity activity;

    CdbLoadCallback(BaseCdbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.cdbLoader = null;
        activity.onCdbLoaded();
        // cdbLoader is cleared again after onCdbLoaded, so it ends null even if that call assigned
        // it.
        activity.cdbLoader = null;
        Logger.info("BaseCdbActivity", "加载词库包线程结束");
    }

    @Override
    public void onStart() {
        activity.onCdbLoadStarted();
    }

    @Override
    public void onFailure() {
        activity.cdbLoader = null;
        // Failure shows the error dialog, whose button steps back with onCdbErrorConfirmed, while
        // onPrepared steps forward with onCdbPrepared.
        activity.showCdbLoadError();
        Logger.info("BaseCdbActivity", "加载词库包线程异常");
    }

    @Override
    public void onPrepared() {
        Logger.info("BaseCdbActivity", "加载词库包线程正在努力做事...");
        activity.onCdbPrepared();
    }
}
