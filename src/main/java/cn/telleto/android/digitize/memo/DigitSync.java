/*
 * Runs one sync request at a time and reports its progress to an OnSyncListener. startSync cleans
 * up its arguments, then shows a toast and returns if a sync is already running or no network is
 * connected. Otherwise it calls onSyncStart, starts an HttpRequestTask with this object as
 * callback, and sets the busy flag. OnHttpResponse or OnHttpError then reports success or failure
 * with a message chosen by syncType, and clears the flag and the task. SyncType starts as SYNC_SCB
 * and only decides which string resources are used.
 */
package cn.telleto.android.digitize.memo;

import android.app.Activity;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class DigitSync implements HttpCallback {
	
	private static final String TAG = DigitSync.class.getSimpleName(); 
	/**
	 * Busy flag that stops overlapping requests; it is set after the task starts and cleared in
	 * both callbacks.
	 */
	private boolean isSyncing;
	private HttpRequestTask task;
	private SyncType syncType;
	private OnSyncListener listener;
	private Activity activity;
	
	public DigitSync(Activity activity){
		this.activity = activity;
		isSyncing = false;
		syncType = SyncType.SYNC_SCB;
	}
	
	public void setSyncType(SyncType syncType){
		this.syncType = syncType;
	}
	
	public void setSyncListener(OnSyncListener listener) {
		this.listener = listener;
	}
	/**
	 * 发起同步请求
	 */
	public void startSync(String auth, String sync_time) {
		Logger.debug(TAG, "startSync");
		// A null or "0" account is sent as an empty string, and a null sync time is also sent as
		// empty.
		if (auth == null || "0".equals(auth)) {
			auth = "";
		}
		if (sync_time == null) {
			sync_time = "";
		}
		if (isSyncing()) {
			DialogUtil.getInstance().showToastResource(activity,
					R.string.sync_tip,1000);
			return;
		}
		if (!NetworkUtils.isAnyNetworkConnected()) {
			DialogUtil.getInstance().showToastResource(activity,
					R.string.no_network, 1000);
			return;
		}
		
		if (listener != null) {
			listener.onSyncStart();
		}
		// The request carries auth and sync_time as its parameters, in that order.
		task = new HttpRequestTask(26, new Object[] { auth, sync_time }, this);
		task.start("");
		// Only this path sets the flag; both early returns above leave it as it was.
		setSyncing(true);
	}
	
	
	@Override
	public void OnHttpResponse(int task_id, HttpResult response) {
		// Only a status equal to AccountBusiness.okStatus counts as success; any other status goes
		// to OnSyncFailed.
		if (AccountBusiness.okStatus.equals(response.status)) {
			if (listener != null) {
				Logger.debug(TAG, "OnHttpResponse-->onSyncSuccess");
				listener.onSyncSuccess(activity.getString(getSuccessText()));
			}
		} else {
			if (listener != null) {
				Logger.debug(TAG, "OnHttpResponse-->OnSyncFailed");
				listener.OnSyncFailed(activity.getString(getFailText()));
			}
		}
		// The flag is cleared even when no listener is set, so a later startSync is not blocked.
		setSyncing(false);
		task = null;
	}

	@Override
	public void OnHttpError(int task_id) {
		if (listener != null) {
			Logger.debug(TAG, "OnHttpResponse-->OnSyncFailed");
			listener.OnSyncFailed(activity.getString(getFailText()));
		}
		setSyncing(false);
		task = null;
	}
	
	/**
	 * The three text getters follow one pattern: they start with the vocabulary-notebook string
	 * and swap in the word-plan string only for SYNC_PLAN.
	 */
	public int getLoadingText() {
		int loadingId = R.string.syncing;
		switch(syncType){
		case SYNC_SCB:
			break;
		case SYNC_PLAN:
			loadingId = R.string.word_plan_syncing;
			break;
		}
		return loadingId;
	}
	
	public int getFailText() {
		int failTextId = R.string.sync_fail;
		switch(syncType){
		case SYNC_SCB:
			break;
		case SYNC_PLAN:
			failTextId = R.string.word_plan_sync_fail;
			break;
		}
		return failTextId;
	}
	
	public int getSuccessText() {
		int successTextId = R.string.sync_success;
		switch(syncType){
		case SYNC_SCB:
			break;
		case SYNC_PLAN:
			successTextId = R.string.word_plan_sync_success;
			break;
		}
		return successTextId;
	}
	

	public boolean isSyncing() {
		return isSyncing;
	}

	/**
	 * This public setter lets callers change the busy flag outside the request callbacks, which
	 * bypasses the guard in startSync.
	 */
	public void setSyncing(boolean isSyncing) {
		this.isSyncing = isSyncing;
	}

	public interface OnSyncListener {
		 void onSyncStart();
		 void onSyncSuccess(String message);
		 void OnSyncFailed(String message);
	}

	public enum SyncType  {
		/**
		 * 同步生词本的单词
		 */
		SYNC_SCB, 
		/**
		 * 同步词汇计划的单词
		 */
		SYNC_PLAN;
	}
	
}
