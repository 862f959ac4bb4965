/*
 * Loads the user's progress data, first making sure the plan category exists. It always sends
 * message 2 to the refresh handler afterwards, even when no loader is set.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.dao.MemoDao;

class ProgressFamiliarLoadThread extends Thread {
    final WordProgressFamiliarActivity activity;

    ProgressFamiliarLoadThread(WordProgressFamiliarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressLoader != null) {
            MemoDao.ensurePlanCategory(activity.userId);
            activity.progressLoader.load(activity.userId);
        }
        activity.refreshHandler.sendEmptyMessage(2);
    }
}
