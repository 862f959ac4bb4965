/*
 * Background thread that runs application setup off the main thread, then tells StartHandler,
 * through message 1, to leave the start screen.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.app.AppInitializer;
import cn.telleto.android.digitize.tools.TimeUtils;

class StartPrepareThread extends Thread {
    final StartActivity activity;

    StartPrepareThread(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        AppInitializer.initApplication(activity, true);
        // keep the start screen up for at least three seconds
        if (TimeUtils.currentTimeMillis() - activity.startTime >= 3000) {
            activity.handler.sendEmptyMessage(1);
        } else {
            // Example: with startTime 1000 and setup done at 2200, the delay is 1000 + 3000 - 2200
            // = 1800 ms, so message 1 lands at 4000.
            activity.handler.sendEmptyMessageDelayed(1, activity.startTime + 3000 - TimeUtils.currentTimeMillis());
        }
    }
}
