/*
 * Caches dictionary word entries in the "word" table of an SQLCipher database named
 * "dictionary.db", where each row is found by uwid or by key. One static connection is opened
 * lazily by getDatabase, which also records the database path and whether the word table exists.
 * The save, update and get methods all run inside a lock on the DB_LOCK string. saveWord packs the
 * word data through SecureUtil and inserts or updates the row with the current time. The getters
 * unpack and decode the blob, and flag the word as overdue once its cachetime is older than five
 * days.
 */
package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.SecureUtil;
import cn.telleto.android.digitize.tools.StringUtils;

import java.io.UnsupportedEncodingException;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * 数据字典缓存
 */
public class WordCacheDao {
	public static final String LOG_TAG = "DaoDict";
	public static final String DB_LOCK = "dict_lock";
	private static SQLiteDatabase database = null;
	private static String databasePath = null;
	private static boolean wordTableExists = false;
	/**
	 * The database is reopened when there is no connection or the last one was closed, and the
	 * table check runs again on each reopen. The method takes no lock itself, so the DAO methods
	 * call it from inside DB_LOCK.
	 */
	public static SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = DataBaseTool.getDatabase("dictionary.db");
			wordTableExists = DataBaseTool.tableExists(database,"word");
			if(database != null){
				databasePath = database.getPath();
			}
		}
		return database;
	}

	/**
	 * database is set to null even when close throws, so the next getDatabase call opens a fresh
	 * connection.
	 */
	public static void closeDatabase() {
		synchronized (DB_LOCK) {
			try {
				if (database != null) {
					database.close();
				}
			} catch (Exception e) {
				Logger.error(LOG_TAG, e);
			}
			database = null;
		}
	}
	/**
	 * saveWord 保存word数据
	 */
	public static boolean saveWord(Word word) {
		// A word needs both a uwid and a key to be written; without either, nothing is stored and
		// false is returned.
		String uwid = word.getUwid();
		if (StringUtils.isEmpty(uwid)) {
			return false;
		}
		String key = word.getKey();
		if (StringUtils.isEmpty(key)) {
			return false;
		}
		String dataver = word.getDataVer();
		synchronized (DB_LOCK) {
			Cursor cursor = null;
			try {
				SQLiteDatabase database = getDatabase();
				int gzip = 1;
				// The uwid is passed into packing, and the getters pass the same row uwid to
				// dcalcUnpack.
				byte[] data = SecureUtil.dcalcPack(false, word.getData(),
						word.getUwid(), 1, 0, 0, 0);
				// nothing to store still counts as success
				if(data == null || data.length == 0){
					return true;
				}
				// Whether a row with this uwid exists decides between update and insert; an update
				// leaves the stored key unchanged.
				cursor = database.rawQuery("select * from word where uwid=?", new String[]{uwid});
				if(cursor != null && cursor.getCount() > 0){
					// resv1 is written as 1 in both branches, which sends the getters down the
					// four-argument dcalcUnpack path.
					database.execSQL(
									"update word set data=?,dataver=?,gzip=?,cachetime=?,resv1=? where uwid=?;",
									new Object[]{data, dataver, gzip,System.currentTimeMillis(),1, uwid});
				}else {
					database.execSQL(
							"insert into word(uwid,key,data,gzip,dataver,cachetime,resv1) VALUES(?,?,?,?,?,?,?);",
							new Object[]{uwid, key, data, gzip, dataver,System.currentTimeMillis(),1});
				}
				return true;
			} catch (Exception e) {
				Logger.error(LOG_TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
			// This is reached only after an exception was logged.
			return false;
		}
	}

	/**
	 * Refreshes cachetime on every row with this key, and returns true even when no row matches.
	 */
	public static boolean updateCacheTimeByKey(String key) {
		if (StringUtils.isEmpty(key)) {
			return false;
		}
		synchronized (DB_LOCK) {
			try {
				getDatabase().execSQL("update word set cachetime=? where key=?;", new Object[]{System.currentTimeMillis(),key});
			} catch (Exception e) {
				Logger.error(LOG_TAG, e);
				return false;
			}
		}
		return true;
	}

	public static boolean updateCacheTimeByUwid(String uwid) {
		if (StringUtils.isEmpty(uwid)) {
			return false;
		}
		synchronized (DB_LOCK) {
			try {
				getDatabase().execSQL("update word set cachetime=? where uwid=?;", new Object[]{System.currentTimeMillis(),uwid});
			} catch (Exception e) {
				Logger.error(LOG_TAG, e);
				return false;
			}
		}
		return true;
	}

	/**
	 * Five days in milliseconds: 5 * 24 * 3600 * 1000 = 432,000,000.
	 */
	private static final long CACHE_DATA_OVERDUE = 5 * 24 *3600 * 1000L;

	public static Word getWordByKey(String key) {
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		Word word = null;
		synchronized (DB_LOCK) {
			Cursor cursor = null;
			try {
				SQLiteDatabase database = getDatabase();
				// If the local dictionary resolves the key to a uwid, the row is looked up by that
				// uwid instead of by key.
				Word localWord = LocalDictSearch.getInstance().searchByKey(key);
				if(localWord != null && !StringUtils.isEmpty(localWord.getUwid())){
					cursor = database.rawQuery("select uwid,data,gzip,cachetime,dataver,resv1 from word where uwid = ?", new String[]{localWord.getUwid()});
				}else {
					cursor = database.rawQuery("select uwid,data,gzip,cachetime,dataver,resv1 from word where key = ?", new String[]{key});
				}

				// Only the first matching row is used.
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					String uwid = cursor.getString(cursor.getColumnIndex("uwid"));
					byte[] data = cursor.getBlob(cursor.getColumnIndex("data"));
					int gzip = cursor.getInt(cursor.getColumnIndex("gzip"));
					int resv1 = cursor.getInt(cursor.getColumnIndex("resv1"));
					byte[] dataText;
					// Rows whose resv1 is not 1 are unpacked with the three-argument overload.
					if(resv1 == 1){
						dataText = SecureUtil.dcalcUnpack(data, uwid, new int[]{gzip},false);
					}else {
						dataText = SecureUtil.dcalcUnpack(data, uwid, new int[]{gzip});
					}
					if (dataText != null && dataText.length > 0) {
						String wordData;
						try {
							wordData = new String(dataText, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							// Falls back to the platform default charset.
							wordData = new String(dataText);
						}
						if(!StringUtils.isEmpty(wordData)){
							String dataver = cursor.getString(cursor.getColumnIndex("dataver"));
							word = new Word();
							word.setUwid(uwid);
							word.setWordData(wordData);
							word.setDataVer(dataver);
							Long cachetime = cursor.getLong(cursor.getColumnIndex("cachetime"));
							// A row cached at time T is flagged overdue once now passes T +
							// 432,000,000 ms, and it is still returned.
							if(cachetime + CACHE_DATA_OVERDUE < System.currentTimeMillis()){
								word.setCacheDataOverdue(true);
							}
						}
					}
				}
			} catch (Exception e) {
				Logger.error(LOG_TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
		}
		return word;
	}

	/**
	 * Works like getWordByKey but goes straight to the uwid, with no local dictionary step. It
	 * returns null on empty input, no row, empty unpacked data or an exception.
	 */
	public static Word getWordByUwid(String uwid) {
		if (StringUtils.isEmpty(uwid)) {
			return null;
		}
		Word word = null;
		synchronized (DB_LOCK) {
			Cursor cursor = null;
			try {
				SQLiteDatabase database = getDatabase();
				cursor = database.rawQuery("select uwid,data,gzip,cachetime,dataver,resv1 from word where uwid = ?", new String[]{uwid});
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					byte[] data = cursor.getBlob(cursor.getColumnIndex("data"));
					int gzip = cursor.getInt(cursor.getColumnIndex("gzip"));
					int resv1 = cursor.getInt(cursor.getColumnIndex("resv1"));
					byte[] dataText;
					if(resv1 == 1){
						dataText = SecureUtil.dcalcUnpack(data, uwid, new int[]{gzip},false);
					}else {
						dataText = SecureUtil.dcalcUnpack(data, uwid, new int[]{gzip});
					}
					if (dataText != null && dataText.length > 0) {
						String wordData;
						try {
							wordData = new String(dataText, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							wordData = new String(dataText);
						}
						if(!StringUtils.isEmpty(wordData)){
							String dataver = cursor.getString(cursor.getColumnIndex("dataver"));
							word = new Word();
							word.setUwid(uwid);
							word.setWordData(wordData);
							word.setDataVer(dataver);
							Long cachetime = cursor.getLong(cursor.getColumnIndex("cachetime"));
							if(cachetime + CACHE_DATA_OVERDUE < System.currentTimeMillis()){
								word.setCacheDataOverdue(true);
							}
						}
					}
				}
			} catch (Exception e) {
				Logger.error(LOG_TAG, e);
			} finally {
				DataBaseTool.closeCursor(cursor);
			}
		}
		return word;
	}

	public static String getDbPath(){
		// This call opens the database if needed so databasePath is filled; the result stays null
		// if opening never succeeded.
		getDatabase();
		return databasePath;
	}

	public static boolean hasWordTable(){
		// This may open the database first so the table flag is current.
		getDatabase();
		return wordTableExists;
	}
}
