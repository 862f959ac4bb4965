/*
 * Background loop that wakes every 50 ms until the parent's stopped flag is set. Whenever a
 * magnifier session is pending and no capture is running, it takes a full snapshot of the parent
 * view into capturedBitmap, using the busy flag to mark the capture in progress.
 */
package cn.telleto.android.digitize.view;

import cn.telleto.android.digitize.tools.Logger;

class MagnifierCaptureThread extends Thread {
	final WordDetailParentView parentView;

	MagnifierCaptureThread(WordDetailParentView view) {
		parentView = view;
	}

	@Override
	public void run() {
		while (parentView.stopped != true) {
			try {
				Thread.sleep(50);
			} catch (Exception e) {
				Logger.error("WordDetialParentView", e);
			}
			if (parentView.busy != true) {
				if (parentView.pending == true) {
					parentView.busy = true;
					parentView.capturedBitmap = parentView.captureView(parentView);
					parentView.busy = false;
				}
			}
		}
		return;
	}
}
