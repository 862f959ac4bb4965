/*
 * Posts one countdown message per second to the activity's handler for the verification code
 * prompt.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class CodeCountdownRunnable implements Runnable {
    final ModifyPasswordActivity activity;
    /**
     * The counter is never reset, so a second run on the same instance sends nothing; each
     * countdown needs a new object.
     */
    private int remainingSeconds = 60;

    CodeCountdownRunnable(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Starting at 60, messages show 60, 59 … 1 with arg1 -1. One final message follows
            // with arg1 1 and the get-code text. Setting countdownStopped jumps straight to that
            // final message.
            while (remainingSeconds >= 0) {
                Message message = new Message();
                message.what = 0;
                if ((remainingSeconds > 0) && !activity.countdownStopped) {
                    message.arg1 = -1;
                    message.obj = remainingSeconds + activity.getString(R.string.register_codeTip);
                    remainingSeconds--;
                } else {
                    message.arg1 = 1;
                    message.obj = activity.getString(R.string.register_get_code);
                    remainingSeconds = -1;
                }
                activity.handler.sendMessage(message);
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            Logger.error("ModifyPasswordActivity", e);
        }
    }
}
