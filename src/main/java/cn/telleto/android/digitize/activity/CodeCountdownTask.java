/*
 * Runs the code countdown off the UI thread, posting one message per second to GetPwdActivity's
 * countdownHandler, which updates the button.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class CodeCountdownTask implements Runnable {

	final GetPwdActivity activity;

	private int leftSeconds;

	CodeCountdownTask(GetPwdActivity activity) {
		this.activity = activity;
		leftSeconds = 60;
	}

	@Override
	public void run() {
		try {
			// From 60 it posts 60, 59 … 1 with the button disabled, then one message that
			// re-enables it. Setting countdownStopped makes the next pass re-enable the button at
			// once.
			while (leftSeconds >= 0) {
				Message msg = new Message();
				msg.what = 0;
				if (leftSeconds > 0 && !activity.countdownStopped) {
					msg.arg1 = -1;// 不可点击状态
					msg.obj = leftSeconds + activity.getString(R.string.register_codeTip);
					leftSeconds--;
				} else {
					msg.arg1 = 1; // 可点击状态
					msg.obj = activity.getString(R.string.register_get_code);
					leftSeconds = -1; // 时间用完
				}
				activity.countdownHandler.sendMessage(msg);
				Thread.sleep(1000);
			}
		} catch (Exception e) {
			// An interrupt during sleep lands here and ends the countdown without a re-enable
			// message.
			Logger.error("GetPwdActivity", e);
		}
	}

}
