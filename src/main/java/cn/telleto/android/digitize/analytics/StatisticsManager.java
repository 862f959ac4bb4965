/*
 * Collects app statistics in memory and hands them to worker threads for storage and upload.
 * Events from record() gather in cachedLogs; ten entries, or an app_quit or app_break event, start
 * a thread that saves them to the database, and FlushLogsThread then triggers UploadLogsThread.
 * Filtered events from recordEvent gather in pendingSaves, and at ten entries
 * SavePendingEventsThread folds them into daily counters. While flushing or savingLog is set, new
 * entries go to a second buffer that is merged back on a later call.
 */
package cn.telleto.android.digitize.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import cn.telleto.android.digitize.account.HttpUtils;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.contentprovider.SdkRequestLog;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.storage.LogCodes;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 统计工具类
 */

public class StatisticsManager {
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	private static final String TAG = "StatisticsUtil";
	private final static String DB_LOCK = "statistics_db_lock";
	private final static String LOG_LOCK = "log_rw_lock";
	private static StatisticsManager instance = null;
	AppSettings settings = null;
	/**
	 * Event strings keyed by their timestamp in ms; a second entry with the same timestamp
	 * replaces the first.
	 */
	HashMap cachedLogs = new HashMap();
	/**
	 * Holds record() entries that arrive while flushing is set; they move into cachedLogs on the
	 * next record() call made with flushing clear, or in FlushLogsThread.
	 */
	HashMap bufferedLogs = new HashMap();
	boolean flushing = false;
	boolean uploading = false;
	SharedPreferences logPrefs = null;
	boolean savingLog = false;
	boolean sending = false;
	HashMap pendingSaves = new HashMap();
	private HashMap bufferedSaves = new HashMap();
	SharedPreferences breakPrefs = null;
	/**
	 * Once true, handleBreak does nothing more for the life of this instance.
	 */
	boolean breakSent = false;
	String breakKey = "BREAK_MSG";
	boolean started = false;
	private Context appContext;

	private StatisticsManager() {
		settings = AppSettings.getInstance();
		appContext = DigitizeApplication.getInstance();
		started = false;
	}

	public static StatisticsManager getInstance() {
		if (instance == null)
			instance = new StatisticsManager();
		return instance;
	}

	public void record(String str) {
		Logger.info(TAG, str);
		long time = TimeUtils.getServerTimeMillis();
		if (flushing) {
			bufferedLogs.put(time, str);
		} else {
			if (bufferedLogs.size() > 0) {
				cachedLogs.putAll(bufferedLogs);
				bufferedLogs.clear();
			}
			cachedLogs.put(time, str);
			// The flag is set before the thread starts, so later calls buffer until
			// ClearSavedLogsThread clears it.
			if (cachedLogs.size() >= 10) {
				flushing = true;
				clearSavedLogs();
			}
		}
		// Quit and break events also force a save and an upload attempt, even below ten entries.
		if ("app_quit".equals(str)
				|| "app_break"
						.equals(str)) {
			flushToDb();
		}
		if (appContext != null) {
			com.umeng.a.b.a_2.c(appContext, str);
		}
	}

	public void logEvent(String str) {
		record(str);
	}

	public void onEvent(String str) {
		record(str);
	}

	public void recordAction(String str) {
		record(str);
	}

	public void recordAppQuit(String str) {
		record(str);
	}

	public void recordClick(String str) {
		record(str);
	}

	public void recordEventId(String str) {
		record(str);
	}

	public void recordId(String str) {
		record(str);
	}

	public void recordPage(String str) {
		record(str);
	}

	public void recordPageView(String str) {
		record(str);
	}

	public void recordPoint(String str) {
		record(str);
	}

	public void trackEvent(String str) {
		record(str);
	}

	private void flushToDb() {
		FlushLogsThread thread = new FlushLogsThread(this);
		thread.start();
	}

	private void clearSavedLogs() {
		ClearSavedLogsThread thread = new ClearSavedLogsThread(this);
		thread.start();
	}
	

	void tryUploadLogs(boolean flag) {
		if (uploading)
			return;
		long time = System.currentTimeMillis();
		// Without the flag, uploads wait until the send gap has passed since the last send, e.g.
		// gap 3600000 and last send 1000000 allow it from 4600000 on.
		if (flag || settings.getSendLogGap()
				+ settings.getLastSendStatisticsTime() <= time) {
			if (NetworkUtils.isAnyNetworkConnected()) {
				uploadLogs();
			}
		}
	}

	private void uploadLogs() {
		// Both flags are set before the thread starts, and UploadLogsThread clears both when it
		// finishes; setting flushing also makes record() buffer meanwhile.
		uploading = true;
		flushing = true;
		UploadLogsThread uploadlogsthread = new UploadLogsThread(this);
		uploadlogsthread.start();
	}

	public void recordEvent(String word, String msg, String type) {
		Logger.debug(TAG, (new StringBuilder()).append("word = ").append(word)
				.toString());
		Logger.debug(TAG, (new StringBuilder()).append("msg = ").append(msg)
				.toString());
		Logger.debug(TAG, (new StringBuilder()).append("type = ").append(type)
				.toString());
		if (StringUtils.isEmpty(msg))
			return;
		if (msg.length() > 200)
			msg = msg.substring(0, 200);
		// The word is converted before the emptiness check, so a word that converts to empty drops
		// the event.
		word = LogCodes.toDbCode(word);
		if (StringUtils.isEmpty(word) || StringUtils.isEmpty(type))
			return;
		if (settings == null || !settings.getIsSendLog())
			return;
		String sendType = settings.getSendLogType();
		if (StringUtils.isEmpty(sendType))
			return;
		// The type is matched as a substring of the configured send type, e.g. type "3" passes for
		// "1,3"; "all" passes every type.
		if ("all".equals(sendType) || sendType.contains(type)) {
			long time = System.currentTimeMillis();
			msg = (new StringBuilder()).append(word).append("=").append(msg)
					.append("=").append(type).toString();
			if (!savingLog) {
				if (bufferedSaves.size() > 0) {
					pendingSaves.putAll(bufferedSaves);
					bufferedSaves.clear();
				}
				// Keyed by device time in ms, so two events in the same millisecond keep only the
				// later one.
				pendingSaves.put(time, msg);
				if (pendingSaves.size() >= 10)
					savePendingEvents();
			} else {
				bufferedSaves.put(time, msg);
			}
		}
	}

	public void savePendingEvents() {
		savingLog = true;
		SavePendingEventsThread thread = new SavePendingEventsThread(this);
		thread.start();
	}

	public void tryUploadEvents(boolean flag) {
		if (sending)
			return;
		long time = System.currentTimeMillis();
		if (flag || settings.getSendLogGap()
				+ settings.getLastSendStatisticsTime() <= time) {
			if (NetworkUtils.isAnyNetworkConnected()) {
				if(settings.getIsSendLog()){
					if (NetworkUtils.isAnyNetworkConnected())
						uploadEvents();
				}
			}
		}
	}

	private void uploadEvents() {
		sending = true;
		StatisticsUploadThread thread = new StatisticsUploadThread(this);
		thread.start();
	}

	public void handleBreak(String msg) {
		if (breakSent) {
			return;
		}
		if (breakPrefs == null) {
			breakPrefs = DigitizeApplication.getInstance().getSharedPreferences("wys_yysjchzjh_break", Context.MODE_PRIVATE);
		}
		// An empty message resends the last stored one; a non-empty one replaces the stored copy
		// first, so it survives when sending cannot happen now.
		if (StringUtils.isEmpty(msg)) {
			msg = breakPrefs.getString(breakKey, "");
		} else {
			SharedPreferences.Editor editor = breakPrefs.edit();
			editor.putString(breakKey, msg);
			editor.commit();
		}
		if (!StringUtils.isEmpty(msg)) {
			if (NetworkUtils.isAnyNetworkConnected()) {
				// breakSent is set only when a send starts, so a call made without a network can
				// be repeated later.
				breakSent = true;
				sendBreak(msg);
			}
		}
	}

	private void sendBreak(String msg) {
		StatisticsSendThread thread = new StatisticsSendThread(this, msg);
		thread.start();
	}

	public void recordWithCode(String msg, int code) {
		StatisticsDbThread thread = new StatisticsDbThread(this, msg, code);
		thread.start();
	}

	/**
	 * Groups the request logs by type into {"type":[{"user":...,"data":...}]}, posts it, and
	 * returns true only for a JSON reply whose status is "OK". For example, logs of types a, a, b
	 * yield {"a":[two objects],"b":[one object]}.
	 */
	boolean uploadRecords(List list) {
		try {
			HashMap hashmap = new HashMap();
			for (int i = 0; i < list.size(); i++) {
				SdkRequestLog log = (SdkRequestLog) list.get(i);
				JSONObject jsonobject = new JSONObject();
				jsonobject.put("user", log.getUser());
				jsonobject.put("data", log.getData());
				String type = log.getType();
				Object obj = (JSONArray) hashmap.get(type);
				if (obj == null) {
					obj = new JSONArray();
					((JSONArray) obj).put(jsonobject);
					hashmap.put(type, obj);
				} else {
					((JSONArray) obj).put(jsonobject);
				}
			}

			JSONObject jsonobject1 = new JSONObject();
			String key;
			JSONArray jsonarray;
			for (Iterator iterator = hashmap.keySet().iterator(); iterator
					.hasNext(); jsonobject1.put(key, jsonarray)) {
				key = (String) iterator.next();
				jsonarray = (JSONArray) hashmap.get(key);
			}

			String json = jsonobject1.toString();
			if (StringUtils.isEmpty(json)) {
				return false;
			}
			String url = "http://api.example/stats/report.php?";
			String result = HttpUtils.postForm(url, DictUrls.buildDataUploadUrl(json, 3));
			if (StringUtils.isEmpty(result)) {
				return false;
			}
			JSONTokener tokener = new JSONTokener(result.toString());
			JSONObject obj = (JSONObject) tokener.nextValue();
			if (!obj.has("status")) {
				return false;
			}
			String status = JsonHelper.getString(obj, "status");
			if ("OK".equals(status)) {
				return true;
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return false;
	}

	
}
