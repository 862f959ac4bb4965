/*
 * Shows the crash tip toast from its own thread. Looper.prepare gives the thread the message queue
 * a toast needs, and loop then blocks until the process is killed.
 */
package cn.telleto.android.digitize.app;

import android.os.Looper;
import android.widget.Toast;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class CrashToastThread extends Thread {
	final CrashHandler crashHandler;

	CrashToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context,
				crashHandler.context.getString(R.string.app_break_tip),
				Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
