/*
 * Background thread that calls LocalDao.markAllMessagesRead off the UI thread and reports nothing
 * back to the activity.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.dao.LocalDao;

class UserMessageSyncThread extends Thread {
    final UserMessageActivity activity;

    UserMessageSyncThread(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocalDao.markAllMessagesRead();
    }
}
