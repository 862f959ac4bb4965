package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.memo.CategoryFilter;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Static data access for familiarity marks, category filter settings and memo word lists. Every
 * database call is made while holding LOCK_KEY, so these methods never interleave with each other.
 */
public class MemoDao {

	private static String TAG = "DaoMemo";
	/**
	 * Any code in the process that synchronizes on this same string literal shares this lock,
	 * because Java interns string literals.
	 */
	public static final String LOCK_KEY = "scbdb_lock";
	private static SQLiteDatabase database = null;

	public static boolean saveFamiliar(String auth, String uniqueId, int familarFlag) {
		/** parameter check */
		if(StringUtils.isEmpty(auth))return false;
		if(StringUtils.isEmpty(uniqueId))return false;
		// Only levels 1 to 5 are accepted. Level 1 removes a locally added mark rather than
		// storing it.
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
					// Rows with stat "1" are updated in place, or deleted when the level is 1. Any
					// other stat is rewritten as stat 2, even when the level is 1.
					if("1".equals(cur.getString(0))) {
						if(familarFlag == 1) {
							db.execSQL("delete from familiar where uwid=? and auth=?;", new Object[] { uniqueId, auth });
						} else {
							db.execSQL("UPDATE familiar SET time=?,level=? where uwid=? and auth=?;", new Object[] { StringUtils.nowSeconds(), familarFlag, uniqueId, auth });
						}
					} else {
						db.execSQL("UPDATE familiar SET time=?,level=?,stat=? where uwid=? and auth=?;",
								new Object[] { StringUtils.nowSeconds(), familarFlag, 2, uniqueId, auth });
					}
				} else {
					// The cursor is closed before `cur` is reassigned. Otherwise the first cursor
					// would never be closed, since the finally block only sees the last one.
					DataBaseTool.closeCursor(cur);
					if(familarFlag != 1) {
						// max() returns one row even on an empty table. Its NULL reads as 0 here,
						// so the first inserted num is 1.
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

		CategoryFilter filter = null;
		SQLiteDatabase db = null;
		Cursor cur = null;

		/** add database lock */
		synchronized (LOCK_KEY) {
			try {
				String sql = null;
				String[] sqlArgs = null;
				// Type 1 filters are stored per user and category. Every other type has one row
				// per type, shared by all users.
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
					// These column positions depend on the column order of category_filter_new
					// because the query uses `select *`: 2 is sort, 3 is desc, 4 is selectIndex.
					filter.setIndex(cur.getInt(4));
					filter.setSortBy(cur.getInt(2));
					// The stored flag is inverted: 0 means descending.
					filter.setDesc(cur.getInt(3) == 0 ? true : false);
					// The mark fields keep the values as loaded, as a baseline to compare later
					// edits against.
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

		SQLiteDatabase db = null;
		Cursor cur = null;
		/** add database lock */
		synchronized (LOCK_KEY) {
			try {
				db = getDatabase();
				// This is a check-then-write upsert. It relies on LOCK_KEY so that no other method
				// here inserts a duplicate row between the select and the insert.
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
		SQLiteDatabase db = null;
		/** add database lock */
		synchronized (LOCK_KEY) {
			try {
				db = getDatabase();
				if(1 == filter.getType()) {
					db.execSQL("delete from category_filter_new where type=? and auth=? and categoryId=?",
								new Object[] { filter.getType(), filter.getAuth(), filter.getCateId() });
				} else {
					// For non type 1 filters this removes the shared row for the type, whatever
					// the auth.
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
		// A HashMap has no defined order, so `order` records the first-seen order of each group
		// key. Each group is emitted as a header item followed by its words, e.g. "A ( 3 )".
		Map memoMap = new HashMap();
		List<String> order = new ArrayList<String>();
		List oneList = null;
		for (int i = 0; i < memoItems.size(); i++) {
			MemoItem word = (MemoItem) memoItems.get(i);
			// Every item must have a non-empty key, or substring(0, 1) throws.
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
		Map memoMap = new HashMap();
		List<String> order = new ArrayList<String>();
		List oneList = null;
		for (int i = 0; i < memoItems.size(); i++) {
			MemoItem word = (MemoItem) memoItems.get(i);
			// addTime is in seconds. Multiplying by 1000L converts it to milliseconds in long
			// arithmetic, so large values do not overflow int.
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
		String selection = null;
		// This selects categories with ids above 3000000 or below 0, newest id first. The version
		// without auth has three placeholders and the version with auth has four. queryMemos binds
		// argument arrays of exactly those sizes.
		selection = " where (categoryId>? or categoryId<?) and auth=? order by categoryId desc";
		if(!StringUtils.isEmpty(auth)) {
			selection = " where (categoryId>? or categoryId<?) and auth=? and stat!=? order by categoryId desc";
		}
		return queryMemos(auth, selection);
	}

	private static final String SEPARATOR = "&&&&&&";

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
					// With no auth, the auth placeholder is bound to "0".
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
					// The table name comes from the categoery row and is concatenated into the
					// SQL, because a table name cannot be bound as a parameter. Words with stat 2
					// are skipped.
					c = db.rawQuery("select uwid,key,data from memo_detail as detail where detail.uwid in (select uwid from "+tableName+" where stat != ?)", new String[] { "2" });

					if (DataBaseTool.hasRows(c)) {
						c.moveToFirst();
						while (!c.isAfterLast()) {
							MemoItem item = new MemoItem();
							item.setWid(c.getString(0));
							item.setKey(c.getString(1));
							item.setData(c.getString(2));

							// A word found in several categories is kept only once, from the first
							// category in the result order.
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
				// On failure the words collected so far are still returned, so the list may be
				// partial.
				Logger.error(TAG, e);
			} finally {
				// The finally block closes cursors that are left open when an exception is thrown
				// partway through the loop.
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
		Cursor cur = null;
		SQLiteDatabase db = null;
		List result = new ArrayList();

		if(StringUtils.isEmpty(auth)){
			// With no auth, "0" is used, which is the same value queryMemos binds in that case.
			auth = "0";
		}
		
		synchronized (LOCK_KEY) {
			String tableName = null;
			try {
				db = getDatabase();
				// Category 1000 is looked up here. Only the first matching row's table is used.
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
							// Column 0 of `select *` is read as the word id, so this depends on
							// the table's column order. Only the id is filled in.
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
					// Unlike queryMemos, this makes no duplicate check, because it reads only one
					// table.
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
}
