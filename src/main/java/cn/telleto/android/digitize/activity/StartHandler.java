/*
 * Handler that drives the start screen: message 0 launches StartPrepareThread, and message 1, sent
 * by that thread, finishes start-up.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.tools.Logger;

class StartHandler extends Handler {
    final StartActivity activity;

    StartHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Logger.info(StartActivity.TAG, "开始准备数据");
                new StartPrepareThread(activity).start();
                break;
            case 1:
                Logger.info(StartActivity.TAG, "准备数据结束");
                // Message 1 may arrive delayed, up to three seconds after activity.startTime, as
                // scheduled by StartPrepareThread.
                activity.prepareStart();
                activity.startBottomTab();
                break;
        }
    }
}
