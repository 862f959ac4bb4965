/*
 * Background worker for bulk plan changes and loading. The constructor picks a task, and run
 * follows the same order for each task: post a show-progress message with a task-specific string,
 * do the planModel work on this thread, then post a refresh or load-done message 50 ms later.
 * WordPlanHandler turns those messages into UI work.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

// Runs the chosen plan task off the UI thread and reports progress to the activity's handler.
class WordPlanUpdateThread extends Thread {
    final WordPlanActivity activity;

    /**
     * Task codes are matched in run; any other value skips every case, so no progress or refresh
     * message is sent.
     */
    public static final int TASK_ADD_SOME = 0;
    public static final int TASK_ADD_ALL = 1;
    public static final int TASK_DELETE = 2;
    public static final int TASK_LOAD = 3;

    /**
     * The constructor always overwrites this default.
     */
    private int taskType = TASK_ADD_SOME;

    public WordPlanUpdateThread(WordPlanActivity activity, int type) {
        this.activity = activity;
        this.taskType = type;
    }

    public void run() {
        Message msg = new Message();
        msg.what = WordPlanHandler.MSG_SHOW_PROGRESS;
        switch (taskType) {
            case TASK_ADD_SOME:
                msg.arg1 = R.string.is_adding_in_plan;
                activity.handler.sendMessage(msg);
                if (activity.planModel != null) {
                    activity.planModel.addFirstPage();
                }
                // The delayed refresh is posted only after the model work returns, so the handler
                // redraws from the changed model.
                activity.handler.sendEmptyMessageDelayed(WordPlanHandler.MSG_REFRESH, 50);
                break;

            case TASK_ADD_ALL:
                msg.arg1 = R.string.is_adding_in_plan;
                activity.handler.sendMessage(msg);
                if (activity.planModel != null) {
                    activity.planModel.addAllToMemo();
                }
                activity.handler.sendEmptyMessageDelayed(WordPlanHandler.MSG_REFRESH, 50);
                break;
            case TASK_DELETE:
                msg.arg1 = R.string.is_deleting_in_plan;
                activity.handler.sendMessage(msg);
                if (activity.planModel != null) {
                    activity.planModel.clearMemo();
                    // After the memo is cleared, the grouped view is rebuilt before the refresh
                    // message is sent.
                    activity.planModel.refreshIfGrouped();
                }
                activity.handler.sendEmptyMessageDelayed(WordPlanHandler.MSG_REFRESH, 50);
                break;
            case TASK_LOAD:
                msg.arg1 = R.string.is_loading_dict;
                activity.handler.sendMessage(msg);
                if (activity.planModel != null) {
                    // Loading ends with MSG_LOAD_DONE, which calls updateViews instead of
                    // resetting the adapter data.
                    activity.planModel.load(activity.userId);
                }
                activity.handler.sendEmptyMessageDelayed(WordPlanHandler.MSG_LOAD_DONE, 50);
                break;
        }
        // No Runnable was passed to this Thread, so Thread's own run does nothing here.
        super.run();
    }
}
