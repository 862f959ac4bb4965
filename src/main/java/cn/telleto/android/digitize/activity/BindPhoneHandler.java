/*
 * Applies the countdown messages on the handler's thread. Each what=1 message sets the code
 * button's text; arg1 -1 makes the button unclickable and arg1 1 makes it clickable again, while
 * any other arg1 changes only the text.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

class BindPhoneHandler extends Handler {
    BindPhoneHandler(BindPhoneActivity activity) {
        this.activity = activity;
    }

    final BindPhoneActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.codeBtn.setText((String) msg.obj);
                if (msg.arg1 == -1) {
                    activity.codeBtn.setClickable(false);
                    break;
                }
                if (msg.arg1 == 1) {
                    activity.codeBtn.setClickable(true);
                }
                break;
            default:
                break;
        }
    }
}
