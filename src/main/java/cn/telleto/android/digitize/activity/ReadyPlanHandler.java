package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Carries ready-plan loading events to the handler's thread. MSG_REFRESH refreshes the list and
 * then hides the loading view. MSG_UPDATE_ITEM shows loading with the string resource id taken
 * from arg1, and MSG_DISMISS only hides the loading view.
 */
class ReadyPlanHandler extends Handler {
    public static final int MSG_REFRESH = 1;
    public static final int MSG_UPDATE_ITEM = 2;
    public static final int MSG_DISMISS = 3;

    final WordReadyPlanActivity activity;

    ReadyPlanHandler(WordReadyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                activity.refreshList();
                activity.dismissLoading();
                break;
            case MSG_UPDATE_ITEM:
                activity.showLoading(msg.arg1);
                break;
            case MSG_DISMISS:
                activity.dismissLoading();
                break;
        }
        // Codes not listed above reach only the base Handler.
        super.handleMessage(msg);
    }
}
