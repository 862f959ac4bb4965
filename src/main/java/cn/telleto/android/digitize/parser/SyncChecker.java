package cn.telleto.android.digitize.parser;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.TimeUtils;

import org.json.JSONObject;

/**
 * 生词本同步结果校验。Every sync answer is JSON whose "status" is "succ" on success, like the
 * other capi answers; the answer to syncScb may also carry "force":"1" when the server asks for a
 * full verify.
 */
public class SyncChecker {
	private static final String TAG = "SyncChecker";

	/** set by check: the server asked for a full verify */
	public boolean forced = false;

	/**
	 * Reads the answer to syncScb. On success the sync time of uid is saved, which the word book
	 * and plan pages show.
	 */
	public boolean check(String uid, String response) {
		forced = false;
		JSONObject root = JsonHelper.parseJsonObject(response);
		if (!isSucceeded(root)) {
			Logger.info(TAG, "syncScb failed: " + response);
			return false;
		}
		forced = "1".equals(JsonHelper.getString(root, "force"));
		MemoDao.saveSyncTime(uid);
		return true;
	}

	/**
	 * Reads the answer to syncVerify. The answer does not name the user, so uid is not compared.
	 */
	public static boolean verify(String uid, String response) {
		boolean ok = isSucceeded(JsonHelper.parseJsonObject(response));
		if (!ok) {
			Logger.info(TAG, "syncVerify failed: " + response);
		}
		return ok;
	}

	/**
	 * Reads the answer to syncWords; nothing is kept from it, a failure is only logged.
	 */
	public static void submit(String response) {
		if (!isSucceeded(JsonHelper.parseJsonObject(response))) {
			Logger.info(TAG, "syncWords failed: " + response);
		}
	}

	/**
	 * The sync time as it is stored in syncTime and shown, e.g. "2015-03-01 08:30:00".
	 */
	public static String currentSyncTime() {
		return TimeUtils.formatNow(TimeUtils.DATE_TIME_PATTERN);
	}

	private static boolean isSucceeded(JSONObject root) {
		return root != null && "succ".equalsIgnoreCase(JsonHelper.getString(root, "status"));
	}
}
