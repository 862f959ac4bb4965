/*
 * Handler that drives the plan summary load; its no-argument constructor ties it to the Looper of
 * the thread that creates it. Message 1 starts a background load, and message 2 lets updateViews
 * run back on that thread.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

class WordPlanBriefHandler extends android.os.Handler {
    final WordPlanBriefActivity activity;

    WordPlanBriefHandler(WordPlanBriefActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 1 starts WordPlanBriefLoadThread, and message 2 calls updateViews. Other codes are
     * ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                WordPlanBriefLoadThread thread = new WordPlanBriefLoadThread(activity);
                thread.start();
                break;

            case 2:
                activity.updateViews();
                break;
        }
    }
}
