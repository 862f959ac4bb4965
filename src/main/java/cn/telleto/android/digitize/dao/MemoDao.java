package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.parser.SyncChecker;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class MemoDao {
	private static String TAG = "DaoMemo";
	

	private static SQLiteDatabase database = null;
	/**
	 * A string literal is interned, so every synchronized block on this constant or on the same
	 * literal elsewhere shares one lock.
	 */
	public static final String LOCK_KEY = "scbdb_lock";
	
	public static SQLiteDatabase getDatabase() {
		// Reopens after close() or after the handle was closed elsewhere.
		if (database == null || !database.isOpen()) {
			database = DataBaseTool.openWithDefaultKey("scb.db");
		}
		return database;
	}

	public static void close() {
		synchronized (LOCK_KEY) {
			if (database != null)
				database.close();
			// Cleared so the next getDatabase() opens a fresh handle.
			database = null;
		}
	}

	/**
	 * 读取用户的同步时间
	 */			
	public static String getSyncTime(String auth) {
		String time = null;
		if (!StringUtils.isEmpty(auth)) {
			synchronized (LOCK_KEY) {
				Cursor cursor = null;
				try {
					SQLiteDatabase db = getDatabase();
					String sql = "select time from syncTime where auth = ?";
					cursor = db.rawQuery(sql, new String[] { auth });
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						time = cursor.getString(0);
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
				} finally {
					DataBaseTool.closeCursor(cursor);
				}
			}
		}
		return time;
	}		
	
	/**
	 * 读取用户的同步版本，没有时返回"0"
	 */			
	public static String getSyncVersion(String auth) {
		
		// Missing auth, no row, an empty stored value or an error all give "0". getSyncTime gives
		// null in those cases.
		String versionStr = "0";
		
		if (!StringUtils.isEmpty(auth)) {
			synchronized (LOCK_KEY) {
				Cursor cursor = null;
				try {
					SQLiteDatabase db = getDatabase();
					String sql = "select version from syncTime where auth = ?";
					cursor = db.rawQuery(sql, new String[] { auth });
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						versionStr = cursor.getString(0);
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
					versionStr = null;
				} finally {
					DataBaseTool.closeCursor(cursor);
				}
				
				if(StringUtils.isEmpty(versionStr)){
					versionStr = "0";
				}
			}
		}
		return versionStr;
	}
	
	
	


	/**
	 * 保存用户的同步时间，没有记录时插入一条
	 */
	public static boolean saveSyncTime(String auth) {
		synchronized (LOCK_KEY) {
			Cursor cur = null;
			try {
				SQLiteDatabase db = getDatabase();
				cur = db.rawQuery("select * from syncTime where auth=?", new String[] { auth });
				if (DataBaseTool.hasRows(cur)) {
					// Only the time changes, so the stored version is kept. A new row starts at
					// version 0.
					db.execSQL("update syncTime set time=? where auth = ? ", new Object[] {SyncChecker.currentSyncTime(), auth });
					return true;
				} else {
					db.execSQL("insert into syncTime(auth,time,version) values(?,?,?);",new Object[] { auth, SyncChecker.currentSyncTime(),0 });
					return true;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cur);
			}
			return false;
		}
	}
	
	

	public static boolean hasWid(String wid,String auth){
		Set w = getWids(auth);
		if(w != null){
			return w.contains(wid);
		}
		
		return false;
	}
	
	 
	public static HashMap getCategoryNames(String wid,String  auth){
		HashMap names = null;
		synchronized (LOCK_KEY) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDatabase();
				// Skips categories with stat 3 and keeps only ids above 3000000 or below 0, newest
				// id first.
				String sql = "select * from categoery where auth=? and stat!=? and (categoryId > ? or categoryId < ?) order by categoryId desc";
				cursor = db.rawQuery(sql, new String[] { auth, "3", "3000000", "0"});
				List<MemoCategory> categorys = null;
				if (cursor != null && cursor.getCount() > 0) {
					
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						MemoCategory category = new MemoCategory();
						// Columns are read by position, so this depends on the categoery table's
						// column order.
						category.setNum(cursor.getInt(0));
						category.setCategoryID(cursor.getInt(1));
						category.setCategoryName(cursor.getString(2));
						category.setAuth(cursor.getString(3));
						category.setVersion(cursor.getString(4));
						category.setTime(cursor.getLong(5));
						category.setWordCount(cursor.getInt(6));
						category.setAddCount(cursor.getInt(7));
						category.setStat(cursor.getInt(8));
						category.setTableName(cursor.getString(9));
						if (categorys == null)
							categorys = new ArrayList<MemoCategory>();
						categorys.add(category);
						
						cursor.moveToNext();
					}
				}
				DataBaseTool.closeCursor(cursor);
				
				if (categorys != null && categorys.size() > 0) {
					HashMap found = null;
					for (int i = 0; i < categorys.size(); i++) {
						MemoCategory category = categorys.get(i);
						cursor = db.rawQuery("select * from " + category.getTableName() + " where uwid = ? and stat != ?", new String[]{wid,"2"});
						
						if (cursor != null && cursor.getCount() > 0) {
							if (found == null)
								found = new HashMap();
							found.put(category.getCategoryID(), category.getCategoryName());
						}
						DataBaseTool.closeCursor(cursor);
					}
					// Maps categoryId to name for each category whose table holds wid with stat
					// other than 2. The result is null when none does.
					names = found;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
		}
		return names;
	}
	

	public static boolean hasWidInTable(String tableName,String wid){
		if(!StringUtils.isEmpty(tableName) && !StringUtils.isEmpty(wid) ){
			synchronized (LOCK_KEY) {
				Cursor cursor = null;
				try {
					SQLiteDatabase db = getDatabase();
					// Rows with stat 2 count as deleted and are ignored.
					cursor = db.rawQuery("select * from " + tableName + " where uwid = ? and stat != ?", new String[]{wid,"2"});
					
					if (cursor != null && cursor.getCount() > 0) {
						return true;
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
				} finally {
					DataBaseTool.closeCursor(cursor);
				}
			}
		}
		return false;
	}
	
	public static boolean saveItem(MemoItem item,String tableName){
		if(StringUtils.isEmpty(tableName) || item == null || StringUtils.isEmpty(item.getWid())){
			return false;
		}
		
		synchronized (LOCK_KEY) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDatabase();
				db.beginTransaction();
				//已删除的记录直接恢复
				cursor = db.rawQuery("select * from " + tableName + " where uwid = ? and stat = ?", new String[]{item.getWid(),"2"});
				if(DataBaseTool.hasRows(cursor)){
					db.execSQL("update " + tableName + " set stat=? where uwid = ?", new Object[] { "0",item.getWid() });
				}else{
					
					DataBaseTool.closeCursor(cursor);
					db.execSQL("INSERT INTO " + tableName + "(uwid,time,stat,crt_time) VALUES(?,?,?,?);",
							new Object[] { item.getWid(),item.getUpdateTime(),item.getStat(), item.getAddTime()});
					
					// memo_detail is keyed only by uwid and shared by every category table, so it
					// is written once.
					cursor = db.rawQuery("select * from memo_detail where uwid = ?", new String[]{item.getWid()});
					if(!DataBaseTool.hasRows(cursor)){
						db.execSQL("INSERT INTO memo_detail(uwid,key,data) VALUES(?,?,?);",
								new Object[] { item.getWid(),item.getKey(),item.getData()});
					}
					DataBaseTool.closeCursor(cursor);
				}
				
				DataBaseTool.closeCursor(cursor);
				
				// addCount and count go up on both the restore and the insert path. A missing
				// category row leaves the counters alone.
				cursor = db.rawQuery("select addCount,count from categoery where auth=? and categoryId=?", new String[]{item.getAuth(),"" + item.getCategoryID()});
				if(DataBaseTool.hasRows(cursor)){
					cursor.moveToFirst();
					int added = cursor.getInt(0) + 1;
					int count = cursor.getInt(1) + 1;
					db.execSQL("update categoery set addCount=?,count=? where auth=? and categoryId=?",
							new Object[] { added,count, item.getAuth(),item.getCategoryID() });
				}
				db.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
				// endTransactionIfActive works on the same static handle. Without
				// setTransactionSuccessful it rolls back, so a failure undoes every write here.
				endTransactionIfActive();
			}
		}	
		
		return false;
	}
	
	private static final String SEPARATOR = "&&&&&&";
	/**
	 * 装载memoitem
	 */
	public static List loadMemoItems(String tableName, String auth,int categoryId,int sortBy,boolean ascending,boolean grouped) {
		if (tableName == null || tableName.length() == 0 || auth == null || auth.length() == 0) {
			return null;
		}
		
		synchronized (LOCK_KEY) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDatabase();
				HashMap<String, String> uwids = new HashMap<String, String>();
				String uwidQuery = "select uwid from " + tableName + " where stat!=?";
				
				cursor = db.rawQuery("select uwid,time,stat,crt_time from " + tableName + " where stat!=?", new String[]{"2"});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						String wid = cursor.getString(0);
						// Packed as "time-stat-crt_time" and split on "-" below, so none of the
						// three values may contain a minus sign.
						uwids.put(wid, cursor.getString(1) + "-" + cursor.getString(2) + "-" + cursor.getString(3));
						cursor.moveToNext();
					}
				}
				DataBaseTool.closeCursor(cursor);

				if (uwids.isEmpty()) {
					return null;
				}
				
				HashMap<String, Integer> flevelmap = new HashMap<String, Integer>();
				// The subquery's own "?" comes after auth in the SQL text, so auth must stay first
				// and "2" second in the bind array.
				cursor = db.rawQuery("select uwid,level from familiar where auth=? and uwid in(" + uwidQuery + ");", new String[]{auth, "2"});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						flevelmap.put(cursor.getString(0), cursor.getInt(1));
						cursor.moveToNext();
					}
				}
				DataBaseTool.closeCursor(cursor);
				
				HashMap<String, String> uwids_detail = new HashMap<String, String>();
				cursor = db.rawQuery("select uwid,key,data from memo_detail where uwid in(" + uwidQuery + ");", new String[]{"2"});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						String wid = cursor.getString(0);
						String key = cursor.getString(1);
						String data = cursor.getString(2);
						// Blank key or data become " " because String.split drops trailing empty
						// strings. "k&&&&&&" would split into one part and split[1] would throw.
						if (key == null || key.length() == 0) {
							key = " ";
						}
						if (data == null || data.length() == 0) {
							data = " ";
						}
						
						if(key.length() > 0){
							uwids_detail.put(wid, key + SEPARATOR + data);
						}
						cursor.moveToNext();
					}
				}
				DataBaseTool.closeCursor(cursor);
				
				Word word;
				List<MemoItem> memoItems = null;
				for (Object key : uwids.keySet().toArray()) {
					
					String keystr = (String) key;
					String v = uwids.get(keystr);

					String[] split = v.split("-");
					long updateTime = Long.parseLong(split[0]);
					int stat = Integer.parseInt(split[1]);
					long addTime = Long.parseLong(split[2]);
					// A word with no familiar row for this auth counts as level 1.
					int flevel = flevelmap.get(keystr) == null ? 1 : flevelmap.get(keystr);

					String uwerms = uwids_detail.get(keystr);
					// Live rows with no memo_detail entry are left out of the result.
					if (uwerms != null) {
						split = uwerms.split(SEPARATOR);
						
						String wkey = split[0];
						String wdata = split[1];
						
						// A " " means the detail row stored nothing, so key and data are taken
						// from the local dictionary instead.
						if(" ".equals(wdata) || " ".equals(wkey)){
							//本地w 无data
							word = LocalDictSearch.getInstance().searchByUwid(keystr);
							if (word != null) {
								wkey = word.getKey();
								wdata = word.getInsideJsonData();
							}
						}
						//检查一下 避免key是空
						if(wkey == null || wkey.length() <=0 ){
							continue;
						}else{
							MemoItem item = new MemoItem();
							item.setWid(keystr);
							item.setKey(wkey);
							item.setData(wdata);
							item.setUpdateTime(updateTime);
							item.setAddTime(addTime);
							item.setStat(stat);
							item.setFamiliar(flevel);
							item.setAuth(auth);
							item.setCategoryID(categoryId);
							
							if (memoItems == null)
								memoItems = new ArrayList<MemoItem>();
							memoItems.add(item);
						}
					}
					
				}
				
				
				//内存进行排序
				if (memoItems != null) {
					// Sorting happens in memory because the rows come from several queries joined
					// through maps.
					Collections.sort(memoItems, new MemoItemComparator(sortBy,ascending));
				}
				
				if(memoItems != null && grouped){
					List groups = null;
					switch (sortBy) {
					case 1:
						groups = groupByAddTime(memoItems);
						break;
					case 2:
						groups = groupByInitial(memoItems);
						break;
					case 3:
						groups = groupByFamiliar(memoItems);
						break;
					case 4:
						groups = memoItems;
						break;
					}
					return groups;
				}
				return memoItems;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
			return null;
		}
	}

	
	private static void endTransactionIfActive() {
		if (database != null && database.inTransaction()) {
			database.endTransaction();
		}
	}
	
	public static boolean commitItems(List memoItems, String table) {
		if (memoItems == null || memoItems.size() == 0) {
			return false;
		}
		if(table == null || table.length() == 0)
			return false;

		synchronized (LOCK_KEY) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDatabase();
				db.beginTransaction();
				MemoItem item;
				for (int i = 0; i < memoItems.size(); i++) {
					item = (MemoItem) memoItems.get(i);
					// Stat 1 rows are deleted outright. Any other row is marked stat 2 with a new
					// time so the deletion can be synced.
					if(item.getStat() == 1){
						db.execSQL("delete from " + table + " where uwid=?;", new Object[] { item.getWid() });
					}else{
						db.execSQL("UPDATE " + table + " SET time=?,stat=? where uwid=?;", new Object[] { 
								StringUtils.currentTime(),"2", item.getWid()});
					}
					
					cursor = db.rawQuery("select count from categoery where auth=? and categoryId=?", new String[]{item.getAuth(),"" + item.getCategoryID()});
					if(DataBaseTool.hasRows(cursor)){
						cursor.moveToFirst();
						int total = cursor.getInt(0);
						// Floors the count at 0 so it never goes negative.
						if(total > 0){
							--total;
						}
						db.execSQL("update categoery set count=? where auth=? and categoryId=?",
								new Object[] { total, item.getAuth(),item.getCategoryID() });
					}
					DataBaseTool.closeCursor(cursor);
				}
				// All items commit together. One failure rolls back the whole list.
				db.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
				endTransactionIfActive();
			}
			return false;
		}
	}
	
}
