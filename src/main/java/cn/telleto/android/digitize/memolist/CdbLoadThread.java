/*
 * Runs the dictionary check and load off the caller's thread and reports progress through
 * CdbLoadHandler: a start message first, then success or failure. Before posting success it calls
 * the listener's onPrepared directly on this worker thread, so that callback runs off the
 * handler's thread and ahead of onSuccess. onPrepared only reaches a listener that is already set
 * when the load finishes.
 */
package cn.telleto.android.digitize.memolist;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.tools.Logger;

/**
 * 词库加载线程
 * 
 * 
 */
public class CdbLoadThread extends Thread {

	private static final String TAG = "CdbLoadThread";
	/**
	 * 消息：开始加载本地词库
	 */
	public static final int MSG_START = 0x00;
	/**
	 * 消息：本地词库加载成功
	 */
	public static final int MSG_SUCCESS = 0x01;
	/**
	 * 消息：本地词库加载失败
	 */
	public static final int MSG_FAILURE = 0x02;

	private CdbLoadHandler handler;

	public CdbLoadThread() {
		super();
		handler = new CdbLoadHandler(this);
	}

	public void setListener(CdbLoadListener cdbLoadListener) {
		handler.setListener(cdbLoadListener);
	}

	@Override
	public void run() {
		// 设置Loading状态
		handler.sendEmptyMessage(MSG_START);
		if (!LocalDictSearch.getInstance().isLoadedLocalDict(false)) {
			// 如果还没有加载过词库
			LocalDictSearch.getInstance().reloadLocalDict();
			Logger.info(TAG, "词库未加载，正在加载中");
			// The outcome comes from asking isLoadedLocalDict again after the reload, not from the
			// reload call itself.
			boolean success = LocalDictSearch.getInstance().isLoadedLocalDict(false);
			if (success) {
				Logger.info(TAG, "词库加载成功");
				CdbLoadListener listener = handler.getListener();
				if (listener != null) {
					listener.onPrepared();
				}
				handler.sendEmptyMessage(MSG_SUCCESS);
			} else {
				Logger.info(TAG, "词库加载失败");
				handler.sendEmptyMessage(MSG_FAILURE);
			}
		} else {
			Logger.info(TAG, "词库加载成功");
			CdbLoadListener listener = handler.getListener();
			if (listener != null) {
				listener.onPrepared();
			}
			handler.sendEmptyMessage(MSG_SUCCESS);
		}
		super.run();
	}
}
