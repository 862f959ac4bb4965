/*
 * Runs the task chosen by taskType on its own thread, and only TASK_LOAD_DICT does any work. That
 * task asks the handler to show a loading message and loads planHelper for the user when it is
 * present. It then posts MSG_REFRESH 50 ms later, which redraws the list and hides the loading
 * view; other task types do nothing.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class ReadyPlanLoadThread extends Thread {
    public static final int TASK_LOAD_DICT = 1;

    final WordReadyPlanActivity activity;
    private int taskType = 0;

    public ReadyPlanLoadThread(WordReadyPlanActivity activity, int taskType) {
        this.activity = activity;
        this.taskType = taskType;
    }

    @Override
    public void run() {
        switch (taskType) {
            case TASK_LOAD_DICT:
                Message msg = new Message();
                msg.what = ReadyPlanHandler.MSG_UPDATE_ITEM;
                msg.arg1 = R.string.is_loading_dict;
                activity.handler.sendMessage(msg);

                if (activity.planHelper != null) {
                    activity.planHelper.load(activity.userId);
                }
                activity.handler.sendEmptyMessageDelayed(ReadyPlanHandler.MSG_REFRESH, 50);
                break;
        }
        super.run();
    }
}
