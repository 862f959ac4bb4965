/*
 * Counts down 60 seconds for the bind-phone code button by sending one what=1 message per second
 * to the activity's handler. Each tick carries the remaining seconds plus a tip string, with arg1
 * -1. When the count reaches 0 or the activity's cancelled flag is set, a last message carries the
 * get-code string, with arg1 1.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class BindPhoneCountdownRunnable implements Runnable {
    final BindPhoneActivity activity;
    private int remainingSeconds;

    BindPhoneCountdownRunnable(BindPhoneActivity activity) {
        this.activity = activity;
        remainingSeconds = 60;
    }

    @Override
    public void run() {
        try {
            while (remainingSeconds >= 0) {
                Message msg = new Message();
                msg.what = 1;
                if (remainingSeconds > 0 && !activity.cancelled) {
                    msg.arg1 = -1;

                    msg.obj = remainingSeconds + activity.getString(R.string.register_codeTip);
                    remainingSeconds--;
                } else {
                    msg.arg1 = 1;
                    msg.obj = activity.getString(R.string.register_get_code);
                    // Setting -1 makes the loop exit right after this final message is sent.
                    remainingSeconds = -1;
                }
                activity.handler.sendMessage(msg);
                Thread.sleep(1000L);
            }
        } catch (Exception ex) {
            Logger.error("BindPhoneActivity", ex);
        }
    }
}
