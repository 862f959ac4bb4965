/*
 * Turns messages, such as those posted by WordPlanUpdateThread, into UI changes on
 * WordPlanActivity: a loading view with given text, an adapter refresh from planModel, a redraw
 * after a load, or a toast reporting a save result.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class WordPlanHandler extends android.os.Handler {
    final WordPlanActivity activity;

    /**
     * Message codes start at 3; any code not listed here does nothing beyond the base handler
     * call.
     */
    public static final int MSG_SHOW_PROGRESS = 3;
    public static final int MSG_REFRESH = 4;
    public static final int MSG_SAVE_SUCCESS = 5;
    public static final int MSG_SAVE_FAIL = 6;
    public static final int MSG_LOAD_DONE = 7;

    WordPlanHandler(WordPlanActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_PROGRESS:
                // arg1 carries the string resource id of the loading text chosen by the sender.
                activity.showLoading(msg.arg1);
                break;
            case MSG_REFRESH:
                activity.dismissLoading();
                // With a null planModel the loading view still closes, but the edit mode and
                // adapter are left untouched.
                if (activity.planModel != null) {
                    activity.updateEditMode();
                    activity.adapter.setData(activity.planModel);
                }
                break;
            case MSG_LOAD_DONE:
                activity.updateViews();
                activity.dismissLoading();
                break;
            case MSG_SAVE_SUCCESS:
                activity.dismissLoading();
                DialogUtil.getInstance().showToastResource(activity.getApplicationContext(),
                        R.string.word_plan_save_success, 1000);
                // Save success closes the screen after queuing the toast; save failure keeps the
                // screen open.
                activity.finish();
                break;
            case MSG_SAVE_FAIL:
                activity.dismissLoading();
                DialogUtil.getInstance().showToastResource(activity.getApplicationContext(),
                        R.string.word_plan_save_fail, 1000);
                break;
        }
        // The base Handler's handleMessage does nothing, so this call adds no behaviour after each
        // case.
        super.handleMessage(msg);
    }
}
