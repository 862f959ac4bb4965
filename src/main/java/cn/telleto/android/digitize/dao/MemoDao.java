/*
 * Stores and reads word-book data in an encrypted SQLite file through one lazily opened static
 * connection, and nearly every method that queries or writes first enters a synchronized block on
 * LOCK_KEY. The categoery table lists word books, each backed by its own table of (uwid, time,
 * stat, crt_time) rows; memo_detail holds a key and data per uwid shared by all books; familiar
 * holds a level per word and auth; plan_review_progress records per-day study results; history
 * records looked-up words. Multi-row writes run inside a transaction that endTransactionIfActive
 * closes, and each book's count and addCount columns are adjusted in the same transaction as its
 * word rows. Guest data under auth "0" is moved into an account by transferFamiliars and by
 * mergeCategories, which chains mergeByName, mergeByCategoryId and mergeGuestProgress in one
 * transaction.
 */
package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.dictionary.HistoryItem;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.memo.CategoryFilter;
import cn.telleto.android.digitize.memo.Familiar;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.memolist.TaggedKey;
import cn.telleto.android.digitize.parser.LocalDictParser;
import cn.telleto.android.digitize.parser.SyncChecker;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeSpanUtils;
import cn.telleto.android.digitize.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Every member is static, so all callers share the single connection held in database and the one
 * monitor named by LOCK_KEY; there is no per-instance state.
 */
public class MemoDao {
	private static String TAG = "DaoMemo";
	

	/**
	 * Only getDatabase stores an open handle here, and close sets it back to null, so the next
	 * getDatabase call opens the file again. endTransactionIfActive also reads this field directly
	 * rather than a handle passed to it.
	 */
	private static SQLiteDatabase database = null;
	/**
	 * Serves as the monitor object for every synchronized block in the class. Because it is a
	 * string literal it is interned by the JVM, so any other code that synchronizes on the same
	 * literal text shares this lock.
	 */
	public static final String LOCK_KEY = "scbdb_lock";
	
	/**
	 * Returns the cached handle, opening "scb.db" through DataBaseTool.openWithDefaultKey when the
	 * field is null or the handle was closed. The method takes no lock itself; callers wrap both
	 * this call and their statements in synchronized (LOCK_KEY), which keeps the check-then-open
	 * step and the statements that follow from interleaving with another thread.
	 */
	public static SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = DataBaseTool.openWithDefaultKey("scb.db");
		}
		return database;
	}

	/**
	 * Takes the lock so no statement from another thread is running while the handle closes, then
	 * clears the field so that a later getDatabase reopens instead of returning a closed handle.
	 */
	public static void close() {
		synchronized (LOCK_KEY) {
			if (database != null)
				database.close();
			database = null;
		}
	}

	/**
	 * 读取用户的同步时间
	 */			
	public static String getSyncTime(String auth) {
		// Stays null when auth is empty, when syncTime has no row for that auth, or when the query
		// throws; otherwise it becomes the time column of the first matching row.
		String time = null;
		if (!StringUtils.isEmpty(auth)) {
			synchronized (LOCK_KEY) {
				Cursor cursor = null;
				try {
					SQLiteDatabase db = getDatabase();
					String sql = "select time from syncTime where auth = ?";
					cursor = db.rawQuery(sql, new String[] { auth });
					// The getCount check keeps moveToFirst from running on an empty result; if
					// several rows share the auth only the first one is read.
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
		
		// Default result for an empty auth and for an auth without a syncTime row.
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
					// Setting null here makes the empty check below turn a failed read into "0" as
					// well.
					versionStr = null;
				} finally {
					DataBaseTool.closeCursor(cursor);
				}
				
				// A stored NULL or empty version also becomes "0", so every path of this method
				// returns a non-empty string.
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
		// Upsert keyed by auth: an existing row only gets its time replaced with
		// SyncChecker.currentSyncTime() and keeps its version, while a new row starts with version
		// 0. The result is false only when a statement throws; auth is not checked for emptiness
		// here.
		synchronized (LOCK_KEY) {
			Cursor cur = null;
			try {
				SQLiteDatabase db = getDatabase();
				cur = db.rawQuery("select * from syncTime where auth=?", new String[] { auth });
				if (DataBaseTool.hasRows(cur)) {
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
	
	

	/**
	 * Builds the full set of live uwids across the auth's word books through getWids and tests
	 * membership, so the cost grows with the total number of saved words rather than with one
	 * book.
	 */
	public static boolean hasWid(String wid,String auth){
		Set w = getWids(auth);
		if(w != null){
			return w.contains(wid);
		}
		
		return false;
	}
	
	 
	/**
	 * Maps categoryId to name for each word book of auth that holds wid as a row whose stat is not
	 * 2. Candidate books are those not at stat 3 and with categoryId above 3000000 or below 0, the
	 * same filter getCategories applies when both flags are false. Returns null when no book holds
	 * the word or when a query throws.
	 */
	public static HashMap getCategoryNames(String wid,String  auth){
		HashMap names = null;
		synchronized (LOCK_KEY) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDatabase();
				String sql = "select * from categoery where auth=? and stat!=? and (categoryId > ? or categoryId < ?) order by categoryId desc";
				// Arguments bind, in order, auth, "3" for the stat test and the two categoryId
				// bounds; the order of the strings must follow the order of the ? marks in the
				// SQL.
				cursor = db.rawQuery(sql, new String[] { auth, "3", "3000000", "0"});
				List<MemoCategory> categorys = null;
				if (cursor != null && cursor.getCount() > 0) {
					
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						MemoCategory category = new MemoCategory();
						// Positions 0 to 9 follow the column list of the categoery insert in
						// saveCategory: num, categoryId, name, auth, version, time, count,
						// addCount, stat, tableName. Position 6, count, is what the MemoCategory
						// stores as its word count.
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
				// The category cursor is closed before the loop reuses the same variable for one
				// probe per book table, so the finally block only ever has to close the last
				// probe.
				DataBaseTool.closeCursor(cursor);
				
				if (categorys != null && categorys.size() > 0) {
					HashMap found = null;
					for (int i = 0; i < categorys.size(); i++) {
						MemoCategory category = categorys.get(i);
						// The book table name comes from the categoery row and is concatenated
						// into the SQL, because a ? placeholder can only bind values, not
						// identifiers.
						cursor = db.rawQuery("select * from " + category.getTableName() + " where uwid = ? and stat != ?", new String[]{wid,"2"});
						
						if (cursor != null && cursor.getCount() > 0) {
							if (found == null)
								found = new HashMap();
							// Keys are Integer categoryIds; a HashMap keeps no order, so the
							// categoryId desc ordering of the query does not carry over into the
							// result.
							found.put(category.getCategoryID(), category.getCategoryName());
						}
						DataBaseTool.closeCursor(cursor);
					}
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
	

	/**
	 * True only when both arguments are non-empty and the table has at least one row for wid whose
	 * stat is not 2; a query error is logged and reported as false.
	 */
	public static boolean hasWidInTable(String tableName,String wid){
		if(!StringUtils.isEmpty(tableName) && !StringUtils.isEmpty(wid) ){
			synchronized (LOCK_KEY) {
				Cursor cursor = null;
				try {
					SQLiteDatabase db = getDatabase();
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
		// A null item, an empty table name or an item without a wid is refused before the lock is
		// taken.
		if(StringUtils.isEmpty(tableName) || item == null || StringUtils.isEmpty(item.getWid())){
			return false;
		}
		
		synchronized (LOCK_KEY) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDatabase();
				// Reviving or inserting the row, inserting memo_detail and bumping the book
				// counters commit together; an exception skips setTransactionSuccessful, so
				// endTransactionIfActive in the finally block rolls every one of them back.
				db.beginTransaction();
				//已删除的记录直接恢复
				cursor = db.rawQuery("select * from " + tableName + " where uwid = ? and stat = ?", new String[]{item.getWid(),"2"});
				if(DataBaseTool.hasRows(cursor)){
					// A revived row gets stat "0" but keeps the time and crt_time it had before it
					// was marked 2.
					db.execSQL("update " + tableName + " set stat=? where uwid = ?", new Object[] { "0",item.getWid() });
				}else{
					
					// The revive check cursor is closed before the insert, then the variable is
					// reused for the memo_detail lookup and closed again after it.
					DataBaseTool.closeCursor(cursor);
					// A new row takes the item's own update time, stat and add time, so the caller
					// decides the stat a fresh row starts with.
					db.execSQL("INSERT INTO " + tableName + "(uwid,time,stat,crt_time) VALUES(?,?,?,?);",
							new Object[] { item.getWid(),item.getUpdateTime(),item.getStat(), item.getAddTime()});
					
					// memo_detail is shared by every word book and by history, so a row is
					// inserted only when none exists for this uwid; an existing key and data are
					// never overwritten here.
					cursor = db.rawQuery("select * from memo_detail where uwid = ?", new String[]{item.getWid()});
					if(!DataBaseTool.hasRows(cursor)){
						db.execSQL("INSERT INTO memo_detail(uwid,key,data) VALUES(?,?,?);",
								new Object[] { item.getWid(),item.getKey(),item.getData()});
					}
					DataBaseTool.closeCursor(cursor);
				}
				
				DataBaseTool.closeCursor(cursor);
				
				// Both counters of the item's book rise by one whether the row was revived or
				// newly inserted, for example addCount 4 and count 10 become 5 and 11. When the
				// book row is absent nothing is counted and the save still returns true.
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
				endTransactionIfActive();
			}
		}	
		
		return false;
	}
	
	/**
	 * Joins a word's key and data into one map value in loadMemoItems and is split on again when
	 * items are built; String.split reads it as a regular expression, in which & has no special
	 * meaning.
	 */
	private static final String SEPARATOR = "&&&&&&";
	/**
	 * 装载memoitem
	 */
	public static List loadMemoItems(String tableName, String auth,int categoryId,int sortBy,boolean ascending,boolean grouped) {
		// Builds display items for one word book in four passes: live rows of tableName, the
		// auth's familiar levels for those uwids, memo_detail entries for the same uwids, and then
		// a merge in memory followed by sorting and optional grouping. Returns null for an empty
		// table name or auth, when the table has no live rows, or when anything throws.
		if (tableName == null || tableName.length() == 0 || auth == null || auth.length() == 0) {
			return null;
		}
		
		synchronized (LOCK_KEY) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDatabase();
				HashMap<String, String> uwids = new HashMap<String, String>();
				// This subquery text is embedded in the next two queries; its single ? is bound to
				// "2" each time, so only rows whose stat is not 2 take part.
				String uwidQuery = "select uwid from " + tableName + " where stat!=?";
				
				// The same stat filter as the subquery, so the three passes all see the same set
				// of uwids.
				cursor = db.rawQuery("select uwid,time,stat,crt_time from " + tableName + " where stat!=?", new String[]{"2"});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						String wid = cursor.getString(0);
						// Each value is packed as time-stat-crt_time, for example 1500-0-1400, and
						// split on "-" further down, which requires that none of the three stored
						// values contains a hyphen.
						uwids.put(wid, cursor.getString(1) + "-" + cursor.getString(2) + "-" + cursor.getString(3));
						cursor.moveToNext();
					}
				}
				DataBaseTool.closeCursor(cursor);

				// An empty book returns null before the familiar and detail queries run.
				if (uwids.isEmpty()) {
					return null;
				}
				
				HashMap<String, Integer> flevelmap = new HashMap<String, Integer>();
				// The first argument is auth for the outer query and the second is the subquery's
				// stat value, matching the textual order of the two ? marks.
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
				// One query fetches the details for every live uwid at once instead of querying
				// memo_detail once per word.
				cursor = db.rawQuery("select uwid,key,data from memo_detail where uwid in(" + uwidQuery + ");", new String[]{"2"});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						String wid = cursor.getString(0);
						String key = cursor.getString(1);
						String data = cursor.getString(2);
						// An empty key or data is replaced by a single space so the joined string
						// always splits into two parts; String.split drops trailing empty strings,
						// so "abc" followed by the separator alone would otherwise yield only one
						// element.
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
				// Iterates a snapshot of the keys of a HashMap, whose order is arbitrary, which is
				// why the list is sorted after it is built.
				for (Object key : uwids.keySet().toArray()) {
					
					String keystr = (String) key;
					String v = uwids.get(keystr);

					String[] split = v.split("-");
					// For the value 1500-0-1400 these three parses give updateTime 1500, stat 0
					// and addTime 1400.
					long updateTime = Long.parseLong(split[0]);
					int stat = Integer.parseInt(split[1]);
					long addTime = Long.parseLong(split[2]);
					// A word without a familiar row for this auth is given level 1.
					int flevel = flevelmap.get(keystr) == null ? 1 : flevelmap.get(keystr);

					String uwerms = uwids_detail.get(keystr);
					// A live word that has no memo_detail row is left out of the result entirely.
					if (uwerms != null) {
						split = uwerms.split(SEPARATOR);
						
						String wkey = split[0];
						String wdata = split[1];
						
						// A single space in either part marks incomplete stored detail, so key and
						// data are fetched from the local dictionary by uwid; when the dictionary
						// has no entry the space values stay as they were.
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
							// categoryId is copied from the argument rather than read from any
							// table, so the caller has to pass the id of the book that tableName
							// belongs to.
							item.setCategoryID(categoryId);
							
							if (memoItems == null)
								memoItems = new ArrayList<MemoItem>();
							memoItems.add(item);
						}
					}
					
				}
				
				
				//内存进行排序
				if (memoItems != null) {
					// MemoItemComparator receives the same sortBy and ascending flags; the
					// grouping below depends on this order, because each group is emitted where
					// its first member appears.
					Collections.sort(memoItems, new MemoItemComparator(sortBy,ascending));
				}
				
				if(memoItems != null && grouped){
					List groups = null;
					// sortBy 1 groups by add date, 2 by the first letter of the key, 3 by familiar
					// level, and 4 returns the sorted list without header items; any other value
					// leaves groups null, so a grouped call then returns null.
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

	
	/**
	 * Works on the shared field rather than on a handle passed in, which matches the caller's
	 * handle because getDatabase returns that same object. When setTransactionSuccessful was not
	 * reached first, ending the transaction rolls back all of its writes.
	 */
	private static void endTransactionIfActive() {
		if (database != null && database.inTransaction()) {
			database.endTransaction();
		}
	}
	
	/**
	 * Removes each listed item from table inside one transaction: the item's own stat, not the
	 * stored one, chooses between deleting the row (stat 1) and marking it stat 2 with the current
	 * time. The count of the item's book then drops by one, never below 0. A null or empty list or
	 * an empty table name returns false before any database work.
	 */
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
					if(item.getStat() == 1){
						db.execSQL("delete from " + table + " where uwid=?;", new Object[] { item.getWid() });
					}else{
						db.execSQL("UPDATE " + table + " SET time=?,stat=? where uwid=?;", new Object[] { 
								StringUtils.currentTime(),"2", item.getWid()});
					}
					
					// The counter is read and rewritten once per item, so removing three items
					// from a book whose count is 2 ends at 0 rather than -1.
					cursor = db.rawQuery("select count from categoery where auth=? and categoryId=?", new String[]{item.getAuth(),"" + item.getCategoryID()});
					if(DataBaseTool.hasRows(cursor)){
						cursor.moveToFirst();
						int total = cursor.getInt(0);
						if(total > 0){
							--total;
						}
						db.execSQL("update categoery set count=? where auth=? and categoryId=?",
								new Object[] { total, item.getAuth(),item.getCategoryID() });
					}
					DataBaseTool.closeCursor(cursor);
				}
				// Commit happens only after every item went through; a failure on any item rolls
				// back the items handled before it as well.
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


	
	/**
	 * 获得不完整的的单词
	 * */
	public static List getBrokenItems(){
		// Scans all of memo_detail and collects an item holding only the uwid for each row whose
		// key or data is empty. Returns null, never an empty list, when no such row exists, and
		// null again when the scan throws.
		List list = null;
		synchronized (LOCK_KEY) {
			Cursor cursor = null;
			try {
				SQLiteDatabase dbr = getDatabase();				
		        cursor = dbr.rawQuery("select uwid,key,data from memo_detail", null);
		        if(DataBaseTool.hasRows(cursor)){
		        	String key,data;
		        	cursor.moveToFirst();
		            while (!cursor.isAfterLast()) {
		            	key = cursor.getString(1);
		            	data = cursor.getString(2);
		            	if(StringUtils.isEmpty(key) || StringUtils.isEmpty(data)){
		            		MemoItem item = new MemoItem();
		            		item.setWid(cursor.getString(0));
		            		if(list == null)
		            			list = new ArrayList();
		            		list.add(item);
		            	}
		                cursor.moveToNext();
		            }	        	
		        }				
			}catch (Exception e) {
				Logger.error(TAG, e);
				list = null;
			}finally{
				DataBaseTool.closeCursor(cursor);
			}
		}
		return list;
	}
	
	

	
	/**
	 * 获取所有修改过的items
	 * */
	public static List getChangedItems(String tableName){
		// Reports rows whose stat is not 0; each item gets uwid, time and stat from positions 0 to
		// 2 of the (uwid, time, stat, crt_time) layout created in saveCategory. Returns null for
		// an empty table name, when no row matches, or on error.
		List list = null;
		if(!StringUtils.isEmpty(tableName)){
			synchronized (LOCK_KEY) {
			Cursor cursor = null;
			try {
				SQLiteDatabase dbr = getDatabase();				
		        cursor = dbr.rawQuery("select * from " + tableName + " where stat !=?", new String[]{"0"});
		        if(DataBaseTool.hasRows(cursor)){
		        	cursor.moveToFirst();
		            while (!cursor.isAfterLast()) {
		            	MemoItem item = new MemoItem();
		            	item.setWid(cursor.getString(0));
		            	item.setUpdateTime(cursor.getLong(1));
		            	item.setStat(cursor.getInt(2));
		            	if(list == null)
		            		list = new ArrayList();
		            	list.add(item);
		                cursor.moveToNext();
		            }	        	
		        }				
			}catch (Exception e) {
				Logger.error(TAG, e);
				list = null;
			}finally{
				DataBaseTool.closeCursor(cursor);
			}
			}
		}
		return list;
	}
	
	/**
	 * 功能:获取本地所有的单词
	 * 
	 * @param tableName
	 */
	public static List getAllItems(String tableName) {
		// Same mapping as getChangedItems but over every row of the table, including rows at stat
		// 0 and stat 2. Returns null for an empty name, an empty table or an error.
		List list = null;
		if(!StringUtils.isEmpty(tableName)){
			synchronized (LOCK_KEY) {
				Cursor cursor = null;
				try {
					SQLiteDatabase dbr = getDatabase();				
			        cursor = dbr.rawQuery("select * from " + tableName, null);
			        if(DataBaseTool.hasRows(cursor)){
			        	cursor.moveToFirst();
			            while (!cursor.isAfterLast()) {
			            	MemoItem item = new MemoItem();
			            	item.setWid(cursor.getString(0));
			            	item.setUpdateTime(cursor.getLong(1));
			            	item.setStat(cursor.getInt(2));
			            	if(list == null)
			            		list = new ArrayList();
			            	list.add(item);
			                cursor.moveToNext();
			            }	        	
			        }				
				}catch (Exception e) {
					Logger.error(TAG, e);
					list = null;
				}finally{
					DataBaseTool.closeCursor(cursor);
				}
			}
		}
		return list;
	}

	
	/**
	 * 获取本地类别
	 * filterSys为false时排除stat为3的类别，containDel为false时排除categoryId在0到3000000之间的类别
	 * @param auth
	 * @return
	 */
	public static List getCategories(String auth, boolean filterSys, boolean containDel){
		// With filterSys false and containDel false, for example, both stat 3 rows and categoryIds
		// from 0 to 3000000 are excluded, the same filter hasCategory, getAddCount and
		// getCategoryNames use. Rows are mapped by position in the categoery insert order. Returns
		// null for an empty auth, no matching rows or an error.
		List cats = null;
		if (!StringUtils.isEmpty(auth)) {
			synchronized (LOCK_KEY) {
				Cursor cursor = null;				
				try {
					SQLiteDatabase database = getDatabase();
					if(filterSys){
						if(containDel){
							cursor = database.rawQuery("select * from categoery where auth=? order by categoryId desc", new String[]{auth});
						}else{
							cursor = database.rawQuery("select * from categoery where auth=? and (categoryId>? or categoryId<?) order by categoryId desc",
										new String[]{auth, "3000000", "0"});
						
						}
					}else{
						if(containDel){
							cursor = database.rawQuery("select * from categoery where auth=? and stat!=? order by categoryId desc", new String[]{auth, "3"});
						}else{
							cursor = database.rawQuery("select * from categoery where auth=? and stat!=? and (categoryId>? or categoryId<?) order by categoryId desc",
									new String[]{auth, "3", "3000000", "0"});							
						}
					}					
			        if(DataBaseTool.hasRows(cursor)){
			        	cursor.moveToFirst();
			        	while (!cursor.isAfterLast()) {
			        		MemoCategory cat = new MemoCategory();
			        		cat.setNum(cursor.getInt(0));
			        		cat.setCategoryID(cursor.getInt(1));
			        		cat.setCategoryName(cursor.getString(2));
			        		cat.setAuth(cursor.getString(3));
			        		cat.setVersion(cursor.getString(4));
			        		cat.setTime(cursor.getLong(5));
			        		cat.setWordCount(cursor.getInt(6));
			        		cat.setAddCount(cursor.getInt(7));
			        		cat.setStat(cursor.getInt(8));
			        		cat.setTableName(cursor.getString(9));
			        		if(cats == null)
			        			cats = new ArrayList();
			        		cats.add(cat);
			                cursor.moveToNext();
			            }
			        }					
				 }catch (Exception e) {
						Logger.error(TAG, e);
						cats = null;
				}finally{
					DataBaseTool.closeCursor(cursor);
				}				
			}
		}
		return cats;
	}
	
	/**
	 * 查询本地类别
	 * */
	public static boolean hasCategory(String auth,String category){
		// True when auth has a category with exactly this name that is not at stat 3 and whose
		// categoryId is above 3000000 or below 0; either argument empty gives false without a
		// query.
		boolean has = false;
		if (!StringUtils.isEmpty(auth) && !StringUtils.isEmpty(category)) {
			synchronized (LOCK_KEY) {
				Cursor cursor = null;
				try {
					SQLiteDatabase database = getDatabase();
					cursor = database.rawQuery("select * from categoery where auth=? and name = ? and stat !=? and (categoryId > ? or categoryId < ?)", 												 
												   new String[]{auth, category, "3", "3000000", "0"});
			        if(DataBaseTool.hasRows(cursor))
			        	has = true;
				}catch (Exception e) {
					Logger.error(TAG, e);
				}finally{
					DataBaseTool.closeCursor(cursor);
				}
			}
		}
		return has;
	}

	/**
	 * 获取本地类别
	 * @return
	 */
	public static List getDefaultCategories(){
		// Reads the guest categories (auth "0") whose categoryId is above 3000000 or below 0, with
		// no stat filter, highest categoryId first; the string "0" is bound both as the auth value
		// and as the lower categoryId bound.
		List cats = null;
		synchronized (LOCK_KEY) {
			Cursor cursor = null;				
			try {
				SQLiteDatabase database = getDatabase();
				cursor = database.rawQuery("select * from categoery where auth=? and (categoryId>? or categoryId<?) order by categoryId desc",
								new String[]{"0", "3000000", "0"});						
			    if(DataBaseTool.hasRows(cursor)){
			        cursor.moveToFirst();
			        while (!cursor.isAfterLast()) {
			        	MemoCategory cat = new MemoCategory();
			        	cat.setNum(cursor.getInt(0));
			        	cat.setCategoryID(cursor.getInt(1));
			        	cat.setCategoryName(cursor.getString(2));
			        	cat.setAuth(cursor.getString(3));
			        	cat.setVersion(cursor.getString(4));
			        	cat.setTime(cursor.getLong(5));
				        cat.setWordCount(cursor.getInt(6));
				        cat.setAddCount(cursor.getInt(7));
				        cat.setStat(cursor.getInt(8));
				        cat.setTableName(cursor.getString(9));
				        if(cats == null)
				        	cats = new ArrayList();
				        cats.add(cat);
				        cursor.moveToNext();
			        }
			   }					
		   }catch (Exception e) {
				Logger.error(TAG, e);
				cats = null;
		   }finally{
				DataBaseTool.closeCursor(cursor);
		   }				
		}
		return cats;
	}
	
	/**
	 * 功能：从本地数据库删除一个单词
	 * 
	 * @param item
	 * @param tableName
	 */
	public static boolean removeItem(MemoItem item,String tableName) {
		// A null item or an empty table name is refused; otherwise the row's stored stat decides
		// between deletion and marking, and the book counters drop, all in one transaction.
		if(item == null || tableName == null || tableName.length() == 0)
			return false;
		boolean remove = false;
		synchronized (LOCK_KEY) {
			Cursor cursor = null;	
			try {
				SQLiteDatabase db = getDatabase();
			    db.beginTransaction();
			    String sql = "select stat from " + tableName + " where uwid = ?;";
			    cursor = db.rawQuery(sql, new String[]{item.getWid()});
			    // When the uwid is not in the table nothing changes, the counters are left alone,
			    // and the method still reports success.
			    if(DataBaseTool.hasRows(cursor)){
			    	cursor.moveToFirst();
			    	int stat = cursor.getInt(0);
			    	//stat为1时直接删除，否则标记为删除状态
			    	if(stat == 1){
			    		db.execSQL("delete from " + tableName +" where uwid=?;", new Object[] { item.getWid() });
			    	}else{
			    		db.execSQL("UPDATE " + tableName +" SET time=?,stat=? where uwid=?;",
			    				new Object[]{StringUtils.currentTime(), "2", item.getWid()});
			    	}	
			    	DataBaseTool.closeCursor(cursor);
			    	// Both counters drop by one and never go below 0, for example count 5 and
			    	// addCount 0 become 4 and 0.
			    	sql = "select count, addCount from categoery where auth=? and categoryId=?";
			    	cursor = db.rawQuery(sql, new String[]{item.getAuth(), item.getCategoryID() + ""});
			    	if(DataBaseTool.hasRows(cursor)){
			    		cursor.moveToFirst();
			    		int count = cursor.getInt(0);
			    		int addCount = cursor.getInt(1);
			    		//用户本地数据库有此类别时，删除单词要更新单词数量
			    		if(addCount > 0)
			    			addCount--;
			    		if(count > 0)
			    			count--;
			    		db.execSQL("update categoery set count=?,addCount=? where auth=? and categoryId=?", 
					    			   new Object[]{count, addCount, item.getAuth(), item.getCategoryID()});
			    		DataBaseTool.closeCursor(cursor);
			    	}
			    }
			    DataBaseTool.closeCursor(cursor);
			    db.setTransactionSuccessful();
				remove = true;
			} catch (Exception e) {
				Logger.error(TAG, e);
				remove = false;
			} finally {
				DataBaseTool.closeCursor(cursor);
			    endTransactionIfActive();
			}			
		}
		return remove;
	}
	
	/**
	 * 功能：转移单词到相应的生词本
	 * 
	 * @param items
	 *            要转移的MemoItem列表
	 * @param filter
	 *            原生词本
	 * @param category
	 *            目标生词本
	 */
	public static boolean transferItems(List items, CategoryFilter filter,MemoCategory category) {
		// Moves each item from the filter's word book into category inside one transaction. In the
		// target, a stat 2 row is revived to stat 0 and an absent row is inserted with stat 1; a
		// live row already there is left alone and the target count stays as it is. The source row
		// is then deleted or marked 2, and the source count drops by one (floored at 0) for every
		// item.
		if (items == null || items.size() == 0)
			return false;
		if(filter == null || category == null)
			return false;
		boolean transfer = false;
		synchronized (LOCK_KEY) {
			Cursor cursor  = null;
			try {
				SQLiteDatabase db = getDatabase();
				db.beginTransaction();
				String sql = null;
				for(int i=0;i<items.size();i++){
					MemoItem item = (MemoItem)items.get(i);
					// Closes whatever cursor the previous iteration left open before the variable
					// is reused.
					DataBaseTool.closeCursor(cursor);
					sql = "select * from " + category.getTableName() + " where uwid = ?";
					cursor = db.rawQuery(sql, new String[]{item.getWid()});
					//目标生词本已存在此单词
					if(DataBaseTool.hasRows(cursor)){
						cursor.moveToFirst();
						// Position 2 is stat in the (uwid, time, stat, crt_time) layout of a book
						// table.
						int flag = cursor.getInt(2);						
						//只有删除的单词才能转移并恢复,否则不作任何操作
						if(flag == 2){
							// The revived target row gets the current time and stat 0, and the
							// target book's count then rises by one, for example 7 becomes 8.
							db.execSQL("update " + category.getTableName() + " SET time=?,stat=? where uwid=?;", 
									new Object[]{StringUtils.currentTime(), 0, item.getWid()});
							DataBaseTool.closeCursor(cursor);
							sql = "select count from categoery where auth=? and categoryId=?";
				    		cursor = db.rawQuery(sql, new String[]{category.getAuth(), category.getCategoryID() + ""});
				    		if(DataBaseTool.hasRows(cursor)){
				    			cursor.moveToFirst();
				    			int count = cursor.getInt(0);
				    			count++;
				    			db.execSQL("update categoery set count=? where auth=? and categoryId=?", 
										   new Object[]{count, category.getAuth(), category.getCategoryID()});
				    		}
				    	}
					}else{
						DataBaseTool.closeCursor(cursor);
						// A new target row starts at stat 1 with both time and crt_time set to the
						// current time.
						sql = "INSERT INTO " + category.getTableName() + "(uwid,time,stat,crt_time) VALUES(?,?,?,?);";
						db.execSQL(sql, new Object[] { item.getWid(), StringUtils.currentTime(),
								1, StringUtils.currentTime() });
						sql = "select count from categoery where auth=? and categoryId=?";
						cursor = db.rawQuery(sql, new String[]{category.getAuth(), category.getCategoryID() + ""});
						if(DataBaseTool.hasRows(cursor)){
							cursor.moveToFirst();
							int count = cursor.getInt(0);
							count++;
							db.execSQL("update categoery set count=? where auth=? and categoryId=?", 
									   new Object[]{count, category.getAuth(), category.getCategoryID()});
						}					    					    	
				    }
					
					DataBaseTool.closeCursor(cursor);
					//删除原生词本
					//采用标记法删除单词
					if(item.getStat() == 1){
						// The item's own stat, not the stored source row, chooses between deleting
						// the source row and marking it 2.
						db.execSQL("delete from " + filter.getTableName() + " where uwid=?;", new Object[]{item.getWid()});
					}else{
						db.execSQL("UPDATE " + filter.getTableName() + " SET time=?,stat=? where uwid=?;", 
								new Object[]{StringUtils.currentTime(), 2, item.getWid()});
					}
					sql = "select count from categoery where auth=? and categoryId=?";
					// The source book is located by the filter's auth and cateId, not by the auth
					// or categoryID held in the MemoItem.
					cursor = db.rawQuery(sql, new String[]{filter.getAuth(), filter.getCateId() + ""});
					if(DataBaseTool.hasRows(cursor)){
						cursor.moveToFirst();
						int count = cursor.getInt(0);
						if(count > 0)
							count--;
						db.execSQL("update categoery set count=? where auth=? and categoryId=?",
								new Object[]{count, filter.getAuth(), filter.getCateId()});
						cursor.close();						
					}						
				}
			    db.setTransactionSuccessful();
			    transfer = true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			    endTransactionIfActive();
			}			
		}		
		return transfer;
	}	
	
	
	
	
	
	/**
	 * 保存类别
	 * @param cat
	 * @return
	 */
	public static boolean saveCategory(MemoCategory cat){ 
		// A null category or an empty name is refused. When the same auth already has a category
		// with this name at stat 3, that row is revived to stat 0 and no table is created;
		// otherwise a new categoery row and its word table are created in one transaction.
		if(cat == null || StringUtils.isEmpty(cat.getCategoryName()))
			return false;
		boolean save = false;
		synchronized (LOCK_KEY) {
			Cursor cursor = null;			
			try {
				SQLiteDatabase database = getDatabase();
			    database.beginTransaction();			
			    String sql = "select * from categoery where auth=? and name = ? and stat =?";
			    cursor = database.rawQuery(sql, new String[]{cat.getAuth(), cat.getCategoryName(), "3"});
			    if(DataBaseTool.hasRows(cursor)){
			    	cursor.moveToFirst();
			    	// Position 1 is categoryId; the revive targets that id for this auth rather
			    	// than the row's num.
			    	int id = cursor.getInt(1);
			    	sql = "update categoery set stat=? where auth=? and categoryId=?";
			    	database.execSQL(sql, new Object[]{0, cat.getAuth(), id});
			    }else{
			    	int num = 0;
			    	DataBaseTool.closeCursor(cursor);
			    	// num is the current maximum across every auth plus one, for example a maximum
			    	// of 7 gives 8; the read and the insert run in the same transaction under the
			    	// lock, so two saves through this class cannot pick the same num.
			    	sql = "select max(num) from categoery";
			    	cursor = database.rawQuery(sql, null);
			    	if(cursor != null && cursor.getCount() > 0){
			    		cursor.moveToNext();
			    		num = cursor.getInt(0);
			    	}
			    	num++;
			    	sql = "INSERT INTO categoery(num,categoryId,name,auth,version,time,count,addCount,"
			    			+ "stat,tableName) VALUES(?,?,?,?,?,?,?,?,?,?);";
			    	database.execSQL(sql, new Object[] { num, cat.getCategoryID(), cat.getCategoryName(),
			    			cat.getAuth(), cat.getVersion(), cat.getTime(), cat.getWordCount(), cat.getAddCount(),
			    			cat.getStat(), cat.getTableName() });
			    	// The table name is taken from the MemoCategory without quoting, so it has to
			    	// be a valid SQL identifier; if CREATE TABLE throws, the categoery row
			    	// inserted just before is rolled back with it.
			    	sql = "CREATE TABLE " + cat.getTableName() + "(uwid VARCHAR(32) PRIMARY KEY,"
			    			+ "time VARCHAR(10),stat INT(1),crt_time VARCHAR(10));";
			    	database.execSQL(sql);
			    }
			    database.setTransactionSuccessful();
			    save = true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			    endTransactionIfActive();
			}			
		}		
		return save;
	}
	
	/**
	 * 更新客户端新增的数量
	 * @param num
	 * @param addCount
	 * @return
	 */
	public static boolean updateAddCount(int num, int addCount){
		// Rows are matched by the num column. A non-positive num or a negative addCount is
		// refused; otherwise the result is true even when no row has that num, because execSQL
		// reports no count of changed rows.
		if(num <= 0 || addCount < 0)
			return false;
		boolean update = true;
		synchronized (LOCK_KEY) {
			try {
				SQLiteDatabase database = getDatabase();
				database.execSQL("UPDATE categoery SET addCount=? where num=?;",
						new Object[]{addCount, num});
			}catch (Exception e) {
				Logger.error(TAG, e);
				update = false;
			}
		}
		return update;
	}
	
	/**
	 * 修改类别
	 * @param id
	 * @param status
	 * @param categoryName
	 */
	public static boolean updateCategoryName(int id, int status, String categoryName){
		// The id parameter is matched against the num column, not against categoryId; each rename
		// also sets the row's stat to status and refreshes its time to now.
		if(id <= 0 || StringUtils.isEmpty(categoryName))
			return false;
	    boolean update = true;
	    synchronized (LOCK_KEY) {
	    	try {
	    		SQLiteDatabase database = getDatabase();		
	    		database.execSQL("UPDATE categoery SET name=?,stat=?,time=? where num=?;",
					new Object[]{categoryName, status, StringUtils.currentTime(), id});
	    	}catch (Exception e) {
				Logger.error(TAG, e);
				update = false;
			}
	    }
	    return update;
	}

    //处理单词本列表：stat为1的单词本直接删除，其余标记为删除状态
    public static boolean processCategories(List serverCategories) {
        // Applies a list of categories to the local tables in one transaction, matching rows by
        // num: stat 1 entries lose their categoery row and their word table, every other entry is
        // marked stat 3 and each of its live words is deleted (word stat 1) or marked 2. Returns
        // false for a null or empty list or on any error, and then all changes roll back.
        boolean bReturn = false;
        if (serverCategories != null && serverCategories.size() != 0) {
            Cursor cursor = null;
            synchronized (LOCK_KEY) {
                try {
                    SQLiteDatabase db = getDatabase();
                    db.beginTransaction();
                    // Read once before the loop. The reset below is written to AppSettings at
                    // once, outside the database, so it stays in place even if the transaction
                    // later rolls back.
                    int defaultCategoryId=AppSettings.getInstance().getDefaultCategoryId();
                    MemoCategory serverCategory = null;
                    for (int i = 0; i < serverCategories.size(); i++) {
                        serverCategory = (MemoCategory) serverCategories.get(i);
                        //若删除了当前默认的单词本，将默认单词本ID标志改为-999999
                        if(serverCategory.getCategoryID()==defaultCategoryId){
                            AppSettings.getInstance().setDefaultCategoryId(-999999);
                        }
                        if (serverCategory.getStat() == 1) {
                            db.execSQL("delete from categoery where num=?;",
                                    new Object[] { serverCategory.getNum() });
                            // quoteIdentifier wraps the stored name in double quotes and doubles
                            // any quote inside it, so a name such as a"b becomes "a""b" and is
                            // used verbatim as an identifier.
                            db.execSQL("drop table " + quoteIdentifier(serverCategory.getTableName())
                                    + ";");
                        } else {
                            db.execSQL(
                                    "UPDATE categoery SET time=?,stat=? where num=?;",
                                    new Object[] { StringUtils.currentTime(),
                                            "3", serverCategory.getNum() });
                            // Rows already at stat 2 are skipped, so the loop below only handles
                            // live words of the book being marked.
                            cursor = db.rawQuery("select uwid,stat from "
                                    + quoteIdentifier(serverCategory.getTableName())
                                    + " where stat !=?", new String[] { "2" });
                            if (DataBaseTool.hasRows(cursor)) {
                                String uwid;
                                cursor.moveToFirst();
                                while (!cursor.isAfterLast()) {
                                    uwid = cursor.getString(0);
                                    if (cursor.getInt(1) == 1) {
                                        db.execSQL("delete from "
                                                + quoteIdentifier(serverCategory.getTableName())
                                                + " where uwid=?;",
                                                new Object[] { uwid });
                                    } else {
                                        db.execSQL(
                                                "UPDATE "
                                                        + quoteIdentifier(serverCategory
                                                        .getTableName())
                                                        + " SET time=?,stat=? where uwid=?;",
                                                new Object[] {
                                                        StringUtils.currentTime(),
                                                        "2",
                                                        uwid });
                                    }
                                    cursor.moveToNext();
                                }
                            }
                            DataBaseTool.closeCursor(cursor);
                        }
                    }
                    db.setTransactionSuccessful();
                    bReturn = true;
                } catch (Exception ex) {
                    Logger.error(TAG, ex);
                } finally {
                    DataBaseTool.closeCursor(cursor);
                    endTransactionIfActive();
                }
            }
        }
        return bReturn;
    }

    /**
     * Sums addCount over the auth's categories that are not at stat 3 and whose categoryId is
     * above 3000000 or below 0. An empty auth, a negative sum or a failed query yields 0.
     */
    public static int getAddCount(String stringAuth) {
        int nRet = 0;
        int sum = 0;
        if (!StringUtils.isEmpty(stringAuth)) {
            synchronized (LOCK_KEY) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = getDatabase();
                    cursor = db.rawQuery(
                            "select sum(addCount) from categoery where auth=? and stat!=? and (categoryId>? or categoryId<?)",
                            new String[] { stringAuth, "3", "3000000", "0"});
                    if (DataBaseTool.hasRows(cursor)) {
                        cursor.moveToFirst();
                        sum = cursor.getInt(0);
                    }
                    if (sum >= 0) {
                        nRet = sum;
                    }
                } catch (Exception ex) {
                    Logger.error(TAG, ex);
                } finally {
                    DataBaseTool.closeCursor(cursor);
                }

            }
        }
        return nRet;
    }

    /**
     * Returns the first categoery row for auth and categoryId that is not at stat 3, mapped by
     * insert-order position, or null when none matches, when either argument is empty, or on
     * error.
     */
    public static MemoCategory findCategory(String auth, String categoryID) {
        MemoCategory memoCategory = null;
        if (!StringUtils.isEmpty(auth) && !StringUtils.isEmpty(categoryID)) {
            synchronized (LOCK_KEY) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = getDatabase();
                    cursor = db.rawQuery("select * from categoery where auth=? and categoryId=? and stat !=?",
                            new String[] { auth, categoryID, "3" });
                    if (DataBaseTool.hasRows(cursor)) {
                        cursor.moveToFirst();
                        MemoCategory category = new MemoCategory();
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
                        memoCategory = category;
                    }
                } catch (Exception ex) {
                    Logger.error(TAG, ex);
                } finally {
                    DataBaseTool.closeCursor(cursor);
                }
            }
        }
        return memoCategory;
    }

    /**
     * 将本地用户(auth=0)的熟悉度数据转移至指定账户
     * @param accountName String
     * @return boolean
     */
    public static boolean transferFamiliars(String accountName) {
        // Moves the guest's familiar rows (auth "0") to accountName, resolving words both already
        // have; an empty account name returns false at once.
        if (StringUtils.isEmpty(accountName))
            return false;
        Cursor cursor = null;
        Cursor cursorTmp = null;
        synchronized (LOCK_KEY) {
            try {
                SQLiteDatabase db = getDatabase();
                cursor = db.rawQuery(
                        "select num,uwid,level from familiar where auth=?",
                        new String[] { "0" });
                // With no guest rows the transaction never starts and the method falls through to
                // return false.
                if (DataBaseTool.hasRows(cursor)) {
                    db.beginTransaction();
                    int num=0;
                    String uwid="";
                    int level=0;
                    int numTmp=0;
                    int levelTmp=0;
                    int statTmp=0;
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        num = cursor.getInt(0);
                        uwid = cursor.getString(1);
                        level = cursor.getInt(2);
                        // Looks for the same word already recorded under the account.
                        cursorTmp = db.rawQuery(
                                "select num,level,stat from familiar where auth=? and uwid=?",
                                new String[] { accountName, uwid });
                        if (DataBaseTool.hasRows(cursorTmp)) {
                            cursorTmp.moveToFirst();
                            numTmp=cursorTmp.getInt(0);
                            levelTmp = cursorTmp.getInt(1);
                            statTmp = cursorTmp.getInt(2);
                            // On a conflict the guest level wins, for example guest level 4 over
                            // account level 2 writes 4 with a fresh time; an account row at stat 1
                            // keeps stat 1 and any other stat becomes 2. Equal levels leave the
                            // account row as it is. Either way the guest row is deleted just
                            // after.
                            if (level != levelTmp) {
                                if(statTmp!=1){
                                    statTmp=2;
                                }
                                db.execSQL(
                                        "update familiar set level=?,stat=?,time=? where num=?",
                                        new Object[] { level, statTmp,
                                                StringUtils.currentTime(), numTmp });
                            }
                            db.execSQL("delete from familiar where num=?",
                                    new Object[] { num });
                        } else {
                            // No conflict: the guest row is simply reassigned to the account and
                            // keeps its num, level, time and stat.
                            db.execSQL(
                                    "update familiar set auth=? where num=?",
                                    new Object[] { accountName, num });
                        }
                        DataBaseTool.closeCursor(cursorTmp);
                        cursor.moveToNext();
                    }
                    // Commit happens only after every guest row was handled, so an error part way
                    // leaves all guest rows where they were.
                    db.setTransactionSuccessful();
                    return true;
                }
            } catch (Exception ex) {
                Logger.error(TAG, ex);
            } finally {
                DataBaseTool.closeCursor(cursor);
                DataBaseTool.closeCursor(cursorTmp);
                endTransactionIfActive();
            }
        }
        return false;
    }

    /**
     * 将本地用户(auth=0)的单词本合并至指定账户
     * @param accountName String
     * @return boolean
     */
    public static boolean mergeCategories(String accountName) {
        // Runs mergeByName and then mergeByCategoryId in one transaction and commits only when
        // both return true; when either returns false or throws, endTransactionIfActive rolls back
        // every change from both, including dropped tables, since SQLite DDL takes part in
        // transactions.
        boolean bReturn = false;
        if (!StringUtils.isEmpty(accountName)) {
            synchronized (LOCK_KEY) {
                try {
                    SQLiteDatabase db = getDatabase();
                    db.beginTransaction();
                    if (mergeByName(db, accountName)) {
                        if (mergeByCategoryId(db, accountName)) {
                            db.setTransactionSuccessful();
                            bReturn = true;
                        }
                    }
                } catch (Exception ex) {
                    Logger.error(TAG, ex);
                } finally {
                    endTransactionIfActive();
                }
            }
        }
        return bReturn;
    }

    /**
     * 按名称合并本地用户的单词本(categoryId大于3000000或小于0)
     * @param db SQLiteDatabase
     * @param accountName String
     * @return boolean
     */
    private static boolean mergeByName(SQLiteDatabase db, String accountName) {
        Cursor cursorGuestCategory = null;
        Cursor cursorUserCategory = null;
        Cursor guest = null;
        try {
            // Guest categories for this pass are auth "0" rows with categoryId above 3000000 or
            // below 0.
            cursorGuestCategory = db.rawQuery(
                    "select num,name,tableName,addCount from categoery where auth=? and (categoryId>? or categoryId<?)",
                    new String[] { "0", "3000000", "0" });
            if (DataBaseTool.hasRows(cursorGuestCategory)) {
                cursorGuestCategory.moveToFirst();
                int num;
                String name, tableName;
                String tableNameTmp;
                int statTmp;
                int num1;
                int addCount1,addCount2,addCountSum=0;
                String uwid;
                long time1, time2;
                int stat;
                while (!cursorGuestCategory.isAfterLast()) {
                    num = cursorGuestCategory.getInt(0);
                    name = cursorGuestCategory.getString(1);
                    // Both table names are quoted once here and reused in every statement built
                    // from them.
                    tableName = quoteIdentifier(cursorGuestCategory.getString(2));
                    addCount1 = cursorGuestCategory.getInt(3);
                    // Looks for an account category with the same name whose categoryId is above
                    // 3000000 or below 1000; only the first such row is used.
                    cursorUserCategory = db.rawQuery(
                            "select num,tableName,stat,addCount from categoery where auth=? and name=? and (categoryId>? or categoryId<?)",
                            new String[] { accountName, name,
                                    "3000000", "1000"});
                    if (DataBaseTool.hasRows(cursorUserCategory)) {
                        cursorUserCategory.moveToFirst();
                        num1 = cursorUserCategory.getInt(0);
                        tableNameTmp = quoteIdentifier(cursorUserCategory.getString(1));
                        statTmp = cursorUserCategory.getInt(2);
                        addCount2 = cursorUserCategory.getInt(3);
                        // The two addCount values add up, for example 3 from the guest and 4 from
                        // the account give 7; an account category at stat 3 is also moved to stat
                        // 2 with a fresh time.
                        addCountSum=addCount1+addCount2;
                        if (statTmp == 3) {
                            db.execSQL(
                                    "update categoery set stat=?,time=?,addCount=? where num=?",
                                    new Object[] {
                                            2,
                                            StringUtils.currentTime(),addCountSum, num1 });
                        }else{
                            db.execSQL(
                                    "update categoery set addCount=? where num=?",
                                    new Object[] { addCountSum, num1 });
                        }
                    } else {
                        // With no same-named account category the whole guest category, table
                        // included, is handed over by changing its auth, and the loop moves on to
                        // the next guest category.
                        db.execSQL("update categoery set auth=? where num=?", new Object[] {
                                accountName, num });
                        DataBaseTool.closeCursor(cursorUserCategory);
                        cursorGuestCategory.moveToNext();
                        continue;
                    }
                    DataBaseTool.closeCursor(cursorUserCategory);
                    // Reads every row of the guest word table, stat 2 rows included, in (uwid,
                    // time, stat, crt_time) order.
                    cursorUserCategory = db.rawQuery("select * from "
                            + tableName, null);
                    if (DataBaseTool.hasRows(cursorUserCategory)) {

                        cursorUserCategory.moveToFirst();
                        while (!cursorUserCategory.isAfterLast()) {
                            uwid = cursorUserCategory.getString(0);
                            time1 = cursorUserCategory.getLong(1);
                            time2 = cursorUserCategory.getLong(3);
                            stat = cursorUserCategory.getInt(2);
                            guest = db.rawQuery("select stat from "
                                    + tableNameTmp + " where uwid=?",
                                    new String[] { uwid });
                            // When the account already has the word, its stat is kept except that
                            // 2 becomes 0, while time and crt_time are taken from the guest row.
                            if (DataBaseTool.hasRows(guest)) {
                                guest.moveToFirst();
                                statTmp = guest.getInt(0);
                                if (statTmp == 2) {
                                    statTmp = 0;
                                }
                                db.execSQL("update " + tableNameTmp
                                                + " set time=?,crt_time=?,stat=? where uwid=?",
                                        new Object[] { time1, time2, statTmp,
                                                uwid });
                            } else {
                                // A word the account does not have is copied with the guest row's
                                // stat and times.
                                db.execSQL(
                                        "insert into "
                                                + tableNameTmp
                                                + "(uwid,time,stat,crt_time) VALUES(?,?,?,?);",
                                        new Object[] { uwid, time1, stat,
                                                time2 });
                            }
                            DataBaseTool.closeCursor(guest);
                            cursorUserCategory.moveToNext();
                        }
                    }
                    // After copying, the guest category row is deleted and its table dropped, so
                    // the words now live only in the account's table.
                    db.execSQL("delete from categoery where num=?", new Object[] { num });
                    db.execSQL("drop table " + tableName + ";");
                    DataBaseTool.closeCursor(cursorUserCategory);
                    // The account count is recomputed from its table instead of adjusted, counting
                    // rows whose stat is not 2, for example 12 live rows give count 12.
                    cursorUserCategory = db.rawQuery(
                            "select count(uwid) from " + tableNameTmp
                                    + " where stat !=?", new String[] { "2" });
                    if (DataBaseTool.hasRows(cursorUserCategory)) {
                        cursorUserCategory.moveToFirst();
                        int sum=cursorUserCategory.getInt(0);
                        if (sum >= 0) {
                            db.execSQL("update categoery set count=? where num=?", new Object[] {
                                    sum, num1 });
                        }
                    }
                    DataBaseTool.closeCursor(cursorUserCategory);
                    cursorGuestCategory.moveToNext();
                }
            }
            return true;
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        } finally {
            DataBaseTool.closeCursor(cursorGuestCategory);
            DataBaseTool.closeCursor(cursorUserCategory);
            DataBaseTool.closeCursor(guest);
        }
        return false;
    }

    /**
     * 按categoryId合并本地用户的单词本(categoryId在1000与3000000之间)
     * @param db SQLiteDatabase
     * @param accountName String
     * @return boolean
     */
    private static boolean mergeByCategoryId(SQLiteDatabase db,
                                             String accountName) {
        //查询本地用户的单词本
        Cursor cursorGuestCategory = null;
        // Handles guest categories whose categoryId lies between 1000 and 3000000 inclusive. Id
        // 1000 is merged into the account's category with the same id the way mergeByName merges
        // by name: addCounts summed, words copied, guest row deleted and table dropped, count
        // recomputed. For other ids an account category with the same id only has stat 3 moved to
        // 2 before the guest row is deleted; without one, the guest row is reassigned. Returns
        // false only when something throws.
        Cursor cursorUserCategory = null;
        Cursor guest = null;
        try {
            // Together with mergeByName's filter, guest ids above 3000000 or below 0 go there and
            // ids from 1000 to 3000000 come here.
            cursorGuestCategory = db.rawQuery("select num,name,tableName,addCount,categoryId from categoery where auth=? and (categoryId <=? and categoryId >= ?)",
                    new String[] { "0", "3000000", "1000"});

            if (DataBaseTool.hasRows(cursorGuestCategory)) {
                cursorGuestCategory.moveToFirst();
                int num;
                String tableName;
                String tableNameTmp;
                int statTmp;
                String categoryId;
                int num1;
                int addCount1,addCount2,addCountSum=0;
                String uwid;
                long time1, time2;
                int stat;
                while (!cursorGuestCategory.isAfterLast()) {
                    num = cursorGuestCategory.getInt(0);
                    tableName = quoteIdentifier(cursorGuestCategory.getString(2));
                    addCount1 = cursorGuestCategory.getInt(3);
                    categoryId = cursorGuestCategory.getString(4);
                    // categoryId was read as text, so it is compared with the string "1000".
                    if ("1000".equals(categoryId)) {
                        cursorUserCategory = db.rawQuery("select num,tableName,stat,addCount,categoryId from categoery where auth=? and categoryId = ?",
                                new String[]{accountName, categoryId});

                        if (DataBaseTool.hasRows(cursorUserCategory)) {
                            cursorUserCategory.moveToFirst();
                            num1 = cursorUserCategory.getInt(0);
                            tableNameTmp = quoteIdentifier(cursorUserCategory.getString(1));
                            statTmp = cursorUserCategory.getInt(2);
                            addCount2 = cursorUserCategory.getInt(3);
                            // Summed the same way as in mergeByName, for example 3 plus 4 gives 7.
                            addCountSum = addCount1 + addCount2;
                            if (statTmp == 3) {
                                db.execSQL("update categoery set stat=?,time=?,addCount=? where num=?",
                                        new Object[]{2,
                                                StringUtils.currentTime(), addCountSum, num1});
                            } else {
                                db.execSQL("update categoery set addCount=? where num=?",
                                        new Object[]{addCountSum, num1});
                            }
                        } else {

                            // With no account category of id 1000 the guest one is reassigned
                            // together with its table and the loop moves on.
                            db.execSQL("update categoery set auth=? where num=?",
                                    new Object[]{accountName, num});

                            DataBaseTool.closeCursor(cursorUserCategory);
                            cursorGuestCategory.moveToNext();
                            continue;
                        }
                        DataBaseTool.closeCursor(cursorUserCategory);

                        //遍历本地用户该单词本的表
                        cursorUserCategory = db.rawQuery("select * from " + tableName, null);
                        if (DataBaseTool.hasRows(cursorUserCategory)) {

                            cursorUserCategory.moveToFirst();
                            while (!cursorUserCategory.isAfterLast()) {
                                uwid = cursorUserCategory.getString(0);
                                time1 = cursorUserCategory.getLong(1);
                                time2 = cursorUserCategory.getLong(3);
                                stat = cursorUserCategory.getInt(2);
                                guest = db.rawQuery("select stat from " + tableNameTmp + " where uwid=?", new String[]{uwid});
                                // An account word that exists keeps its stat except that 2 becomes
                                // 0 and takes the guest times; a word the account lacks is
                                // inserted with the guest stat.
                                if (DataBaseTool.hasRows(guest)) {
                                    guest.moveToFirst();
                                    statTmp = guest.getInt(0);
                                    if (statTmp == 2) {
                                        statTmp = 0;
                                    }
                                    db.execSQL("update " + tableNameTmp + " set time=?,crt_time=?,stat=? where uwid=?",
                                            new Object[]{time1, time2, statTmp, uwid});
                                } else {
                                    db.execSQL("insert into " + tableNameTmp + "(uwid,time,stat,crt_time) VALUES(?,?,?,?);",
                                            new Object[]{uwid, time1, stat, time2});
                                }
                                DataBaseTool.closeCursor(guest);
                                cursorUserCategory.moveToNext();
                            }
                        }

                        // The guest category row is deleted and its table dropped once every word
                        // has been copied.
                        db.execSQL("delete from categoery where num=?", new Object[]{num});
                        db.execSQL("drop table " + tableName + ";");

                        DataBaseTool.closeCursor(cursorUserCategory);
                        //更新账户单词本的单词数
                        cursorUserCategory = db.rawQuery(
                                "select count(uwid) from " + tableNameTmp
                                        + " where stat !=?", new String[]{"2"});
                        if (DataBaseTool.hasRows(cursorUserCategory)) {
                            cursorUserCategory.moveToFirst();
                            int sum = cursorUserCategory.getInt(0);
                            if (sum >= 0) {
                                db.execSQL("update categoery set count=? where num=?", new Object[]{sum, num1});
                            }
                        }
                        DataBaseTool.closeCursor(cursorUserCategory);
                    } else {
                        // Only num and stat of the account's category are read here; no word rows
                        // are copied for these ids.
                        cursorUserCategory = db.rawQuery("select num,stat from categoery where auth=? and categoryId = ?",
                                new String[] { accountName, categoryId });
                        if(DataBaseTool.hasRows(cursorUserCategory)){
                            cursorUserCategory.moveToFirst();
                            num1 = cursorUserCategory.getInt(0);
                            stat = cursorUserCategory.getInt(1);
                            if(stat==3){
                                db.execSQL(
                                        "update categoery set stat=?,time=? where num=?",
                                        new Object[] {
                                                2,
                                                StringUtils.currentTime(),num1 });
                            }
                            DataBaseTool.closeCursor(cursorUserCategory);
                            // The guest categoery row is deleted while its word table is left in
                            // place.
                            db.execSQL("delete from categoery where num=?",
                                    new Object[] { num });
                        }else{
                            db.execSQL("update categoery set auth=? where num=?",
                                    new Object[] { accountName, num });
                        }
                        // Called once for every guest category that takes this branch; the first
                        // call reassigns or removes every guest progress row, so later calls find
                        // none. Its result is not checked, so it cannot make the merge roll back.
                        mergeGuestProgress(db, accountName);
                        DataBaseTool.closeCursor(cursorUserCategory);
                    }
                    cursorGuestCategory.moveToNext();
                }
            }
            return true;
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        } finally {
            DataBaseTool.closeCursor(cursorGuestCategory);
            DataBaseTool.closeCursor(cursorUserCategory);
            DataBaseTool.closeCursor(guest);
        }
        return false;
    }

    /**
     * isAll false leaves out rows at stat 0. Positions follow the familiar insert order num, auth,
     * uwid, time, level, stat. Returns null for an empty auth, when no row matches, or on error.
     */
    public static List getFamiliars(String auth, boolean isAll) {
        if (StringUtils.isEmpty(auth))
            return null;
        List<Familiar> familiarList = null;
        synchronized (LOCK_KEY) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getDatabase();
                if (isAll) {
                    cursor = db
                            .rawQuery(
                                    "select * from familiar where auth = ?",
                                    new String[] { auth });
                } else {
                    cursor = db.rawQuery("select * from familiar where auth = ? and stat != ?",
                            new String[] { auth,
                                    "0" });
                }
                if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();
                    List<Familiar> list = null;
                    Familiar familiar = null;
                    while (!cursor.isAfterLast()) {
                        familiar = new Familiar();
                        familiar.setNum(cursor.getInt(0));
                        familiar.setAuth(cursor.getString(1));
                        familiar.setUwid(cursor.getString(2));
                        familiar.setTime(cursor.getLong(3));
                        familiar.setLevel(cursor.getInt(4));
                        familiar.setStat(cursor.getInt(5));
                        if (list == null) {
                            list = new ArrayList<Familiar>();
                        }
                        list.add(familiar);
                        cursor.moveToNext();
                    }
                    familiarList = list;
                }
            } catch (Exception ex) {
                Logger.error(TAG, ex);
            } finally {
                DataBaseTool.closeCursor(cursor);
            }
        }
        return familiarList;
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it: scb1 becomes "scb1" and a"b
     * becomes "a""b". A null name throws NullPointerException, which every caller's try block logs
     * as a failure.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }



	public static boolean saveFamiliar(String auth, String uniqueId, int familarFlag) {
		/** parameter check */
		if(StringUtils.isEmpty(auth))return false;
		if(StringUtils.isEmpty(uniqueId))return false;
		// Levels outside 1 to 5 are refused before any database work.
		if(familarFlag < 1 || familarFlag > 5)return false;

		SQLiteDatabase db = null;
		Cursor cur = null;
		/** add database lock */
		synchronized (LOCK_KEY) {
			try {
				db = getDatabase();
				cur = db.rawQuery("select stat,level from familiar where auth=? and uwid = ?", new String[]{auth, uniqueId});
				if (DataBaseTool.hasRows(cur)) {
					cur.moveToFirst();
					// A stored stat of "1" is handled in place: level 1 removes the row, and any
					// other level updates time and level while keeping stat 1.
					if("1".equals(cur.getString(0))) {
						if(familarFlag == 1) {
							db.execSQL("delete from familiar where uwid=? and auth=?;", new Object[] { uniqueId, auth });
						} else {
							db.execSQL("UPDATE familiar SET time=?,level=? where uwid=? and auth=?;", new Object[] { StringUtils.nowSeconds(), familarFlag, uniqueId, auth });
						}
					} else {
						// Any other stored stat gets the new level, the current time and stat 2.
						db.execSQL("UPDATE familiar SET time=?,level=?,stat=? where uwid=? and auth=?;",
								new Object[] { StringUtils.nowSeconds(), familarFlag, 2, uniqueId, auth });
					}
				} else {
					DataBaseTool.closeCursor(cur);
					// With no row, level 1 writes nothing; other levels insert a row whose num is
					// one above the table maximum and whose stat is 1.
					if(familarFlag != 1) {
						cur = db.rawQuery("select max(num) from familiar", null);
						int maxNum  = 0;
						if(DataBaseTool.hasRows(cur)) {
							cur.moveToNext();
							maxNum = cur.getInt(0);
						}
						maxNum ++;
						db.execSQL("INSERT INTO familiar(num,auth,uwid,time,level,stat) VALUES(?,?,?,?,?,?);",
								new Object[] { maxNum, auth, uniqueId, StringUtils.nowSeconds(), familarFlag, 1 });
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			} finally {
				DataBaseTool.closeCursor(cur);
			}
			// Reached on every path that did not throw, including the level 1 case that writes
			// nothing.
			return true;
		}
	}

	/**
	 * get 分类过滤配置
	 * @param type 分类类型
	 * @param auth 用户认证码
	 * @param cateId 分类ID
	 * @return 分类过滤配置
	 */
	public static CategoryFilter getCategoryFilter(int type, String auth, int cateId) {

		/** parameter check */
		if(StringUtils.isEmpty(auth))
			return null;

		// Type 1 filters belong to one word book and are found by auth and categoryId; every other
		// type has a single row found by type alone. The mark fields start as copies of the stored
		// sort and direction. Returns null for an empty auth, when no row exists, or on error.
		CategoryFilter filter = null;
		SQLiteDatabase db = null;
		Cursor cur = null;

		/** add database lock */
		synchronized (LOCK_KEY) {
			try {
				String sql = null;
				String[] sqlArgs = null;
				if(1 == type) {
					sql = "select * from category_filter_new where type=? and auth=? and categoryId=?";
					sqlArgs = new String[] { String.valueOf(type), auth, String.valueOf(cateId) };
				} else {
					sql = "select * from category_filter_new where type=?";
					sqlArgs = new String[] { String.valueOf(type) };
				}

				db = getDatabase();
				cur = db.rawQuery(sql, sqlArgs);
				if (DataBaseTool.hasRows(cur)) {
					cur.moveToFirst();
					filter = new CategoryFilter();
					filter.setAuth(auth);
					filter.setCateId(cateId);
					filter.setType(type);
					filter.setIndex(cur.getInt(4));
					filter.setSortBy(cur.getInt(2));
					// Position 3 holds 0 for descending, the inverse of the usual boolean encoding
					// and matching what saveCategoryFilter writes.
					filter.setDesc(cur.getInt(3) == 0 ? true : false);
					filter.setMarkSortBy(filter.getSortBy());
					filter.setMarkDesc(filter.isDesc());
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
				return null;
			} finally {
				DataBaseTool.closeCursor(cur);
			}
			return filter;
		}
	}

	/**
	 * save/update 分类过滤配置
	 * @param filter 分类过滤参数
	 * @return 是否成功
	 */
	public static boolean saveCategoryFilter(CategoryFilter  filter) {

		/** parameter check */
		if(filter == null) return false;

		// Upserts the filter row under the same key rules as getCategoryFilter; desc is stored as
		// 0 when isDesc is true and 1 otherwise. Rows for types other than 1 are inserted with
		// empty auth and categoryId. Returns false for a null filter or an error.
		SQLiteDatabase db = null;
		Cursor cur = null;
		/** add database lock */
		synchronized (LOCK_KEY) {
			try {
				db = getDatabase();
				if(1 == filter.getType()) {
					cur = db.rawQuery("select * from category_filter_new where type=? and auth=? and categoryId=?",
						new String[]{ 	String.valueOf(filter.getType()),
										String.valueOf(filter.getAuth()),
										String.valueOf(filter.getCateId()) });
					if (DataBaseTool.hasRows(cur)) {
						db.execSQL("update category_filter_new set sort=?,desc=?,selectIndex=? where type=? and auth=? and categoryId=?",
								new Object[] { 	filter.getSortBy(), filter.isDesc() ? 0 : 1, filter.getIndex(),
												filter.getType(), filter.getAuth(), filter.getCateId() });
					} else {
						db.execSQL(	"insert into category_filter_new(auth,categoryId,sort,desc,selectIndex,type) VALUES(?,?,?,?,?,?);",
									new Object[] {	filter.getAuth(), filter.getCateId(),filter.getSortBy(),
													filter.isDesc() ? 0 : 1,filter.getIndex(),
													filter.getType()});
					}
				} else{
					cur = db.rawQuery("select * from category_filter_new where type=?",
						new String[]{String.valueOf(filter.getType())});
					if (DataBaseTool.hasRows(cur)) {
						db.execSQL("update category_filter_new set sort=?,desc=?,selectIndex=? where type=?",
								new Object[] { filter.getSortBy(), filter.isDesc() ? 0 : 1, filter.getIndex(), filter.getType()});
					} else {
						db.execSQL(	"insert into category_filter_new(auth,categoryId,sort,desc,selectIndex,type) VALUES(?,?,?,?,?,?);",
									new Object[] {	"", "",filter.getSortBy(), filter.isDesc() ? 0 : 1, filter.getIndex(),filter.getType()});
					}
				}
				return true;
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			} finally {
				DataBaseTool.closeCursor(cur);
			}
		}
	}

	/**
	 * delete 分类过滤配置
	 * @param filter 分类过滤参数
	 * @return 是否成功
	 */
	public static boolean deleteCategoryFilter(CategoryFilter  filter) {
		/** parameter check */
		if(filter == null) return false;
		// Deletes under the same key rules as getCategoryFilter; deleting a row that does not
		// exist still returns true.
		SQLiteDatabase db = null;
		/** add database lock */
		synchronized (LOCK_KEY) {
			try {
				db = getDatabase();
				if(1 == filter.getType()) {
					db.execSQL("delete from category_filter_new where type=? and auth=? and categoryId=?",
								new Object[] { filter.getType(), filter.getAuth(), filter.getCateId() });
				} else {
					db.execSQL("delete from category_filter_new where type=?", new Object[] { filter.getType() });
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
			return true;
		}
	}

	/**
	 *  按首字母分组显示单词
	 */
	public static List groupByInitial(List memoItems) {
		// Groups an already sorted list by the upper-cased first character of each key, in order
		// of first appearance, and puts before each group a header item whose text is the letter
		// and group size, for example "A ( 3 )". An empty key would make substring throw;
		// loadMemoItems keeps such keys out.
		Map memoMap = new HashMap();
		List<String> order = new ArrayList<String>();
		List oneList = null;
		for (int i = 0; i < memoItems.size(); i++) {
			MemoItem word = (MemoItem) memoItems.get(i);
			String mapKey = word.getKey().substring(0, 1).toUpperCase();
			oneList = (List) memoMap.get(mapKey);
			if (oneList == null) {
				oneList = new ArrayList();
				oneList.add(word);
				memoMap.put(mapKey, oneList);
				order.add(mapKey);
			} else {
				oneList.add(word);
			}
		}

		List result = new ArrayList();
		MemoItem one = null;
		for (String str : order) {
			oneList = (List) memoMap.get(str);
			if (oneList != null && oneList.size() > 0) {
				one = new MemoItem();
				one.setHeader(true);
				one.setHeadContent(str + " ( " + oneList.size() + " )");
				result.add(one);
				result.addAll(oneList);
			}
		}
		return result;
	}

	/**
	 * 按熟悉程度进行分组
	 */
	public static List groupByFamiliar(List memoItems) {
		// Same layout as groupByInitial, with the familiar level as the group label, for example
		// "2 ( 5 )" for five level 2 words.
		Map memoMap = new HashMap();
		List<String> order = new ArrayList<String>();
		List oneList = null;
		for (int i = 0; i < memoItems.size(); i++) {
			MemoItem word = (MemoItem) memoItems.get(i);
			String mapKey = String.valueOf(word.getFamiliar());
			oneList = (List) memoMap.get(mapKey);
			if (oneList == null) {
				oneList = new ArrayList();
				oneList.add(word);
				memoMap.put(mapKey, oneList);
				order.add(mapKey);
			} else {
				oneList.add(word);
			}
		}

		List result = new ArrayList();
		MemoItem one = null;
		for (String str : order) {
			oneList = (List) memoMap.get(str);
			if (oneList != null && oneList.size() > 0) {
				one = new MemoItem();
				one.setHeader(true);
				one.setHeadContent(str + " ( " + oneList.size() + " )");
				result.add(one);
				result.addAll(oneList);
			}
		}
		return result;
	}

	/**
	 * 按添加时间进行分组
	 */
	public static List groupByAddTime(List memoItems) {
		// Groups by the formatted add date: addTime is multiplied by 1000, so it is treated as
		// seconds, and the null pattern leaves the format to TimeUtils.formatDate. Items share a
		// group whenever formatDate returns the same string for them.
		Map memoMap = new HashMap();
		List<String> order = new ArrayList<String>();
		List oneList = null;
		for (int i = 0; i < memoItems.size(); i++) {
			MemoItem word = (MemoItem) memoItems.get(i);
			String mapKey = TimeUtils.formatDate(word.getAddTime() * 1000L, (String) null);
			oneList = (List) memoMap.get(mapKey);
			if (oneList == null) {
				oneList = new ArrayList();
				oneList.add(word);
				memoMap.put(mapKey, oneList);
				order.add(mapKey);
			} else {
				oneList.add(word);
			}
		}

		List result = new ArrayList();
		MemoItem one = null;
		for (String str : order) {
			oneList = (List) memoMap.get(str);
			if (oneList != null && oneList.size() > 0) {
				one = new MemoItem();
				one.setHeader(true);
				one.setHeadContent(str + " ( " + oneList.size() + " )");
				result.add(one);
				result.addAll(oneList);
			}
		}
		return result;
	}

	/**
	 * 获取收藏的所有分类单词
	 * @param auth userCode
	 * @return 所有分类中的单词
	 */
	public static List listOtherCategoryMemos(String auth) {
		// Chooses the selection handed to queryMemos: with an empty auth it has three ? marks and
		// no stat test, otherwise a fourth ? excludes stat 3; queryMemos binds its arguments in
		// that same order.
		String selection = null;
		selection = " where (categoryId>? or categoryId<?) and auth=? order by categoryId desc";
		if(!StringUtils.isEmpty(auth)) {
			selection = " where (categoryId>? or categoryId<?) and auth=? and stat!=? order by categoryId desc";
		}
		return queryMemos(auth, selection);
	}


	/**
	 * Collects the tableName of each matching category, then reads the memo_detail rows of each
	 * table's live uwids. A uwid already taken from an earlier table, in categoryId desc order, is
	 * skipped, so each word appears once. Returns a list that may be empty but is never null;
	 * after an error it holds whatever was collected before.
	 */
	private static List queryMemos(String auth, String selection) {
		List result = new ArrayList();
		Set set = new HashSet();
		Cursor cur = null;
		Cursor c = null;
		SQLiteDatabase db = null;
		synchronized (LOCK_KEY) {
			List categoryTables = null;
			String tableName = null;
			try {
				categoryTables = new ArrayList();
				db = getDatabase();
				if(StringUtils.isEmpty(auth)) {
					// With an empty auth the third argument binds "0" as the auth, so the guest's
					// books are listed.
					cur = db.rawQuery("select tableName from categoery" + selection, new String[] { "3000000", "0", "0" });
				} else {
					cur = db.rawQuery("select tableName from categoery" + selection, new String[] { "3000000", "0", auth, "3"});
				}
				if (DataBaseTool.hasRows(cur)) {
					cur.moveToFirst();
					while (!cur.isAfterLast()) {
						categoryTables.add(cur.getString(0));
						cur.moveToNext();
					}
				}
				DataBaseTool.closeCursor(cur);

				for (int i = 0; i < categoryTables.size(); i++) {
					tableName = (String) categoryTables.get(i);
					if (null == tableName) {
						continue;
					}
					// The query starts from memo_detail, so a live word without a detail row is
					// not returned.
					c = db.rawQuery("select uwid,key,data from memo_detail as detail where detail.uwid in (select uwid from "+tableName+" where stat != ?)", new String[] { "2" });

					if (DataBaseTool.hasRows(c)) {
						c.moveToFirst();
						while (!c.isAfterLast()) {
							MemoItem item = new MemoItem();
							item.setWid(c.getString(0));
							item.setKey(c.getString(1));
							item.setData(c.getString(2));

							if(!set.contains(c.getString(0))) {
								set.add(c.getString(0));
								result.add(item);
							}
							c.moveToNext();
						}
					}
					DataBaseTool.closeCursor(c);
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(c);
				DataBaseTool.closeCursor(cur);
			}
		}
		return result;
	}

	/**
	 * 获取默认分类中所有的单词ID
	 * 
	 * @param auth
	 *            userCode
	 * @return 默认分类中所有的单词ID
	 */
	public static List listDefaultMemoIds(String auth) {
		// Finds the table of the auth's category with categoryId 1000, the one ensurePlanCategory
		// creates, and returns an item holding only the uwid for each of its live rows. An empty
		// auth means the guest "0"; the result is empty, not null, when that category does not
		// exist or is at stat 3.
		Cursor cur = null;
		SQLiteDatabase db = null;
		List result = new ArrayList();

		if(StringUtils.isEmpty(auth)){
			auth = "0";
		}
		
		synchronized (LOCK_KEY) {
			String tableName = null;
			try {
				db = getDatabase();
				cur = db.rawQuery("select tableName from categoery where categoryId=? and auth=? and stat!=?", new String[] { "1000", auth, "3" });
				if (DataBaseTool.hasRows(cur)) {
					cur.moveToFirst();
					tableName = cur.getString(0);
				}
				DataBaseTool.closeCursor(cur);

				if (null != tableName) {
					cur = db.rawQuery("select * from "
							+ tableName + " where stat != ?",
							new String[] { "2" });
					if (DataBaseTool.hasRows(cur)) {
						cur.moveToFirst();
						while (!cur.isAfterLast()) {
							MemoItem item = new MemoItem();
							item.setWid(cur.getString(0));
							result.add(item);
							cur.moveToNext();
						}
					}
					DataBaseTool.closeCursor(cur);
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cur);
			}
		}
		return result;
	}

	/**
	 * 获取默认分类中所有的单词信息
	 * @param auth userCode
	 * @return 默认分类中所有的单词信息
	 */
	public static List listDefaultMemos(String auth) {
		// Same lookup as listDefaultMemoIds but goes through memo_detail to fill key and data, so
		// live rows without a detail row are left out.
		Cursor cur = null;
		Cursor c = null;
		SQLiteDatabase db = null;
		List result = new ArrayList();

		if(StringUtils.isEmpty(auth)){
			auth = "0";
		}

		synchronized (LOCK_KEY) {
			String tableName = null;
			try {
				db = getDatabase();
				cur = db.rawQuery("select tableName from categoery where categoryId=? and auth=? and stat!=?", new String[] { "1000", auth, "3" });
				if (DataBaseTool.hasRows(cur)) {
					cur.moveToFirst();
					tableName = cur.getString(0);
				}
				DataBaseTool.closeCursor(cur);

				if (null != tableName) {
					c = db.rawQuery("select uwid,key,data from memo_detail as detail where detail.uwid in (select uwid from "+tableName+" where stat != ?)", new String[] { "2" });
					if (DataBaseTool.hasRows(c)) {
						c.moveToFirst();
						while (!c.isAfterLast()) {
							MemoItem item = new MemoItem();
							item.setWid(c.getString(0));
							item.setKey(c.getString(1));
							item.setData(c.getString(2));
							result.add(item);
							c.moveToNext();
						}
					}
					DataBaseTool.closeCursor(c);
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(c);
				DataBaseTool.closeCursor(cur);
			}
		}
		return result;
	}

	


	/**
	 * 获取所有项目的wid
	 */
	public static Set<String> getWids(String auth) {
		// Picks a three- or four-argument selection by whether auth is empty, as
		// listOtherCategoryMemos does, and returns the union of live uwids from all matching word
		// books.
		return queryCategoryWids(auth,
				StringUtils.isEmpty(auth) ? " where (categoryId>? or categoryId<?) and auth=? order by categoryId desc"
						: " where (categoryId>? or categoryId<?) and auth=? and stat!=? order by categoryId desc");
	}

	/**
	 * 按条件查询分类表中各表的wid
	 */
	private static Set<String> queryCategoryWids(String auth, String sql) {
		// memoCursor always refers to the same object as cursor, so closing either closes both,
		// and the finally block covers whichever query ran last. Returns an empty set rather than
		// null when nothing matches; after an error it holds whatever was gathered before.
		Set<String> result = new HashSet<>();
		Cursor cursor = null;
		Cursor memoCursor = null;
		synchronized (LOCK_KEY) {
			try {
				List<String> tableNames = new ArrayList<>();
				SQLiteDatabase database = getDatabase();
				if (StringUtils.isEmpty(auth)) {
					cursor = database.rawQuery("select tableName from categoery" + sql, new String[]{"3000000", "0",
							"0"});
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
		// Maps uwid to an item carrying time, stat and crt_time for each live row of the auth's
		// categoryId 1000 table. An empty auth means "0", and the map is empty when that category
		// does not exist.
		Map<String, MemoItem> items = new HashMap<>();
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
					cursor = database.rawQuery("select * from " + memoTable + " where stat != ?", new String[]{"2"});
					if (DataBaseTool.hasRows(cursor)) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							MemoItem item = new MemoItem();
							item.setWid(cursor.getString(0));
							item.setUpdateTime(cursor.getLong(1));
							item.setStat(cursor.getInt(2));
							item.setAddTime(cursor.getLong(3));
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
		// Same table lookup as loadItems but collects only the uwids of live rows; the set is
		// empty when the category does not exist or on error.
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
		// Counts the live rows of the auth's categoryId 1000 table; 0 when that category does not
		// exist or when a query throws.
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
		// Returns null when auth has no familiar rows, otherwise a map of uwid to level that skips
		// rows whose uwid is null. Unlike loadItems, no data is reported as null rather than an
		// empty map.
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
		// Only a null auth falls back to "0"; an empty string is used as given.
		if (auth == null) {
			auth = "0";
		}
		synchronized (LOCK_KEY) {
			try {
				SQLiteDatabase database = getDatabase();
				database.beginTransaction();
				cursor = database.rawQuery("select * from " + memoTableName + " where uwid = ?", new String[]{wid});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					// Position 2 is stat. A stat 2 row is revived to "0" with a new time; any
					// other existing row is left as it is, and no counter changes in either case.
					if ("2".equals(cursor.getString(2))) {
						database.execSQL("update " + memoTableName + " set stat=?, time =? where uwid = ?",
								new Object[]{"0", StringUtils.getCurrentTime(), wid});
					}
				} else {
					DataBaseTool.closeCursor(cursor);
					// A new row starts at stat 1, and addCount and count of the auth's categoryId
					// 1000 row each rise by one, for example 2 and 9 become 3 and 10.
					database.execSQL("INSERT INTO " + memoTableName + "(uwid,time,stat,crt_time) VALUES(?,?,?,?);",
							new Object[]{wid, StringUtils.getCurrentTime(), 1, StringUtils.getCurrentTime()});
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
		// Applies addMemo's per-word rules to every item inside one transaction, so a failure on
		// any item rolls back all of them. The counter row is read again for each insert, so three
		// new words raise both counters by three.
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
		// Acts only on a row whose stat is not 2: stat "1" rows are deleted and others are marked
		// "2" with a new time, and the count of the auth's categoryId 1000 row drops by one,
		// floored at 0. A uwid that is absent or already at stat 2 changes nothing and still
		// returns true.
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

	/**
	 * 从指定的表中批量删除项目
	 */
	public static boolean removeMemos(List<MemoItem> items, String memoTableName, String auth) {
		// Batch form of removeMemo inside one transaction; each uwid that is absent or already at
		// stat 2 is passed over, and any error rolls back the whole batch.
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

	/**
	 * In one transaction deletes the rows at stat 1 and then moves rows at stat 0 to stat 2 with a
	 * time from currentTimeSeconds; rows already at stat 2 are not touched. auth is only checked
	 * for emptiness and is not used in either statement.
	 */
	public static boolean purgeAndMarkSynced(String tableName,String auth){
		if(StringUtils.isEmpty(tableName)||StringUtils.isEmpty(auth))return false;
		synchronized (LOCK_KEY){
			try {
				SQLiteDatabase database=getDatabase();
				database.beginTransaction();
				database.execSQL("delete from "+tableName+" where stat = ?",new Object[]{"1"});
				database.execSQL("UPDATE "+tableName+" SET time=?,stat=? where stat = ?",new Object[]{StringUtils.currentTimeSeconds(),"2","0"});
				database.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor ((Cursor)null);
				endTransactionIfActive();
			}
			return false;
		}
	}

	/**
	 * Counts through listUwidsNeededToReview and clears the returned list afterwards; 0 when that
	 * method returns null.
	 */
	public static int countNeededToReview(String auth, long now){
		int count = 0;
		List uwidOfAll = listUwidsNeededToReview(auth, now);
		if (uwidOfAll != null) {
			count = uwidOfAll.size();
			uwidOfAll.clear();
		}
		return count; 
	}
	
	/**
	 * Wraps each uwid from listUwidsNeededToReview in a TaggedKey, keeping their order; a null
	 * result stays null.
	 */
	public static List listNeededToReview(String auth, long now){
		List nextToBeFamiliarWords = null;
		List<String> uwidOfAll = listUwidsNeededToReview(auth, now);
		if (uwidOfAll != null) {
			nextToBeFamiliarWords = new ArrayList<>();
			for (String uwid : uwidOfAll) {
				nextToBeFamiliarWords.add(new TaggedKey(uwid));
			}
			uwidOfAll.clear();
		}
		return nextToBeFamiliarWords;
	}
	
	/*取出计划中的需要复习得单词
	 * */
	public static List listUwidsNeededToReview(String auth, long now) {
		// Lists the live words of the auth's categoryId 1000 table that are due today by their
		// familiar level and have not yet been recorded today with status 1 or 3. Returns null
		// when that category does not exist or a query throws; an empty auth means "0".
		List uwidListOfNeededToReviewInPlanByTime = null;
		if (StringUtils.isEmpty(auth)) {
			auth = "0";
		}
		// day is the number returned by getDaysSince20132 for now; it is matched against the day
		// column of plan_review_progress.
		int day = TimeSpanUtils.getDaysSince20132(now);
		Logger.debug(TAG, "uwidListOfNeededToReviewInPlanByTime:day = " + day);
		synchronized (LOCK_KEY) {
			SQLiteDatabase database = null;
			Cursor rs = null;
			Cursor planRS = null;
			Cursor familiarRS = null;
			try {
				database = getDatabase();
				String tableName = null, sql = null;
				rs = database.rawQuery("select tableName from categoery where categoryId=? and auth=? and stat!=?", new String[] {"1000", auth, "3"});
				// Without a categoryId 1000 category for auth the method returns null rather than
				// an empty list; the finally block still closes rs.
				if (!DataBaseTool.hasRows(rs)) {
					return null;
				}
				rs.moveToFirst();
				tableName = rs.getString(0);
				DataBaseTool.closeCursor(rs);
				// Words with a progress row for this day at status 1 or 3 are gathered here and
				// left out of the result below.
				sql = "SELECT DISTINCT uwid FROM plan_review_progress where auth = ? and day=? and (status = ? or status = ?)";
				String[] args = new String[] {auth, String.valueOf(day), "1", "3"};
				planRS = database.rawQuery(sql, args);
				Set<String> uwidHasFinishedInProgressByTime = null;
				if (DataBaseTool.hasRows(planRS)) {
					uwidHasFinishedInProgressByTime = new HashSet<String>();
					planRS.moveToFirst();
					while (!planRS.isAfterLast()) {
						uwidHasFinishedInProgressByTime.add(planRS.getString(0));
						planRS.moveToNext();
					}
				}
				DataBaseTool.closeCursor(planRS);
				// A live word is due when it has no familiar row, is at level 1, or has a level
				// other than 5 and the whole days between its familiar time and now reach that
				// level: now on day 10 and time on day 7 give 3, so level 3 is due and level 4 is
				// not. now is written into the SQL as a number; only auth is bound.
				sql = "SELECT plan_table.uwid FROM plan_table LEFT JOIN familiar_table ON familiar_table.auth = ? AND plan_table.uwid = familiar_table.uwid WHERE (((familiar_table.level is NULL) OR (familiar_table.level = 1) OR " +
					" ((" + now + "/ 86400 - familiar_table.time/ 86400) >= familiar_table.level) AND familiar_table.level != 5 ) AND plan_table.stat!=2)";
				// The names plan_table and familiar_table are swapped in textually; tableName is
				// used as a replaceAll replacement string, in which $ and \ carry special meaning.
				sql = sql.replaceAll("plan_table", tableName).replaceAll("familiar_table", "familiar");
				familiarRS = database.rawQuery(sql, new String[] {auth});
				// An empty result still yields an empty list, because moveToFirst on an empty
				// cursor leaves it after the last row and the loop body never runs.
				if (familiarRS != null) {
					uwidListOfNeededToReviewInPlanByTime = new ArrayList<String>();
					//与已复习过得token比较,set集合
					familiarRS.moveToFirst();
					while (!familiarRS.isAfterLast()) {
						String uwid = familiarRS.getString(0);
						if((uwidHasFinishedInProgressByTime == null || !uwidHasFinishedInProgressByTime.contains(uwid))){
							uwidListOfNeededToReviewInPlanByTime.add(uwid);
						}
						familiarRS.moveToNext();
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(rs);
				DataBaseTool.closeCursor(planRS);
				DataBaseTool.closeCursor(familiarRS);
			}
		}
		return uwidListOfNeededToReviewInPlanByTime;
	}

    /**
     * Counts distinct words that have any progress row on the day of time, whatever their status;
     * 0 on error.
     */
    public static int countHasReviewedByTime(String auth, long time){
       int numberOfHasReviewedInProgressByTime = 0;
       if (StringUtils.isEmpty(auth)) {
           auth = "0";
       }
       int day = TimeSpanUtils.getDaysSince20132(time);
       Logger.debug(TAG, "numberOfHasReviewedInProgressByTime:day = " + day);
       String sql = "SELECT COUNT(DISTINCT uwid) FROM plan_review_progress where auth = ? and day = ?";
       String[] args = new String[] {auth, String.valueOf(day)};
       synchronized (LOCK_KEY){
	       Cursor cursor = null;
	       try{
	           SQLiteDatabase database = getDatabase();
	           cursor = database.rawQuery(sql, args);
	           if (DataBaseTool.hasRows(cursor)) {
	               cursor.moveToFirst();
	               numberOfHasReviewedInProgressByTime = cursor.getInt(0);
	           }
	       }catch (Exception e){
	           Logger.error(TAG, e);
	       }finally{
	       	DataBaseTool.closeCursor(cursor);
	       }
       }
       return numberOfHasReviewedInProgressByTime;
    }
    
    /**
     * 和countHasReviewedByTime不同之处:
     * 只统计plan_review_progress中状态为known的单词
     * countHasKnownByTime 作为已认识的单词数量
     */
    public static int countHasKnownByTime(String auth, long time){
        // Same day computation as countHasReviewedByTime, with status bound as the text "1".
        int numberOfHasKnownInProgressByTime = 0;
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        int day = TimeSpanUtils.getDaysSince20132(time);
        Logger.debug(TAG, "numberOfHasKnownInProgressByTime:day = " + day);
        String sql = "SELECT COUNT(DISTINCT uwid) FROM plan_review_progress where auth = ? and day = ? and status = ?";
        String[] args = new String[] {auth, String.valueOf(day), "1"};
        synchronized (LOCK_KEY){
 	       Cursor cursor = null;
	       try{
	           SQLiteDatabase database = getDatabase();
	           cursor = database.rawQuery(sql, args);
	           if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();
                    numberOfHasKnownInProgressByTime = cursor.getInt(0);
	            }
	        }catch (Exception e){
	            Logger.error(TAG, e);
	        }finally{
	        	DataBaseTool.closeCursor(cursor);
	        }
        }
        return numberOfHasKnownInProgressByTime;
    }
 
     
     /** 正向计算最近五天每天的背诵单词数
      */
     public static List countKnownForDays(String auth, long time, int recent_days){
    	 // Returns five counts of distinct status 1 words, one per day offset from -4 to 0
    	 // relative to time, oldest first; recent_days only sets the list's starting capacity. An
    	 // error part way leaves a shorter list.
    	 List listNumberListOfHasKnownInProgressByTime = new ArrayList(recent_days);
          if (StringUtils.isEmpty(auth)) {
              auth = "0";
          }
          String sql = "SELECT COUNT(DISTINCT uwid) FROM plan_review_progress where auth = ? and day = ? and status = ?";
          synchronized (LOCK_KEY){
         	 Cursor cursor = null;
	         try{
	        	 SQLiteDatabase database = getDatabase();
        	     for (int n = -4; n < 1 ; n++) {
                    int day = TimeSpanUtils.getDaysSince20132(TimeSpanUtils.addDays(time, n));
        		    Logger.debug(TAG, "numberListOfHasKnownInProgressByTime:day = " + day);
	                String[] args = new String[] {auth, String.valueOf(day), "1"};
	        		cursor = database.rawQuery(sql, args);
                    int numberOfHasKnownInProgressByTime = 0;
                    if (DataBaseTool.hasRows(cursor)) {
                        cursor.moveToFirst();
                        numberOfHasKnownInProgressByTime = cursor.getInt(0);
                    }
                    // Adds 0 for a day with no matching rows, so each offset gets one entry as
                    // long as no query throws.
                    listNumberListOfHasKnownInProgressByTime.add(numberOfHasKnownInProgressByTime);
                    DataBaseTool.closeCursor(cursor);
        	     }
	         }catch(Exception ex){
	            Logger.error(TAG, ex);
	         }finally{
	            DataBaseTool.closeCursor(cursor);
	         }
          }
            return listNumberListOfHasKnownInProgressByTime;
     }
    
   /**
    * 已经复习了几天
    */
    public static int countReviewDays(String auth){
        // Number of distinct day values among the auth's progress rows, so a day with no rows is
        // not counted.
        int days = 0;
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        String sql = "SELECT COUNT(DISTINCT day) FROM plan_review_progress where auth = ?";
        String[] args = new String[] {auth};
        synchronized (LOCK_KEY){
	       Cursor cursor = null;
           try{
        	   SQLiteDatabase database = getDatabase();
               cursor = database.rawQuery(sql, args);
               if (DataBaseTool.hasRows(cursor)){
                   cursor.moveToFirst();
                   days = cursor.getInt(0);
               }
            }catch (Exception e){
               Logger.error(TAG, e);
            }finally{
            	DataBaseTool.closeCursor(cursor);
            }
        }
        return days;
    }
     
     /**
      * status:1
known
2
 review
3
 unkown
      */

    /** 正试复习过得卡片记录
     */
    public static boolean recordWordReview(String auth, String uwid, int flag){
        if (uwid == null || uwid.length() == 0)return false;
        // A null or empty auth becomes the empty string here, unlike the "0" used by the counting
        // methods.
        auth = (auth == null || auth.length() == 0) ? "": auth;
        // The day number comes from server time in seconds rather than from a time passed in by
        // the caller.
        long now = TimeUtils.getServerTimeSeconds();
        int day = TimeSpanUtils.getDaysSince20132(now);
        Logger.debug(TAG, "reviewWordWithTime:day = " + day);
        synchronized (LOCK_KEY){
	       Cursor cursor = null;
	       try{
           SQLiteDatabase database = getDatabase();
           String sql = "select status from plan_review_progress where auth=? and uwid=? and day=?;";
           String[] sqlArgs = new String[]{auth, uwid, String.valueOf(day)};
           cursor = database.rawQuery(sql, sqlArgs);
           if (DataBaseTool.hasRows(cursor)) {
               cursor.moveToFirst();
               // Only a row for today already at status "2" changes: flag 1 turns it into "3" and
               // refreshes the familiar time without raising the level (isSuccess false); another
               // flag keeps "2" and only resets update_time and is_sync. Rows at status 1 or 3
               // stay as they are.
               if("2".equals(cursor.getString(0))){
            	   String status = "2";
                   if(flag == 1){
                	   updateFamiliarLevel( database,  auth,  uwid,  flag,  now,  false) ;
                	   status = "3";
                   }
            	   sql = "UPDATE plan_review_progress SET update_time=?,is_sync=?,status=? where uwid=? and auth=? and day=?;";
            	   Object[] updateArgs = new Object[]{now,"0", status,uwid,auth,day};
            	   database.execSQL(sql, updateArgs);
				}
           }else{
        	   DataBaseTool.closeCursor(cursor);
        	   // First record for this word today: flag 1 stores status 1 and raises the familiar
        	   // level by one (isSuccess true), while any other flag stores status 2 and leaves
        	   // the level. is_sync starts at "0", so getUnsyncedStatusMap will include the row.
        	   String status = "2";
        	   if(flag == 1){
        		   status = "1";
        	   }
        	   sql = "INSERT INTO plan_review_progress(auth,uwid,day,status,is_sync,update_time) VALUES(?,?,?,?,?,?);";
        	   Object[] insertArgs = new Object[]{auth,uwid,day,status,"0", now};
        	   database.execSQL(sql, insertArgs);
        	   updateFamiliarLevel( database,  auth,  uwid,  flag,  now,  true);
           }
           } catch (Exception e) {
               Logger.error(TAG, e);
               return false;
           }finally{
		   	 DataBaseTool.closeCursor(cursor);
	       }
	       // Returns true on every path that did not throw, including the case where nothing was
	       // written.
	       return true;
        }
    }
   
    /**
     * 统计初始化数据到plan_table 的单词
    */ 
     @Deprecated
    public static int countPlanWordsAtLevel(String auth, int level){
        // Counts live words of the categoryId 1000 table whose familiar level equals level; for
        // level 1 it also counts words with no familiar row. level is concatenated into the SQL as
        // a number, and 0 is returned when the table does not exist.
        if (StringUtils.isEmpty(auth))auth="0";
        synchronized (LOCK_KEY){
	       int numInLevel = 0;
		   String tableName = null;
         	Cursor cursor = null;
	       try {
				SQLiteDatabase database = getDatabase();
		        String sql = "SELECT tableName FROM categoery WHERE categoryId=? and auth=? and stat!=?";
		        String[] sqlArgs = new String[]{"1000", auth, "3"};
				cursor = database.rawQuery(sql, sqlArgs);
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					tableName = cursor.getString(0);
				}
		        DataBaseTool.closeCursor(cursor);
				if (tableName == null) return 0;
				String compareSign = "=";
				String condition = "familiar_table.level" + compareSign + level;
				if (level == 1) {
					condition = "(" + condition + " OR familiar_table.level is NULL)";
				}
	        	String sql2 = "SELECT COUNT(plan_table.uwid) FROM plan_table LEFT JOIN familiar_table ON plan_table.uwid=familiar_table.uwid AND familiar_table.auth = ? " +
	        			"WHERE plan_table.stat != ? AND " + condition + ";";
				sql2 = sql2.replace("plan_table", tableName).replace("familiar_table", "familiar");
				cursor = database.rawQuery(sql2, new String[]{auth, "2"});
				if (DataBaseTool.hasRows(cursor)) {
				     cursor.moveToFirst();
				     numInLevel = cursor.getInt(0);
				 }
			} catch (Exception e) {
				Logger.error(TAG, e);
			}finally{
				DataBaseTool.closeCursor(cursor);
			}
	        return numInLevel;
        }
   }

    /**
     * True when the auth has no categoryId 1000 table, or when every live word in it has a
     * familiar row at level 5; a word with no familiar row keeps the result false.
     */
    public static boolean isReviewFinished(String auth){
        if (StringUtils.isEmpty(auth))auth="0";
        synchronized (LOCK_KEY){
    	Cursor cursor = null;
    	String tableName = null;
    	int totalNotInLevelFive = 0;
        try{
		      SQLiteDatabase database = getDatabase();
		      String sql = "SELECT tableName FROM categoery WHERE categoryId=? and auth=? and stat!=?";
		      String[] sqlArgs = new String[]{"1000", auth, "3"};
		      cursor = database.rawQuery(sql, sqlArgs);
            if (DataBaseTool.hasRows(cursor)) {
		    	  cursor.moveToFirst();
		    	  tableName = cursor.getString(0);
		      }
        	  DataBaseTool.closeCursor(cursor);      	
		      if (tableName == null) return true;
		      String sql1 = "SELECT COUNT(plan_table.uwid) FROM plan_table LEFT JOIN familiar_table ON plan_table.uwid=familiar_table.uwid AND familiar_table.auth = ? WHERE plan_table.stat != ? AND (familiar_table.level != 5 or familiar_table.level is NULL)";
		      sql1 = sql1.replace("plan_table", tableName).replace("familiar_table", "familiar");
		      cursor = database.rawQuery(sql1, new String[]{auth, "2"});
		      if (DataBaseTool.hasRows(cursor)) {
                  cursor.moveToFirst();
                  totalNotInLevelFive = cursor.getInt(0);
              }
        }
		catch (Exception e) {
               Logger.error(TAG, e);
        } finally {
			DataBaseTool.closeCursor(cursor);
        }
	    return totalNotInLevelFive == 0;
       } 
   }
    
    /*
     * 统计复习过的单词中familiar表里level等于指定值的单词数(无记录按1计)
     * */
    @Deprecated
   public static int countReviewedWordsAtLevel(String auth, int level){
	   // Over every word ever recorded in plan_review_progress for auth, counts those whose
	   // familiar level equals level, with no familiar row counted as level 1. One familiar query
	   // runs per word.
	   if (StringUtils.isEmpty(auth)) {
	       auth = "0";
	   }
	   Cursor cursor1 = null;
	   Cursor cursor2 = null;
	   int numberInLevel = 0;
       synchronized (LOCK_KEY){
		   try {
			   SQLiteDatabase database = getDatabase();
               String sql = "SELECT DISTINCT uwid FROM plan_review_progress where auth = ?;";
			   String[] sqlArgs = new String[]{auth};
			   cursor1 = database.rawQuery(sql, sqlArgs);
			   if (DataBaseTool.hasRows(cursor1)) {
                   cursor1.moveToFirst();
                   for (; !cursor1.isAfterLast(); cursor1.moveToNext()) {
                       String uwid = cursor1.getString(0);
                       cursor2 = database.rawQuery("SELECT level FROM familiar where uwid = ? and auth=?;", new String[]{uwid, auth});
                       int realLevel = 1;
                       if (DataBaseTool.hasRows(cursor2)) {
                           cursor2.moveToFirst();
                           realLevel = cursor2.getInt(0);
                       }
                       if(level == realLevel){
                           numberInLevel++;
                       }
                       DataBaseTool.closeCursor(cursor2);
                   }
               }
		   } catch (Exception e) {
			   Logger.error(TAG, e);
			   numberInLevel = 0;
		   } finally {
			   DataBaseTool.closeCursor(cursor1);
			   DataBaseTool.closeCursor(cursor2);
		   }
	   }
       return numberInLevel;
    }
    
    public static List countWordsPerLevel(String auth){
        Cursor cursor = null;
        Cursor cursor2 = null;
        // Five buckets for levels 1 to 5: the index is level minus 1, and a word with no familiar
        // row goes to index 0, so a level 3 word adds one at index 2. A stored level outside 1 to
        // 5 throws IndexOutOfBoundsException, which is logged and leaves the counts gathered so
        // far.
        List<Integer> numberInLevel =new ArrayList(5);
        numberInLevel.add(0); 
        numberInLevel.add(0); 
        numberInLevel.add(0);
        numberInLevel.add(0);
        numberInLevel.add(0);
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        synchronized (LOCK_KEY){
			try {
				SQLiteDatabase database = getDatabase();
				String sql = "SELECT DISTINCT uwid FROM plan_review_progress where auth = ?;";
				String[] sqlArgs = new String[]{auth};
				cursor = database.rawQuery(sql, sqlArgs);
				if (DataBaseTool.hasRows(cursor)) {
				    cursor.moveToFirst();
				    while (!cursor.isAfterLast()) {
				         String uwid = cursor.getString(0);
				         cursor2 = database.rawQuery("SELECT level FROM familiar where uwid = ? and auth =?;", new String[]{uwid, auth});
				         int real_level = 0;
				         if (DataBaseTool.hasRows(cursor2)) {
				            cursor2.moveToFirst();
				             real_level = cursor2.getInt(0) - 1;
				         }
				     numberInLevel.set(real_level, numberInLevel.get(real_level) + 1);
				     DataBaseTool.closeCursor(cursor2);
				     cursor.moveToNext();
				     }
				} 
			} catch (Exception ex) {
			    Logger.error(TAG, ex);
			}finally{
				DataBaseTool.closeCursor(cursor);
				DataBaseTool.closeCursor(cursor2);
			}
		}
       return numberInLevel;
    }




    /**
     * Moves guest progress rows (auth "0") to auth one (uwid, day) pair at a time: without an
     * account row for the pair the guest row is reassigned; with one, the row with the later
     * update_time survives under auth, so guest 2000 against account 1500 keeps the guest row.
     * Takes no lock and starts no transaction; it writes inside whatever the caller holds.
     */
    public static boolean mergeGuestProgress(SQLiteDatabase db,
                                             String auth) {
        boolean result = false;
        if (StringUtils.isEmpty(auth)) {
            return false;
        }
        Cursor cursor = null;//游客
        Cursor cursor2 = null;
        try {
            cursor = db.rawQuery(
                    "select uwid, day, update_time from plan_review_progress where auth=?",
                    new String[]{"0"});
            if (DataBaseTool.hasRows(cursor)) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                        .moveToNext()) {
                    String uwid = cursor.getString(0);
                    String day = cursor.getString(1);
                    long updateTime = cursor.getLong(2);
                    cursor2 = db.rawQuery(
                            "select update_time from plan_review_progress where auth=? and uwid=? and day=?",
                            new String[]{auth, uwid, day});
                    if (DataBaseTool.hasRows(cursor2)) {
                        cursor2.moveToFirst();
                        long upTime = cursor2.getLong(0);
                        // The account row is deleted first so that reassigning the guest row
                        // leaves exactly one row for the pair under auth.
                        if (updateTime > upTime) {
                            db.execSQL(
                                    "delete from plan_review_progress where auth=? and uwid=? and day=?",
                                    new String[]{auth, uwid, day});
                            db.execSQL(
                                    "update plan_review_progress set auth=? where auth=? and uwid=? and day=?",
                                    new Object[]{auth, "0", uwid, day});
                        } else {
                            // The account row is at least as recent, so only the guest duplicate
                            // is deleted; a tie keeps the account row.
                            db.execSQL(
                                    "delete from plan_review_progress where auth=? and uwid=? and day=?",
                                    new String[]{"0", uwid, day});
                        }
                    } else {
                        db.execSQL(
                                "update plan_review_progress set auth=? where auth=? and uwid=? and day=?",
                                new Object[]{auth, "0", uwid, day});
                    }
                    DataBaseTool.closeCursor(cursor2);
                }
                // Only reached when at least one guest row exists. With no guest rows result
                // stays false. The caller marks the transaction successful and ends it.
                result = true;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DataBaseTool.closeCursor(cursor);
            DataBaseTool.closeCursor(cursor2);
        }
        return result;
    }

    /**
     * 获取未同步的复习记录
     *
     * @param sql  表名
     * @param auth
     * @return uwid -> "update_time|(day << 3) + status,..."
     */
    public static HashMap getUnsyncedStatusMap(String sql, String auth) {
        // sql names a table rather than a statement. For each uwid with unsynced rows (is_sync
        // "0") the value is the newest row's update_time, a bar, then (day << 3) + status for each
        // row newest first, comma separated: rows (day 100, status 1, time 5000) and (day 99,
        // status 2, time 4000) give "5000|801,794". Returns null when nothing is unsynced, when an
        // argument is empty, or on error.
        HashMap map = null;
        if (StringUtils.isEmpty(sql) || StringUtils.isEmpty(auth)) {
            return null;
        }
        Cursor cursor = null;
        Cursor nsCursor = null;
        synchronized (LOCK_KEY) {
            SQLiteDatabase db;
            try {
                db = getDatabase();
                // 未同步的词
                nsCursor = db
                        .rawQuery(
                                "select uwid from "
                                        + sql
                                        + " where auth = ? and is_sync = ? group by uwid",
                                new String[]{auth, "0"});
                // group by uwid yields one entry per word that has at least one unsynced row.
                if (DataBaseTool.hasRows(nsCursor)) {
                    HashMap resultMap = new HashMap();

                    StringBuffer sb = new StringBuffer();
                    for (nsCursor.moveToFirst(); !nsCursor.isAfterLast(); nsCursor
                            .moveToNext()) {
                        String uwid = nsCursor.getString(0);

                        cursor = db
                                .rawQuery(
                                        "select uwid,day,status,update_time"
                                                + " from " + sql + " where auth = ? and uwid = ? and is_sync = ?" +
                                                " order by update_time desc",
                                        new String[]{auth, uwid,
                                                "0"});
                        if (DataBaseTool.hasRows(cursor)) {
                            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                                    .moveToNext()) {
                                int day = cursor.getInt(1);
                                int status = cursor.getInt(2);
                                // The buffer is empty at the start of each uwid, so only the
                                // first, newest row contributes its update_time.
                                if (sb.length() == 0) {
                                    sb.append(cursor.getString(3)).append("|");
                                }
                                // Shifting day left by 3 leaves the low three bits for status, so
                                // the decoding side can split them as long as status stays below
                                // 8: 100 << 3 is 800, plus status 1 gives 801.
                                sb.append((day << 3) + status).append(",");
                            }
                            if (sb.length() > 0) {
                                // Drops the trailing comma, stores the string, then empties the
                                // same buffer for the next uwid.
                                StringBuffer ssb = sb.deleteCharAt(sb.length() - 1);
                                resultMap.put(uwid, ssb.toString());
                                sb = ssb.delete(0, ssb.length());
                            }
                        }
                        DataBaseTool.closeCursor(cursor);
                    }
                    DataBaseTool.closeCursor(nsCursor);
                    map = resultMap;
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.closeCursor(nsCursor);
                DataBaseTool.closeCursor(cursor);
            }
        }
        return map;
    }

    /**
     * For the words recorded on the day of time, counts those whose familiar level equals
     * familiar, counting a word with no familiar row as level 1; one familiar query runs per word.
     */
    @Deprecated
    public static int countFamiliarByTime(String auth, int familiar, long time) {
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        int days = TimeSpanUtils.getDaysSince20132(time);
        Logger.debug(TAG, "numberOfFamiliarInProgressByTime:day = " + days);
        int count = 0;
        synchronized (LOCK_KEY) {
            Cursor cursor = null;
            Cursor dataCursor = null;
            try {
                SQLiteDatabase db = getDatabase();
                dataCursor = db
                        .rawQuery(
                                "SELECT DISTINCT uwid FROM plan_review_progress where auth = ? and day =?;",
                                new String[]{auth, String.valueOf(days)});
                if (DataBaseTool.hasRows(dataCursor)) {
                    for (dataCursor.moveToFirst(); !dataCursor.isAfterLast(); dataCursor
                            .moveToNext()) {
                        cursor = db
                                .rawQuery(
                                        "SELECT level FROM familiar where uwid = ? and auth =?;",
                                        new String[]{
                                                dataCursor.getString(0), auth});
                        int level = 1;// 默认就是level 1
                        if (DataBaseTool.hasRows(cursor)) {
                            cursor.moveToFirst();
                            level = cursor.getInt(0);
                        }
                        if (familiar == level) {
                            count++;
                        }
                        DataBaseTool.closeCursor(cursor);
                    }
                }
                DataBaseTool.closeCursor(dataCursor);
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
                DataBaseTool.closeCursor(dataCursor);
            }
        }
        return count;
    }

    public static List getFamiliarCountsByTime(String auth, long time) {
        // Day-limited form of countWordsPerLevel: five buckets indexed by level minus 1, filled
        // from the distinct words with progress rows on the day of time.
        List list = new ArrayList(5);
        list.add(0);
        list.add(0);
        list.add(0);
        list.add(0);
        list.add(0);
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        int days = TimeSpanUtils.getDaysSince20132(time);
        Logger.debug(TAG, "numberListOfFamiliarInProgressByTime:day = " + days);
        synchronized (LOCK_KEY) {
            Cursor cursor = null;
            Cursor dataCursor = null;
            try {
                SQLiteDatabase db = getDatabase();
                // 计算生词复习单词
                dataCursor = db
                        .rawQuery(
                                "SELECT DISTINCT uwid FROM plan_review_progress where auth = ? and day =?;",
                                new String[]{auth, String.valueOf(days)});
                if (DataBaseTool.hasRows(dataCursor)) {
                    for (dataCursor.moveToFirst(); !dataCursor.isAfterLast(); dataCursor
                            .moveToNext()) {
                        cursor = db
                                .rawQuery(
                                        "SELECT level FROM familiar where uwid = ? and "
                                                + "auth=?;",
                                        new String[]{dataCursor.getString(0), auth});
                        // 0 is a bucket index here, the one for level 1, used when the word has no
                        // familiar row.
                        int level = 0;// 默认就是level 1
                        if (DataBaseTool.hasRows(cursor)) {
                            cursor.moveToFirst();
                            level = cursor.getInt(0) - 1;
                        }
                        list.set(level, ((Integer) list.get(level)) + 1);
                        DataBaseTool.closeCursor(cursor);
                    }
                }
                DataBaseTool.closeCursor(dataCursor);
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
                DataBaseTool.closeCursor(dataCursor);
            }
        }
        return list;
    }

    /**
     * Counts distinct words that have any plan_review_progress row for auth across all days; 0
     * when there are none or on error.
     */
    public static int countPlanReviewWords(String auth) {
        Cursor dataCursor = null;
        int count = 0;
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        synchronized (LOCK_KEY) {
            try {
                dataCursor = getDatabase().rawQuery(
                        "SELECT COUNT(DISTINCT uwid) FROM plan_review_progress WHERE" +
                                " auth = ?;",
                        new String[]{auth});
                if (DataBaseTool.hasRows(dataCursor)) {
                    dataCursor.moveToFirst();
                    count = dataCursor.getInt(0);
                }
                DataBaseTool.closeCursor(dataCursor);
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.closeCursor(dataCursor);
            }
        }
        return count;
    }

    /**
     * Distinct uwids across all of the auth's progress rows; null rather than an empty set when
     * there are none or when the query throws.
     */
    public static Set getReviewWordIds(String auth) {
        Set wordIds = null;
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        synchronized (LOCK_KEY) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getDatabase();
                cursor = db
                        .rawQuery(
                                "SELECT DISTINCT uwid FROM plan_review_progress where auth = ?;",
                                new String[]{auth});
                Set ids = null;
                if (DataBaseTool.hasRows(cursor)) {
                    ids = new HashSet();
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                            .moveToNext()) {
                        ids.add(cursor.getString(0));
                    }
                }
                DataBaseTool.closeCursor(cursor);
                wordIds = ids;
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
            }
        }
        return wordIds;
    }

    /**
     * Returns the uwids from all of the auth's progress rows whose familiar level equals level,
     * counting a word with no familiar row as level 1; the list is empty, never null, when none
     * match.
     */
    public static List getWordIdsByLevel(String auth,
                                         int level) {
        Cursor cursor = null;//plan_review_progress
        Cursor cursor2 = null;//familiar
        List list = new ArrayList();
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        String uwid = null;
        int f = 1;
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        synchronized (LOCK_KEY) {
            SQLiteDatabase db;
            try {
                db = getDatabase();
                // 背诵过的，可能多次，去除
                cursor = db.rawQuery(
                        "SELECT DISTINCT uwid FROM plan_review_progress where auth = ?;",
                        new String[]{auth});
                if (DataBaseTool.hasRows(cursor)) {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                            .moveToNext()) {
                        uwid = cursor.getString(0);
                        cursor2 = db
                                .rawQuery(
                                        "SELECT level FROM familiar where uwid = ? and auth=?;",
                                        new String[]{uwid, auth});
                        if (DataBaseTool.hasRows(cursor2)) {
                            cursor2.moveToFirst();
                            f = cursor2.getInt(0);
                        } else {// 没有查到默认为1
                            f = 1;
                        }
                        if (level == f) {
                            list.add(uwid);
                        }
                        DataBaseTool.closeCursor(cursor2);
                    }
                }
                DataBaseTool.closeCursor(cursor);
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
                DataBaseTool.closeCursor(cursor2);
            }
        }
        return list;
    }

    /**
     * Updates or creates the familiar row for one word inside the caller's transaction. An
     * existing row below level 5 with status 1 gets a new time and, when isSuccess, one more
     * level, so 3 becomes 4; its stat stays "1" if it was "1" and otherwise becomes "2". Rows at
     * level 5, and any status other than 1, leave an existing row untouched. With no row, one is
     * inserted with num one above the maximum, level 2 for status 1 and level 1 otherwise, stat
     * "2" and time t.
     */
    private static void updateFamiliarLevel(SQLiteDatabase db, String auth,
                                            String uwid, int status, long t, boolean isSuccess) {

        String up_sql = "select level, stat from familiar where auth=? and uwid=?;";
        String insert_sql = "INSERT INTO familiar(num,auth,uwid,time,level,stat) VALUES(?,?,?,?,?,?);";
        String familiar_sql = "UPDATE familiar SET time=?,level=? where uwid=? and auth=?;";
        String finish_sql = "UPDATE familiar SET time=?,level=?,stat=? where uwid=? and auth=?;";
        String CMAX = "select max(num) from familiar";

        Cursor cursor = null;
        cursor = db
                .rawQuery(up_sql, new String[]{auth, uwid});
        int max = 0;
        if (DataBaseTool.hasRows(cursor)) {
            cursor.moveToFirst();

            int familiar = cursor.getInt(0);
            String s = cursor.getString(1);
            // The level cap is checked before the increment, so a row at level 4 can reach 5 but
            // never go past it.
            if (familiar < 5 && status == 1) {
                if (isSuccess) {
                    familiar += 1;
                }
                if ("1".equals(s)) {
                    db.execSQL(familiar_sql, new Object[]{StringUtils.now(), familiar,
                            uwid, auth});
                } else {
                    db.execSQL(finish_sql, new Object[]{StringUtils.now(), familiar,
                            "2", uwid, auth});
                }
            }
        } else {
            DataBaseTool.closeCursor(cursor);

            cursor = db.rawQuery(CMAX, null);

            if (DataBaseTool.hasRows(cursor)) {
                cursor.moveToNext();
                max = cursor.getInt(0);
            }
            DataBaseTool.closeCursor(cursor);

            // A new word starts at level 1, or at level 2 when this first record is a status 1
            // result.
            int familiar = 1;
            if (status == 1) {
                familiar = 2;
            }
            db.execSQL(insert_sql, new Object[]{max + 1, auth,
                    uwid, t, familiar, "2"});
        }
        DataBaseTool.closeCursor(cursor);
    }

    /**
     * Makes sure auth has two categoery rows, in one transaction: categoryId 1000 backed by its
     * own word table, and the id from AppSettings.getProgressTableId backed by
     * plan_review_progress. A row at stat 3 is revived to 0, and for categoryId 1000 its table's
     * stat 2 words are restored to 0 too. Absent rows are created with stat 1, count and addCount
     * 0, version "0" and num one above the maximum; any error rolls all of it back.
     */
    public static void ensurePlanCategory(String auth) {
        if (StringUtils.isEmpty(auth)) {
            return;
        }
        Cursor cursor = null;
        synchronized (LOCK_KEY) {
            try {
                SQLiteDatabase db = getDatabase();
                db.beginTransaction();
                // 生词复习计划
                cursor = db
                        .rawQuery(
                                "select num,stat,tableName from categoery where auth=? and categoryId=?",
                                new String[]{auth, "1000"});
                if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();
                    String stat = cursor.getString(1);
                    if ("3".equals(stat)) {
                        int oldNum = cursor.getInt(0);

                        db.execSQL("update categoery set stat=? where num=?",
                                new Object[]{0,
                                        oldNum});

                        // 更新stat
                        String sql = "update " + cursor.getString(2)
                                + " set stat=? where stat=?";
                        // Brings back every word of the revived plan table that had been marked 2
                        // when the category was marked 3.
                        db.execSQL(
                                sql,
                                new Object[]{"0",
                                        "2"});
                    }
                } else {
                    DataBaseTool.closeCursor(cursor);

                    int num = 0;
                    cursor = db.rawQuery("select max(num) from categoery",
                            null);
                    if (DataBaseTool.hasRows(cursor)) {
                        cursor.moveToNext();
                        num = cursor.getInt(0);
                    }
                    ++num;
                    DataBaseTool.closeCursor(cursor);

                    // The new table name is "scb" followed by the current millisecond clock, so
                    // uniqueness rests on two creations not landing in the same millisecond.
                    String tableName = "scb"
                            + System.currentTimeMillis();
                    db.execSQL(
                            "INSERT INTO categoery(num,categoryId,name,auth,version,time,count,addCount,stat,tableName) VALUES(?,?,?,?,?,?,?,?,?,?);",
                            new Object[]{num, "1000",
                                    "生词复习计划", auth, "0", TimeUtils.getServerTimeSeconds(), 0,
                                    0, 1, tableName});
                    db.execSQL("CREATE TABLE " + tableName
                            + "(uwid VARCHAR(32) PRIMARY KEY,time VARCHAR(10),stat INT(1),crt_time VARCHAR(10));");
                }
                DataBaseTool.closeCursor(cursor);

                // 生词复习进度
                cursor = db
                        .rawQuery(
                                "select num,stat from categoery where auth=? and " +
                                        "categoryId=?",
                                new String[]{auth,
                                        AppSettings.getInstance().getProgressTableId()});
                // The progress category row points at the shared plan_review_progress table, so no
                // table is created for it.
                if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();

                    if ("3".equals(cursor
                            .getString(1))) {
                        int oldNum = cursor.getInt(0);
                        db.execSQL("update categoery set stat=? where num=?",
                                new Object[]{0,
                                        oldNum});
                    }
                } else {
                    DataBaseTool.closeCursor(cursor);

                    int num = 0;
                    cursor = db.rawQuery("select max(num) from categoery",
                            null);
                    if (DataBaseTool.hasRows(cursor)) {
                        cursor.moveToNext();
                        num = cursor.getInt(0);
                    }
                    ++num;
                    DataBaseTool.closeCursor(cursor);

                    db.execSQL(
                            "INSERT INTO categoery(num,categoryId,name,auth,version,time,count,addCount,stat,tableName) VALUES(?,?,?,?,?,?,?,?,?,?);",
                            new Object[]{num,
                                    AppSettings.getInstance().getProgressTableId(),
                                    "生词复习进度", auth, "0", TimeUtils.getServerTimeSeconds(), 0,
                                    0, 1, "plan_review_progress"});
                }
                DataBaseTool.closeCursor(cursor);

                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                endTransactionIfActive();
                DataBaseTool.closeCursor(cursor);
            }
        }
    }


    /**
     * Returns a TaggedKey built from the uwid when memo_detail has a row for it, otherwise null;
     * an empty uwid returns null without a query.
     */
    public static TaggedKey loadMemoDetail(String uwid) {
        TaggedKey memoDetail = null;
        if (!StringUtils.isEmpty(uwid)) {
            synchronized (LOCK_KEY) {
                Cursor cursor = null;
                try {
                    cursor = getDatabase().rawQuery("select uwid,key,data from memo_detail where uwid=?", new String[]{uwid});
                    if (DataBaseTool.hasRows(cursor)) {
                        cursor.moveToFirst();
                        memoDetail = new TaggedKey(uwid);
                    }
                } catch (Exception e) {
                    Logger.logException(TAG, e);
                } finally {
                    DataBaseTool.closeCursor(cursor);
                }
            }
        }
        return memoDetail;
    }

    /**
     * Looks the uwid up in the local dictionary and hands the converted item to saveToHistory;
     * false when the dictionary has no entry.
     */
    public static boolean addWordToHistory(String uwid) {
        Word word = LocalDictSearch.getInstance().searchByUwid(uwid);
        if (word != null) {
            return saveToHistory(word.convertToMemoItem());
        }
        return false;
    }

    /**
     * Upserts the history row with status "0" and addtime in milliseconds, then inserts a
     * memo_detail row when the uwid has none, all in one transaction. memoItem is dereferenced
     * without a check, so a null item throws inside the try and is reported as false.
     */
    public static boolean saveToHistory(MemoItem memoItem) {
        Cursor cursor = null;
        synchronized (LOCK_KEY) {
            try {
                SQLiteDatabase db = getDatabase();
                db.beginTransaction();
                // An existing row only gets a fresh addtime and status "0"; its word column stays
                // as first written.
                cursor = db.rawQuery("select * from history where uwid=?", new String[]{memoItem.getWid()});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        db.execSQL("UPDATE history SET addtime=?,status=? WHERE uwid=?;", new Object[]{
                                Long.valueOf(System.currentTimeMillis()),
                                "0",
                                memoItem.getWid()
                        });
                    } else {
                        db.execSQL("INSERT INTO history(word,uwid,status,addtime) VALUES(?,?,?,?)", new Object[]{
                                memoItem.getKey(),
                                memoItem.getWid(),
                                "0",
                                Long.valueOf(System.currentTimeMillis())
                        });
                    }
                }
                DataBaseTool.closeCursor(cursor);
                cursor = db.rawQuery("select * from memo_detail where uwid = ?", new String[]{memoItem.getWid()});
                if (!DataBaseTool.hasRows(cursor)) {
                    db.execSQL("INSERT INTO memo_detail(uwid,key,data) VALUES(?,?,?);", new Object[]{
                            memoItem.getWid(),
                            memoItem.getKey(),
                            memoItem.getData()
                    });
                }
                DataBaseTool.closeCursor(cursor);
                db.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                Logger.logException(TAG, e);
                return false;
            } finally {
                DataBaseTool.closeCursor(cursor);
                endTransactionIfActive();
            }
        }
    }

    /**
     * An empty uwid is treated as nothing to do and reports success; otherwise the row's status
     * becomes "1" and addtime is refreshed, returning true even when no row matched.
     */
    public static boolean markHistoryDone(String uwid) {
        if (uwid == null || uwid.length() == 0) {
            return true;
        }
        synchronized (LOCK_KEY) {
            try {
                getDatabase().execSQL("UPDATE history SET addtime=?,status=? WHERE uwid=?;", new Object[]{
                        Long.valueOf(System.currentTimeMillis()),
                        "1",
                        uwid
                });
                return true;
            } catch (Exception e) {
                Logger.logException(TAG, e);
                return false;
            }
        }
    }

    /**
     * True when history has any row for the uwid; the order by clause has no effect on the
     * existence test.
     */
    public static boolean isInHistoryByUwid(String uwid) {
        if (!StringUtils.isEmpty(uwid)) {
            Cursor cursor = null;
            synchronized (LOCK_KEY) {
                try {
                    cursor = getDatabase().rawQuery("select uwid from history where uwid=? order by addtime DESC", new String[]{uwid});
                    if (DataBaseTool.hasRows(cursor)) {
                        return true;
                    }
                } catch (Exception e) {
                    Logger.logException(TAG, e);
                } finally {
                    DataBaseTool.closeCursor(cursor);
                }
            }
        }
        return false;
    }

    /**
     * Matches on the word column, not on uwid, so it answers for a spelling rather than for a
     * dictionary entry.
     */
    public static boolean isWordInHistory(String word) {
        if (!StringUtils.isEmpty(word)) {
            Cursor cursor = null;
            synchronized (LOCK_KEY) {
                try {
                    cursor = getDatabase().rawQuery("select * from history where word=?", new String[]{word});
                    if (DataBaseTool.hasRows(cursor)) {
                        return true;
                    }
                } catch (Exception e) {
                    Logger.logException(TAG, e);
                } finally {
                    DataBaseTool.closeCursor(cursor);
                }
            }
        }
        return false;
    }

    /**
     * Uwids whose history status is "0"; null rather than an empty set when there are none or on
     * error.
     */
    public static Set getPendingUwids() {
        Set uwids = null;
        synchronized (LOCK_KEY) {
            Cursor cursor = null;
            try {
                cursor = getDatabase().rawQuery("select uwid from history where status=?", new String[]{"0"});
                if (DataBaseTool.hasRows(cursor)) {
                    uwids = new HashSet();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        uwids.add(cursor.getString(0));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                Logger.logException(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
            }
        }
        return uwids;
    }

    /**
     * Sets every history row to status "1" and the same current addtime in a single statement.
     */
    public static boolean markAllHistoryDone() {
        synchronized (LOCK_KEY) {
            try {
                getDatabase().execSQL("UPDATE history SET addtime=?,status=?;", new Object[]{
                        Long.valueOf(System.currentTimeMillis()),
                        "1"
                });
                return true;
            } catch (Exception e) {
                Logger.logException(TAG, e);
                return false;
            }
        }
    }

    /**
     * Returns an empty set rather than null when history is empty, because only a null cursor
     * skips creating the set; null is returned when the query throws.
     */
    public static Set getAllHistoryUwids() {
        Cursor cursor = null;
        Set uwids = null;
        synchronized (LOCK_KEY) {
            try {
                cursor = getDatabase().rawQuery("select uwid from history", new String[0]);
                if (cursor != null) {
                    uwids = new HashSet();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        uwids.add(cursor.getString(0));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                Logger.logException(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
            }
        }
        return uwids;
    }

    /**
     * History words that have no memo_detail row are absent from the result; null when nothing
     * matches or on error.
     */
    public static List getHistoryMemoItems() {
        List memoItems = null;
        synchronized (LOCK_KEY) {
            Cursor cursor = null;
            try {
                cursor = getDatabase().rawQuery("select uwid,key,data from memo_detail as detail where detail.uwid in (select uwid from history)", new String[0]);
                if (DataBaseTool.hasRows(cursor)) {
                    memoItems = new ArrayList();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        MemoItem memoItem = new MemoItem();
                        memoItem.setWid(cursor.getString(0));
                        memoItem.setKey(cursor.getString(1));
                        memoItem.setData(cursor.getString(2));
                        memoItems.add(memoItem);
                        cursor.moveToNext();
                    }
                }
                DataBaseTool.closeCursor(cursor);
            } catch (Exception e) {
                Logger.logException(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
            }
        }
        return memoItems;
    }

    /**
     * Takes pending history uwids newest first and expands each from memo_detail into a
     * HistoryItem; word, definition and symbol come from LocalDictParser.parseInsideData and stay
     * unset when parsing returns null. Returns an empty list when nothing is pending.
     */
    public static List getPendingHistoryItems() {
        Cursor cursor = null;
        List historyItems = new ArrayList();
        synchronized (LOCK_KEY) {
            try {
                SQLiteDatabase db = getDatabase();
                cursor = db.rawQuery("select uwid from history where status=? order by addtime DESC", new String[]{"0"});
                List<String> uwids = null;
                if (DataBaseTool.hasRows(cursor)) {
                    uwids = new ArrayList<>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        uwids.add(cursor.getString(0));
                        cursor.moveToNext();
                    }
                }
                DataBaseTool.closeCursor(cursor);
                // Guards the case where no pending rows were found and uwids stayed null.
                if (!StringUtils.isNullOrEmpty(uwids)) {
                    historyItems = new ArrayList();
                    for (String uwid : uwids) {
                        if (!StringUtils.isEmpty(uwid)) {
                            cursor = db.rawQuery("select uwid,key,data from memo_detail where uwid = ?", new String[]{uwid});
                            if (DataBaseTool.hasRows(cursor)) {
                                cursor.moveToFirst();
                                while (!cursor.isAfterLast()) {
                                    HistoryItem item = new HistoryItem();
                                    item.setUwid(cursor.getString(0));
                                    item.setKey(cursor.getString(1));
                                    // A uwid with no memo_detail row produces no item, so the
                                    // result can be shorter than the pending list.
                                    InsideData data = LocalDictParser.parseInsideData(cursor.getString(2));
                                    if (data != null) {
                                        item.setWord(data.getWord());
                                        item.setDefine(data.getDef());
                                        item.setSymbol(data.getSymbol());
                                    }
                                    item.setFirst(false);
                                    historyItems.add(item);
                                    cursor.moveToNext();
                                }
                            }
                            DataBaseTool.closeCursor(cursor);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logException(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
            }
        }
        return historyItems;
    }
}
