/*
 * Timer task that asks its text view to redraw, using postInvalidate so the call can come from the
 * timer's thread.
 */
package cn.telleto.android.digitize.view;

import java.util.TimerTask;

class InvalidateTask extends TimerTask {
	final FontTextView view;

	InvalidateTask(FontTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.postInvalidate();
	}
}
