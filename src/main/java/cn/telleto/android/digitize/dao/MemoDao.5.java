package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class MemoDao {
	
	private static String TAG = "DaoMemo";

	/**
	 * Java interns string literals, so any code that synchronizes on the same text "scbdb_lock"
	 * shares this monitor. Every method here holds it for all of its database work.
	 */
	public static final String LOCK_KEY = "scbdb_lock";

	/**
	 * 获取所有项目的wid
	 */
	public static Set<String> getWids(String auth) {
		// The two SQL strings take different numbers of placeholders: three without auth and four
		// with it. These must match the argument arrays in queryCategoryWids. Category ids from 0
		// to 3000000 are left out. Stat 3 categories are excluded only when auth is given.
		return queryCategoryWids(auth,
				StringUtils.isEmpty(auth) ? " where (categoryId>? or categoryId<?) and auth=? order by categoryId desc"
						: " where (categoryId>? or categoryId<?) and auth=? and stat!=? order by categoryId desc");
	}

	/**
	 * 按条件查询分类表中各表的wid
	 */
	private static Set<String> queryCategoryWids(String auth, String sql) {
		Set<String> result = new HashSet<>();
		Cursor cursor = null;
		Cursor memoCursor = null;
		synchronized (LOCK_KEY) {
			try {
				// Table names are collected and the category cursor is closed before each table is
				// queried, so only one cursor is open at a time.
				List<String> tableNames = new ArrayList<>();
				SQLiteDatabase database = getDatabase();
				if (StringUtils.isEmpty(auth)) {
					cursor = database.rawQuery("select tableName from categoery" + sql, new String[]{"3000000", "0",
							"0"});
					// memoCursor always aliases cursor, so the finally block closes whichever
					// cursor was opened last.
					memoCursor = cursor;
				} else {
					cursor = database.rawQuery("select tableName from categoery" + sql, new String[]{"3000000", "0",
							auth, "3"});
					memoCursor = cursor;
				}
				if (DataBaseTool.hasRows(memoCursor)) {
					memoCursor.moveToFirst();
					while (!memoCursor.isAfterLast()) {
						tableNames.add(memoCursor.getString(0));
						memoCursor.moveToNext();
					}
				}
				DataBaseTool.closeCursor(memoCursor);
				for (int i = 0; i < tableNames.size(); i++) {
					String tableName = tableNames.get(i);
					if (tableName == null)
						continue;
					// Table names come from the category table and are concatenated because SQL
					// cannot bind identifiers. Rows with stat 2 are the ones removeMemo keeps as
					// removed, and they are skipped.
					cursor = database.rawQuery("select uwid from " + tableName + " where stat != ?", new String[]{"2"});
					memoCursor = cursor;
					if (DataBaseTool.hasRows(memoCursor)) {
						memoCursor.moveToFirst();
						while (!memoCursor.isAfterLast()) {
							String wid = memoCursor.getString(0);
							result.add(wid);
							memoCursor.moveToNext();
						}
					}
					DataBaseTool.closeCursor(memoCursor);
				}
			} catch (Exception e) {
				// On failure the wids gathered so far are returned, not an empty set.
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(memoCursor);
			}
		}
		return result;
	}

	/**
	 * 获取Memo表中所有的项目数据
	 */
	public static Map<String, MemoItem> loadItems(String auth) {
		Map<String, MemoItem> items = new HashMap<>();
		Cursor cursor = null;
		String memoTable = null;
		// A null or empty auth is looked up as "0".
		if (StringUtils.isEmpty(auth)) {
			auth = "0";
		}
		synchronized (LOCK_KEY) {
			try {
				SQLiteDatabase database = getDatabase();
				// Category 1000 names the memo table. Only the first matching row is used, and if
				// there is none the result stays empty.
				cursor = database.rawQuery("select tableName from categoery where categoryId=? and auth=? and stat!=?",
						new String[]{"1000", auth, "3"});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					memoTable = cursor.getString(0);
				}
				DataBaseTool.closeCursor(cursor);
				if (memoTable != null) {
					// Columns are read by position (uwid, time, stat, crt_time), so the table's
					// column order must match this mapping.
					cursor = database.rawQuery("select * from " + memoTable + " where stat != ?", new String[]{"2"});
					if (DataBaseTool.hasRows(cursor)) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							MemoItem item = new MemoItem();
							item.setWid(cursor.getString(0));
							item.setUpdateTime(cursor.getLong(1));
							item.setStat(cursor.getInt(2));
							item.setAddTime(cursor.getLong(3));
							// A repeated uwid overwrites the earlier item.
							items.put(cursor.getString(0), item);
							cursor.moveToNext();
						}
					}
					DataBaseTool.closeCursor(cursor);
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
		}
		return items;
	}

	/**
	 * 获取Memo表中的所有wid
	 */
	public static Set<String> loadWids(String auth) {
		Set<String> result = new HashSet<>();
		Cursor cursor = null;
		String memoTable = null;
		if (StringUtils.isEmpty(auth)) {
			auth = "0";
		}
		synchronized (LOCK_KEY) {
			try {
				SQLiteDatabase database = getDatabase();
				cursor = database.rawQuery("select tableName from categoery where categoryId=? and auth=? and stat!=?",
						new String[]{"1000", auth, "3"});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					memoTable = cursor.getString(0);
				}
				DataBaseTool.closeCursor(cursor);
				if (memoTable != null) {
					cursor = database.rawQuery("select uwid from " + memoTable + " where stat != ?", new String[]{"2"});
					if (DataBaseTool.hasRows(cursor)) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							result.add(cursor.getString(0));
							cursor.moveToNext();
						}
					}
					DataBaseTool.closeCursor(cursor);
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
		}
		return result;
	}

	/**
	 * 获取Memo表中数据的个数
	 */
	public static int countItems(String auth) {
		int result = 0;
		String memoTable = null;
		Cursor cursor = null;
		if (StringUtils.isEmpty(auth)) {
			auth = "0";
		}
		synchronized (LOCK_KEY) {
			try {
				SQLiteDatabase database = getDatabase();
				cursor = database.rawQuery("select tableName from categoery where categoryId=? and auth=? and stat!=?",
						new String[]{"1000", auth, "3"});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					memoTable = cursor.getString(0);
				}
				DataBaseTool.closeCursor(cursor);
				if (memoTable != null) {
					cursor = database.rawQuery("select count(*) from " + memoTable + " where stat != ?",
							new String[]{"2"});
					if (DataBaseTool.hasRows(cursor)) {
						cursor.moveToFirst();
						// The result stays 0 when no memo table is found or the query fails.
						result = cursor.getInt(0);
					}
					DataBaseTool.closeCursor(cursor);
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
				result = 0;
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
		}
		return result;
	}

	/**
	 * 加载familiar表中的所有数据
	 */
	public static Map<String, Integer> loadFamiliars(String auth) {
		// The result stays null, not an empty map, when there are no rows or the query fails, so
		// callers must handle null.
		Map<String, Integer> result = null;
		Cursor cursor = null;
		if (StringUtils.isEmpty(auth)) {
			auth = "0";
		}
		synchronized (LOCK_KEY) {
			try {
				SQLiteDatabase database = getDatabase();
				cursor = database.rawQuery("select uwid,level from familiar where auth=?;", new String[]{auth});
				if (DataBaseTool.hasRows(cursor)) {
					result = new HashMap<>();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						String wid = cursor.getString(0);
						if (wid != null) {
							result.put(wid, cursor.getInt(1));
						}
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
		}
		return result;
	}

	/**
	 * 向指定的表插入一个项目
	 */
	public static boolean addMemo(String wid, String memoTableName, String auth) {
		if (memoTableName == null || memoTableName.length() == 0 || StringUtils.isEmpty(wid)) {
			return false;
		}
		Cursor cursor = null;
		// Only a null auth becomes "0" here. An empty string is used as given, unlike in the load
		// methods.
		if (auth == null) {
			auth = "0";
		}
		synchronized (LOCK_KEY) {
			try {
				SQLiteDatabase database = getDatabase();
				// Everything runs in one transaction. If an exception skips
				// setTransactionSuccessful, the changes are not committed and the method returns
				// false.
				database.beginTransaction();
				cursor = database.rawQuery("select * from " + memoTableName + " where uwid = ?", new String[]{wid});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					// Column 2 is stat. A row with stat 2 is revived to stat 0 with a new time,
					// and the counters are left alone. A row with any other stat is left
					// unchanged, and the call still returns true.
					if ("2".equals(cursor.getString(2))) {
						database.execSQL("update " + memoTableName + " set stat=?, time =? where uwid = ?",
								new Object[]{"0", StringUtils.getCurrentTime(), wid});
					}
				} else {
					DataBaseTool.closeCursor(cursor);
					// A new row starts at stat 1, with time and crt_time both set to now.
					database.execSQL("INSERT INTO " + memoTableName + "(uwid,time,stat,crt_time) VALUES(?,?,?,?);",
							new Object[]{wid, StringUtils.getCurrentTime(), 1, StringUtils.getCurrentTime()});
					cursor = database.rawQuery("select addCount,count from categoery where auth=? and categoryId=?",
							new String[]{auth, "1000"});
					if (DataBaseTool.hasRows(cursor)) {
						cursor.moveToFirst();
						// The counters are read and then written inside the transaction, so
						// addCount 4 and count 10 become 5 and 11. Nothing changes if category
						// 1000 has no row for this auth.
						int addCount = cursor.getInt(0) + 1;
						int count = cursor.getInt(1) + 1;
						database.execSQL("update categoery set addCount=?,count=? where auth=? and categoryId=?",
								new Object[]{addCount, count, auth, "1000"});
					}
				}
				DataBaseTool.closeCursor(cursor);
				database.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
				endTransactionIfActive();
			}
		}
		return false;
	}

	/**
	 * 向指定的表批量插入项目
	 */
	public static boolean addMemos(List<MemoItem> items, String memoTableName, String auth) {
		boolean result = false;
		if (memoTableName == null || memoTableName.length() == 0) {
			return false;
		}
		if (StringUtils.isEmpty(items)) {
			return false;
		}
		Cursor cursor = null;
		if (auth == null) {
			auth = "0";
		}
		synchronized (LOCK_KEY) {
			try {
				SQLiteDatabase database = getDatabase();
				// One transaction covers the whole list, so a single failing item rolls back all
				// of them. A wid repeated in the list is inserted and counted once, because the
				// second pass finds the stat 1 row and leaves it alone.
				database.beginTransaction();
				for (MemoItem item : items) {
					cursor = database.rawQuery("select * from " + memoTableName + " where uwid = ?",
							new String[]{item.getWid()});
					if (DataBaseTool.hasRows(cursor)) {
						cursor.moveToFirst();
						if ("2".equals(cursor.getString(2))) {
							database.execSQL("update " + memoTableName + " set stat=?, time =? where uwid = ?",
									new Object[]{"0", StringUtils.getCurrentTime(), item.getWid()});
						}
					} else {
						DataBaseTool.closeCursor(cursor);
						database.execSQL("INSERT INTO " + memoTableName + "(uwid,time,stat,crt_time) VALUES(?,?,?,?);",
								new Object[]{item.getWid(), StringUtils.getCurrentTime(), 1,
										StringUtils.getCurrentTime()});
						cursor = database.rawQuery("select addCount,count from categoery where auth=? and categoryId=?",
								new String[]{auth, "1000"});
						if (DataBaseTool.hasRows(cursor)) {
							cursor.moveToFirst();
							int addCount = cursor.getInt(0) + 1;
							int count = cursor.getInt(1) + 1;
							database.execSQL("update categoery set addCount=?,count=? where auth=? and categoryId=?",
									new Object[]{addCount, count, auth, "1000"});
						}
					}
					DataBaseTool.closeCursor(cursor);
				}
				database.setTransactionSuccessful();
				result = true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
				endTransactionIfActive();
			}
		}
		return result;
	}

	/**
	 * 从指定的表中删除一个项目
	 */
	public static boolean removeMemo(String wid, String memoTableName, String auth) {
		// Unlike addMemo, this rejects an empty or null auth instead of mapping it to "0".
		if (StringUtils.isEmpty(wid) || StringUtils.isEmpty(memoTableName) || StringUtils.isEmpty(auth)) {
			return false;
		}
		Cursor cursor = null;
		synchronized (LOCK_KEY) {
			try {
				SQLiteDatabase database = getDatabase();
				database.beginTransaction();

				cursor = database.rawQuery("select * from " + memoTableName + " where uwid = ? and stat != ?",
						new String[]{wid, "2"});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					// A stat 1 row is deleted outright. Any other live row is kept with stat 2 and
					// a new time, which the load queries then skip.
					if ("1".equals(cursor.getString(2))) {
						database.execSQL("delete from " + memoTableName + " where uwid=?;", new Object[]{wid});
					} else {
						database.execSQL("UPDATE " + memoTableName + " SET time=?,stat=? where uwid=?;",
								new Object[]{StringUtils.getCurrentTime(), "2", wid});
					}
					DataBaseTool.closeCursor(cursor);
					cursor = database.rawQuery("select count from categoery where auth=? and categoryId=?",
							new String[]{auth, "1000"});
					if (DataBaseTool.hasRows(cursor)) {
						cursor.moveToFirst();
						int count = cursor.getInt(0);
						// count is floored at 0, so a count of 0 stays 0. addCount is never
						// decreased.
						if (count > 0)
							count--;
						database.execSQL("update categoery set count=? where auth=? and categoryId=?",
								new Object[]{count, auth, "1000"});
					}
					DataBaseTool.closeCursor(cursor);
				}
				database.setTransactionSuccessful();
				// Returns true even when no live row matched the wid.
				return true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
				endTransactionIfActive();
			}
		}
		return false;
	}

	/**
	 * 从指定的表中批量删除项目
	 */
	public static boolean removeMemos(List<MemoItem> items, String memoTableName, String auth) {
		if (StringUtils.isEmpty(items)) {
			return false;
		}
		if (StringUtils.isEmpty(memoTableName)) {
			return false;
		}
		if (StringUtils.isEmpty(auth)) {
			return false;
		}
		Cursor cursor = null;
		synchronized (LOCK_KEY) {
			try {
				SQLiteDatabase database = getDatabase();
				database.beginTransaction();
				// Each item goes through the same steps as in removeMemo. A wid repeated in the
				// list is counted once, because the second lookup finds the row deleted or at stat
				// 2.
				for (MemoItem item : items) {
					String wid = item.getWid();
					cursor = database.rawQuery("select * from " + memoTableName + " where uwid = ? and stat != ?",
							new String[]{wid, "2"});
					if (DataBaseTool.hasRows(cursor)) {
						cursor.moveToFirst();
						if ("1".equals(cursor.getString(2))) {
							database.execSQL("delete from " + memoTableName + " where uwid=?;", new Object[]{wid});
						} else {
							database.execSQL("UPDATE " + memoTableName + " SET time=?,stat=? where uwid=?;",
									new Object[]{StringUtils.getCurrentTime(), "2", wid});
						}
						DataBaseTool.closeCursor(cursor);
						cursor = database.rawQuery("select count from categoery where auth=? and categoryId=?",
								new String[]{auth, "1000"});
						if (DataBaseTool.hasRows(cursor)) {
							cursor.moveToFirst();
							int count = cursor.getInt(0);
							if (count > 0)
								count--;
							database.execSQL("update categoery set count=? where auth=? and categoryId=?",
									new Object[]{count, auth, "1000"});
						}
					}
					DataBaseTool.closeCursor(cursor);
				}
				database.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
				endTransactionIfActive();
			}
		}
		return false;
	}

}
