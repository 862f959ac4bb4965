/*
 * Applies countdown updates to GetPwdActivity's get-code button on the thread whose Looper the
 * handler was created on. Messages with what 0 set the button text; arg1 -1 disables clicks, 1
 * enables them, and any other value changes only the text.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

class CodeCountdownHandler extends Handler {

	final GetPwdActivity activity;
	
	CodeCountdownHandler(GetPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.getCodeButton.setText((String) msg.obj);
			if (msg.arg1 == -1) { // 不可点击状态
				activity.getCodeButton.setClickable(false);
			} else if (msg.arg1 == 1) { // 可点击状态
				activity.getCodeButton.setClickable(true);
			}
			break;
		default:
			break;
		}
	}
}
