/*
 * Stores and reads two kinds of records in the encrypted statistics.db: id/time statistics rows,
 * and per-user, per-type lists of request times in sdk_request_log. Every method reaches the
 * database through the shared static handle from getDatabase, which reopens it when it is null or
 * closed. The three statistics methods call close on that handle in finally, so the next
 * getDatabase call opens a fresh one. Both read methods stop at 1000 rows, and errors are logged
 * and turned into false or null.
 */
package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.contentprovider.SdkRequestLog;
import cn.telleto.android.digitize.tools.TimeUtils;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class StatisticsDao {
	private static String TAG = "DaoStatistics";
	/**
	 * Cached handle returned by getDatabase; it is replaced whenever it is null or no longer open.
	 */
	private static SQLiteDatabase database = null;

	/**
	 * 如果database为空或关闭，则重新打开。
	 */
	public static SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = DataBaseTool.openWithDefaultKey("statistics.db");
		}
		return database;
	}

	/**
	 * 关闭database，并置为null。
	 */
	private static void closeDatabase() {
		if (database != null) {
			database.close();
		}
		database = null;
	}

	/**
	 * 在一个事务中写入统计记录，map的key为时间，value为id；id为空的记录跳过
	 */
	public static boolean saveStatistics(HashMap<Long, String> map) {
		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			// All inserts share one transaction, so an exception before setTransactionSuccessful
			// leaves none of the map written.
			db.beginTransaction();
			for (long key : map.keySet()) {
				String id = map.get(key);
				// Entries with an empty id are dropped silently, and the call still returns true.
				if (!StringUtils.isEmpty(id)) {
					db.execSQL("insert into statistics(id,time,resv1,resv2) VALUES(?,?,?,?)", new Object[] { id, key, "", "" });
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			Logger.error(TAG, e);
			return false;
		} finally {
			if (db != null) {
				// inTransaction is checked because beginTransaction itself may have thrown,
				// leaving no transaction to end.
				if (db.inTransaction()) {
					db.endTransaction();
				}
				// This closes the cached handle, so the next getDatabase call reopens
				// statistics.db.
				db.close();
			}
		}
	}

	/**
	 * 读取统计记录（最多1000条），按id合并时间，格式为"id|time|time,...,"，末尾追加最后读取的时间；出错返回null
	 */
	public static String fetchStatistics() {
		HashMap<String, String> map = new HashMap<String, String>();
		StringBuffer buffer = new StringBuffer();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getDatabase();
			// Ascending order makes each id's times join in rising order, and makes the last time
			// read the largest of those read.
			cursor = db.rawQuery("select id,time from statistics order by time asc", null);
			String key = "";
			String time = "";
			if (DataBaseTool.hasRows(cursor)) {
				cursor.moveToFirst();
				int count = 0;
				while (!cursor.isAfterLast()) {
					key = cursor.getString(0);
					time = cursor.getString(1);
					String value;
					// Times are grouped per id: rows (a,10), (b,20), (a,30) give a -> "a|10|30"
					// and b -> "b|20".
					if (map.containsKey(key)) {
						value = map.get(key) + "|" + time;
						map.remove(key);
					} else {
						value = key + "|" + time;
					}
					map.put(key, value);
					count++;
					// The limit is checked before moveToNext, so at most 1000 rows are read.
					if (count == 1000) {
						break;
					}
					cursor.moveToNext();
				}
			}
			// With no rows the map stays empty and the result is an empty string, not null.
			if (map.size() > 0) {
				// Group order follows HashMap iteration, so the example yields "a|10|30,b|20,30"
				// or "b|20,a|10|30,30"; the trailing value is the last time read.
				for (String k : map.keySet()) {
					buffer.append(map.get(k)).append(",");
				}
				if (buffer.length() > 0) {
					buffer.append(time);
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			buffer = null;
		} finally {
			DataBaseTool.closeCursor(cursor);
			if (db != null) {
				db.close();
			}
		}
		return buffer != null ? buffer.toString() : null;
	}

	/**
	 * 删除指定时间及之前的统计记录
	 */
	public static boolean deleteStatisticsBefore(long time) {
		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			// Rows whose time equals the bound are removed as well.
			db.execSQL("delete from statistics where time <= ?", new String[] { String.valueOf(time) });
			return true;
		} catch (Exception e) {
			Logger.error(TAG, e);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 记录一次请求时间（秒），追加到该用户该类型已有的记录前面，没有则新建
	 */
	public static boolean saveRequestLog(String userId, int type) {
		if (!StringUtils.isEmpty(userId)) {
			// Request times are kept in whole seconds: the millisecond value from TimeUtils is
			// divided by 1000.
			long reqTime = TimeUtils.getServerTimeMillis() / 1000;
			Cursor cursor = null;
			SQLiteDatabase database = null;
			try {
				database = getDatabase();
				if (database != null) {
					cursor = database.rawQuery("select sdk_request_data from sdk_request_log where sdk_request_type=? and sdk_request_user=?",
							new String[] { String.valueOf(type), userId.toString() });
					if (DataBaseTool.hasRows(cursor)) {
						cursor.moveToFirst();
						// The new time is prepended, so a stored "100" becomes "200,100" and the
						// list runs newest first.
						database.execSQL("update sdk_request_log set sdk_request_data=? where sdk_request_type=? and sdk_request_user=?", new Object[] { reqTime + "," + cursor.getString(0), type, userId.toString() });
					} else {
						database.execSQL("insert into sdk_request_log(sdk_request_type,sdk_request_user,sdk_request_data) VALUES(?,?,?)", new Object[] { type, userId.toString(), String.valueOf(reqTime) });
					}
					DataBaseTool.closeCursor(cursor);
					// true is returned only when a handle was obtained and both statements ran; an
					// empty userId, a null handle or an exception all end in false.
					return true;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
				DataBaseTool.closeDatabase(database);
			}
		}
		return false;
	}

	/**
	 * 读取请求记录，最多1000条；没有记录或出错时返回null
	 */
	public static List getRequestLogs() {
		List result = null;
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			database = getDatabase();
			if (database != null) {
				// Columns are read by position, so the table must list request id, type, user,
				// then data in that order.
				cursor = database.rawQuery("select * from sdk_request_log", null);
				// With no rows the result stays null rather than becoming an empty list.
				if (DataBaseTool.hasRows(cursor)) {
					result = new ArrayList();
					cursor.moveToFirst();
					int count = 0;
					while (!cursor.isAfterLast()) {
						SdkRequestLog request = new SdkRequestLog();
						request.setRequestId(cursor.getInt(0));
						request.setRequestType(cursor.getString(1));
						request.setRequestUser(cursor.getString(2));
						request.setRequestData(cursor.getString(3));
						result.add(request);
						count++;
						if (count == 1000) {
							break;
						}
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			result = null;
		} finally {
			DataBaseTool.closeCursor(cursor);
			DataBaseTool.closeDatabase(database);
		}
		return result;
	}

	/**
	 * 删除指定的request记录
	 */
	public static boolean deleteRequestLogs(List requests) {
		if (!StringUtils.isEmpty(requests)) {
			StringBuffer buffer = new StringBuffer();
			// Each element must be a SdkRequestLog; any other type throws ClassCastException in
			// this loop, outside the try, so it reaches the caller.
			Object[] args = new Object[requests.size()];
			for (int i = 0; i < requests.size(); i++) {
				buffer.append("?");
				args[i] = String.valueOf(((SdkRequestLog) requests.get(i)).getRequestId());
				// For three entries this builds "?,?,?", and args holds the three request ids as
				// strings.
				if (i < requests.size() - 1) {
					buffer.append(",");
				}
			}
			SQLiteDatabase database = null;
			try {
				database = getDatabase();
				if (database != null) {
					database.execSQL("delete from sdk_request_log where sdk_request_id in (" + buffer.toString() + ")", args);
					return true;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeDatabase(database);
			}
		}
		return false;
	}

}
