package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.memo.CategoryFilter;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class MemoDao {
	public static final String LOCK_KEY = "scbdb_lock";
	private static final String SEPARATOR = "&&&&&&";
	private static String TAG = "DaoMemo";
	private static SQLiteDatabase dbInstance = null;

	
	/**
	 * 获得不完整的的单词
	 * */
	public static List getBrokenItems(){
		// Returns null both when no row has an empty key or data and when the query fails; an
		// empty list is never returned.
		List list = null;
		// The lock is a String constant, and equal literals are interned in Java, so any code
		// synchronizing on "scbdb_lock" shares this lock. Keep every access to these tables inside
		// it.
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
		List list = null;
		if(!StringUtils.isEmpty(tableName)){
			Cursor cursor = null;
			try {
				SQLiteDatabase dbr = getDatabase();				
		        // select * depends on column order uwid, time, stat, which is the order used by
		        // CREATE TABLE in saveCategory. Rows with stat 1 (inserted by a transfer) and stat
		        // 2 (marked deleted) both match.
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
		return list;
	}
	
	/**
	 * 功能:获取本地所有的单词
	 * 
	 * @param tableName
	 */
	public static List getAllItems(String tableName) {
		List list = null;
		if(!StringUtils.isEmpty(tableName)){
			synchronized (LOCK_KEY) {
				Cursor cursor = null;
				try {
					SQLiteDatabase dbr = getDatabase();				
			        // Each row is read by position as uwid, time, stat. Returns null when the
			        // table is empty or on error.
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
							// The range test excludes both ends: categoryId 0 and 3000000 are
							// filtered out along with everything between them.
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
			        		// Columns are read by position in the categoery order num, categoryId,
			        		// name, auth, version, time, count, addCount, stat, tableName. This
			        		// order must match the INSERT in saveCategory.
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
		boolean has = false;
		if (!StringUtils.isEmpty(auth) && !StringUtils.isEmpty(category)) {
			synchronized (LOCK_KEY) {
				Cursor cursor = null;
				try {
					SQLiteDatabase database = getDatabase();
					// Only categories that are not stat 3 and lie outside 0 to 3000000 count as
					// present. The same name in a stat 3 row returns false, and saveCategory then
					// reuses that row.
					cursor = database.rawQuery("select * from categoery where auth=? and name = ? and stat !=? and (categoryId > ? or categoryId < ?)", 												 
												   new String[]{auth, category, "3", "3000000", "0"});
			        // Any row at all counts. Returns false on empty auth or category and on error.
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
		List cats = null;
		synchronized (LOCK_KEY) {
			Cursor cursor = null;				
			try {
				SQLiteDatabase database = getDatabase();
				// Selects rows whose auth is "0", with the same categoryId range filter as
				// getCategories.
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
		// Returns true even when no row has this uwid; in that case nothing is changed. False
		// means an exception occurred and the transaction was not marked successful.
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
				// All items share one transaction. One exception leaves the whole batch unmarked
				// as successful and makes the method return false.
				for(int i=0;i<items.size();i++){
					MemoItem item = (MemoItem)items.get(i);
					// Closes the cursor left over from the previous item before the query is
					// reused.
					DataBaseTool.closeCursor(cursor);
					sql = "select * from " + category.getTableName() + " where uwid = ?";
					cursor = db.rawQuery(sql, new String[]{item.getWid()});
					//目标生词本已存在此单词
					if(DataBaseTool.hasRows(cursor)){
						cursor.moveToFirst();
						int flag = cursor.getInt(2);						
						//只有删除的单词才能转移并恢复,否则不作任何操作
						if(flag == 2){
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
						db.execSQL("delete from " + filter.getTableName() + " where uwid=?;", new Object[]{item.getWid()});
					}else{
						db.execSQL("UPDATE " + filter.getTableName() + " SET time=?,stat=? where uwid=?;", 
								new Object[]{StringUtils.currentTime(), 2, item.getWid()});
					}
					sql = "select count from categoery where auth=? and categoryId=?";
					cursor = db.rawQuery(sql, new String[]{filter.getAuth(), filter.getCateId() + ""});
					if(DataBaseTool.hasRows(cursor)){
						cursor.moveToFirst();
						int count = cursor.getInt(0);
						// Only count changes here; addCount of either category is not touched by a
						// transfer.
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
			    // Reuses a category with the same auth and name that was flagged stat 3 by setting
			    // it back to 0. No new row or table is created in that case.
			    if(DataBaseTool.hasRows(cursor)){
			    	cursor.moveToFirst();
			    	// Column 1 of categoery is categoryId, following the column order of the
			    	// INSERT below.
			    	int id = cursor.getInt(1);
			    	sql = "update categoery set stat=? where auth=? and categoryId=?";
			    	database.execSQL(sql, new Object[]{0, cat.getAuth(), id});
			    }else{
			    	int num = 0;
			    	DataBaseTool.closeCursor(cursor);
			    	sql = "select max(num) from categoery";
			    	cursor = database.rawQuery(sql, null);
			    	if(cursor != null && cursor.getCount() > 0){
			    		cursor.moveToNext();
			    		num = cursor.getInt(0);
			    	}
			    	// num is one past the current maximum. With rows numbered 1 to 5, the new row
			    	// gets 6.
			    	num++;
			    	sql = "INSERT INTO categoery(num,categoryId,name,auth,version,time,count,addCount,"
			    			+ "stat,tableName) VALUES(?,?,?,?,?,?,?,?,?,?);";
			    	database.execSQL(sql, new Object[] { num, cat.getCategoryID(), cat.getCategoryName(),
			    			cat.getAuth(), cat.getVersion(), cat.getTime(), cat.getWordCount(), cat.getAddCount(),
			    			cat.getStat(), cat.getTableName() });
			    	// SQLite rolls back DDL with the transaction, so if the table already exists
			    	// the category row inserted above is discarded too.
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
		// num is the categoery row number, not categoryId. Returns true even if no row has that
		// num.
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
		// id is compared with the num column, not with categoryId. The time column is always set
		// to the current time.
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

	
	
	
}
