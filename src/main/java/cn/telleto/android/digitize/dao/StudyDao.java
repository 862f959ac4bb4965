/*
 * Keeps study rows and key/value pairs (study_web) in the encrypted study.db, each scoped by an
 * auth value that becomes "0" when empty. All methods share one cached static handle from
 * getDatabase; every public method except getDatabase runs its work inside synchronized(LOCK). The
 * handle is not closed after use and stays open until closeDatabase runs. updateAuth later moves
 * rows saved under "0" to a real auth. Errors are logged and end in a default: no insert, a count
 * of 0, false, or an empty string.
 */
package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class StudyDao {
	private static String TAG = StudyDao.class.getSimpleName();
	/**
	 * Unlike StatisticsDao, the methods here leave this handle open after use; it stays cached
	 * until closeDatabase runs.
	 */
	private static SQLiteDatabase database = null;

	/**
	 * The data methods and closeDatabase synchronize on this constant, so their queries and the
	 * close cannot overlap; getDatabase itself takes no lock.
	 */
	public static final String LOCK = "study_db_lock";


	/**
	 * 如果database为空或关闭，则重新打开。
	 */
	public static SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = DataBaseTool.openWithDefaultKey("study.db");
		}
		return database;
	}

	/**
	 * 关闭database，并置为null。
	 */
	public static void closeDatabase() {
		synchronized (LOCK) {
			if (database != null) {
				database.close();
			}
			database = null;
		}
	}

	/**
	 * 结束事务
	 */
	private static void endTransactionIfActive() {
		if (database != null && database.inTransaction()) {
			database.endTransaction();
		}
	}

	/**
	 * <h1>更新创建的所有auth=0为之后的auth</h1>
	 * @param auth 设置的auth，如果为空是0
	 */
	public static void updateAuth(String auth) {
		// Rows saved before an auth was known carry "0"; this rewrites them in both tables. An
		// empty auth makes it rewrite "0" to "0".
		if (StringUtils.isEmpty(auth)) {
			auth = "0";
		}
		synchronized (LOCK) {
			try {
				SQLiteDatabase db = getDatabase();
				// The two updates are not in one transaction, so an exception in the second leaves
				// study updated and study_web not.
				db.execSQL("update study set auth=? where auth=?;", new Object[]{auth,"0"});
				db.execSQL("update study_web set auth=? where auth=?;", new Object[]{auth,"0"});
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
		}
	}


	/**
	 * <h1>保存一条study，已存在则不重复插入</h1>
	 * @param auth 当前auth，如果为空是0
	 * @param splid 写入study_id
	 * @param uwid 写入uwid
	 */
	public static void insertStudy(String auth, String splid, String uwid) {
		if (StringUtils.isEmpty(auth)){
			auth = "0";
		}
		if (StringUtils.isEmpty(splid) || StringUtils.isEmpty(uwid)) {
			return;
		}
		Cursor cursor = null;
		synchronized (LOCK) {
			try {
				SQLiteDatabase db = getDatabase();
				// Select-then-insert under LOCK keeps a single row per (auth, study_id, uwid)
				// among writers in this class.
				cursor = db.rawQuery("select * from study where auth=? and study_id=? and uwid=?;", new String[]{auth, splid, uwid});
				if (!DataBaseTool.hasRows(cursor)) {
					db.execSQL("insert into study(auth,study_id,uwid) values (?,?,?);", new Object[]{auth, splid, uwid});
				}
				DataBaseTool.closeCursor(cursor);
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
		}
	}

	/**
	 * <h1>统计指定auth和study_id的study条数</h1>
	 * @param auth 当前auth，如果为空是0
	 * @param query 对应的study_id
	 * @return 记录数量
	 */
	public static int countStudy(String auth, String query){
		int count = 0;
		if (StringUtils.isEmpty(auth)) {
			auth = "0";
		}
		Cursor cursor = null;
		synchronized (LOCK) {
			try {
				cursor = getDatabase().rawQuery("select count(*) from study where auth=? and study_id=?;", new String[]{auth, query});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					// count stays 0 when nothing matches or an exception is logged.
					count = cursor.getInt(0);
				}
				DataBaseTool.closeCursor(cursor);
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
		}
		return count;
	}


	/**
	 * <h1>保存key/value到study_web表，已存在的同key记录先删除</h1>
	 * @param auth 当前auth，如果为空是0
	 * @param key 记录的key
	 * @param value key对应的值
	 * @return 是否成功保存到数据库
	 */
	public static boolean saveStudyWeb(String auth, String key, String value){
		boolean isSuccess = false;
		if (StringUtils.isEmpty(auth)) {
			auth = "0";
		}
		if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
			return isSuccess;
		}
		Cursor cursor = null;
		synchronized (LOCK) {
			try {
				SQLiteDatabase db = getDatabase();
				cursor = db.rawQuery("select * from study_web where auth=? and key=?;", new String[]{auth, key});
				// An existing key is deleted and then re-inserted rather than updated; the two
				// steps are not in one transaction.
				if (DataBaseTool.hasRows(cursor)) {
					db.execSQL("delete from study_web where auth=? and key=?;", new Object[]{auth, key});
				}
				DataBaseTool.closeCursor(cursor);
				db.execSQL("insert into study_web(auth,key,value) values (?,?,?);", new Object[]{auth, key, value});
				isSuccess = true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
		}
		return isSuccess;
	}

	/**
	 * <h1>根据auth,key查找value值</h1>
	 * @param auth 当前auth，如果为空是0
	 * @param key 要查找的key
	 * @return 返回key对应的value，找不到或出错时返回空字符串
	 */
	public static String getStudyWeb(String auth, String key) {
		String value = "";
		if (StringUtils.isEmpty(auth)) {
			auth = "0";
		}
		if (StringUtils.isEmpty(key)) {
			return value;
		}
		Cursor cursor = null;
		synchronized (LOCK) {
			try {
				cursor = getDatabase().rawQuery("select value from study_web where auth=? and key=?;", new String[]{auth, key});
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					// Only the first matching row's value is returned.
					value = cursor.getString(0);
				}
				DataBaseTool.closeCursor(cursor);
			} catch (Exception e) {
				Logger.error(TAG, e);
				value = "";
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
		}
		return value;
	}



}
