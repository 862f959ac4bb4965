/*
 * Turns the status codes posted by CdbLoadThread into listener callbacks, running them on the
 * thread whose looper was current when the thread object was constructed.
 */
package cn.telleto.android.digitize.memolist;

import android.os.Handler;
import android.os.Message;

/**
 * 词库加载消息处理
 * 
 * 
 */
class CdbLoadHandler extends Handler {

	private CdbLoadListener listener;
	final CdbLoadThread owner;

	CdbLoadHandler(CdbLoadThread owner) {
		this.owner = owner;
	}

	/**
	 * 设置监听器
	 */
	public void setListener(CdbLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * @return 当前监听器
	 */
	public CdbLoadListener getListener() {
		return listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// With no listener set, the message is consumed without a callback, and codes other than
		// the three are ignored.
		if (listener != null) {
			switch (msg.what) {
			case CdbLoadThread.MSG_START:
				listener.onStart();
				break;
			case CdbLoadThread.MSG_SUCCESS:
				listener.onSuccess();
				break;
			case CdbLoadThread.MSG_FAILURE:
				listener.onFailure();
				break;

			default:
				break;
			}
		}
		super.handleMessage(msg);
	}
}
