/*
 * Shows HTML sent as message 0 in LessonActivity's dictWebView; String.valueOf turns a null
 * payload into the text "null".
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

class LessonMessageHandler extends Handler {

	final LessonActivity activity;
	
	LessonMessageHandler(LessonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String html = String.valueOf(msg.obj);
			activity.dictWebView.showWord(html);
			break;
		default:
			break;
		}
	}
}
