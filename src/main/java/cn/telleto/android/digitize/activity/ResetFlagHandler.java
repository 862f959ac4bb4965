/*
 * Clears the activity's backPressedOnce flag when a message with code 0 arrives; every other
 * message code is ignored.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

class ResetFlagHandler extends Handler {
    final MainActivity activity;

    ResetFlagHandler(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 重置标记
                activity.backPressedOnce = false;
                break;
        }
    }
}
