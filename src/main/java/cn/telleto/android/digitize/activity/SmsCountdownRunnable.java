/*
 * Background countdown for the SMS code button: once per second it posts message 5 to the login
 * handler with display text and a clickability flag, counting down from 60, then sends a final
 * message that re-enables the button.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class SmsCountdownRunnable implements Runnable {

    /** 倒计时 */
    private int countdown;

    final LoginActivity activity;

    SmsCountdownRunnable(LoginActivity activity) {
        this.activity = activity;
        this.countdown = 60;
    }

    @Override
    public void run() {
        try {
            // Runs 61 times when uninterrupted: 60 messages showing 60 down to 1 with arg1 -1,
            // then one reset message with arg1 1 that sets countdown to -1 and ends the loop.
            while (this.countdown >= 0) {
                Message msg = new Message();
                msg.what = 5;
                // Setting countdownStopped on the activity cuts the count short: the next pass
                // sends the reset message instead.
                if (this.countdown > 0 && !this.activity.countdownStopped) {
                    msg.arg1 = -1;
                    msg.obj = this.countdown + this.activity.getString(R.string.register_codeTip);
                    this.countdown--;
                } else {
                    msg.arg1 = 1;
                    msg.obj = this.activity.getString(R.string.register_get_code);
                    countdown = -1;
                }
                this.activity.handler.sendMessage(msg);
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            // An interrupt during sleep lands here and ends the countdown without sending the
            // reset message.
            Logger.error(LoginActivity.TAG, e);
        }
    }
}
