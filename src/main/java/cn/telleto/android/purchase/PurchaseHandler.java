/*
 * Hands purchase messages to the manager on the handler's Looper thread, so work triggered by the
 * billing SDK's listener calls runs there.
 */
package cn.telleto.android.purchase;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.tools.StringUtils;

class PurchaseHandler extends Handler {
	final PurchaseManager manager;

	PurchaseHandler(PurchaseManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Initialization is finished, so the manager can now submit the order.
		case PurchaseManager.MSG_INIT_DONE:
			manager.placeOrder();
			break;
		case PurchaseManager.MSG_BILLING_DONE:
			if (manager.callback != null) {

				// Billing succeeded: a non-empty resultUrl goes to onResult, and the break skips
				// onFailure; without a callback nothing is reported.
				if (!StringUtils.isEmpty(manager.resultUrl)) {
					manager.callback.onResult(manager.resultUrl);
					break;
				}
				manager.callback.onFailure();
			}
			break;
		}
	}
}
