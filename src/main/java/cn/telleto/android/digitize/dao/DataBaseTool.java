package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.storage.LogCodes;
import cn.telleto.android.digitize.tools.DefaultDbConfig;
import cn.telleto.android.digitize.tools.DeviceInfoStore;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.SecureUtil;
import cn.telleto.android.digitize.tools.StringUtils;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * @ClassName: DataBaseTool
 * @Description: 数据库工具类
 */
public class DataBaseTool {
    public static String logTag = "DataBaseTool";

    static {
        // The native SQLCipher libraries are loaded once, when the class is first used and before
        // any open call. A failure is logged and recorded but not rethrown, so the class still
        // loads and later opens fail on their own. Error is caught as well because a native load
        // failure arrives as UnsatisfiedLinkError, which Exception would not catch.
        try {
            SQLiteDatabase.loadLibs(DigitizeApplication.getInstance());
        } catch (Exception e) {
            Logger.logException(logTag, e);
            StatisticsManager.getInstance().recordEvent("DL", e.getMessage(), "excep");
        } catch (Error r) {
            Logger.log(logTag, r);
            StatisticsManager.getInstance().recordEvent("DL", FileManagerTool.getSoStatus(1) + " " + r.getMessage(), "error");
        }
    }

    /**
     * Synchronized so the file-exists check and the following open or create run as one step.
     * Without it, two threads could both see a missing file and both create it. An existing file
     * is opened with a key derived only from stored device values. A missing file is created with
     * live values, filling any gaps with defaults.
     */
    private static synchronized SQLiteDatabase openDatabase(final String dbName, final String dbPath) {
        SQLiteDatabase database;
        if (FileManagerTool.fileExists(dbPath)) {
            database = openExistingDatabase(dbName, dbPath);
        } else {
            database = createDatabase(dbName, dbPath);
        }

        return database;
    }

    /**
     * Each of the four key inputs falls back to a DefaultDbConfig value when DeviceInfoStore
     * returns null. The android id fallback is passed through makeSignedToken first. A null key
     * means no file is created and null is returned.
     */
    private static SQLiteDatabase createDatabase(final String dbName, final String dbPath) {
        final DefaultDbConfig defaultDbConfig = DefaultDbConfig.getInstance();
        final DeviceInfoStore deviceInfoStore = DeviceInfoStore.getInstance();
        SQLiteDatabase result = null;
        String board = deviceInfoStore.getBoard();
        if (board == null) {
            board = defaultDbConfig.getDefaultBoard();
        }
        String brand = deviceInfoStore.getBrand();
        if (brand == null) {
            brand = defaultDbConfig.getDefaultBrand();
        }
        String cpuabi = deviceInfoStore.getCpuAbi();
        if (cpuabi == null) {
            cpuabi = defaultDbConfig.getDefaultCpuAbi();
        }
        String android_id = deviceInfoStore.getAndroidId();
        if (android_id == null) {
            android_id = SecureUtil.makeSignedToken(defaultDbConfig.getDefaultAndroidId());
        }
        final String key = SecureUtil.dcalcVerify(board, brand, cpuabi, android_id);
        if (key != null) {
            try {
                result = openOrCreate(dbPath, key, true);
                // Values are written back only after a successful open, and only into empty slots,
                // so a stored value is never overwritten. A later openExistingDatabase can then
                // derive the same key from the store alone.
                if (result != null) {
                    if (deviceInfoStore.getBoard() == null) {
                        deviceInfoStore.setBoard(board);
                    }
                    if (deviceInfoStore.getBrand() == null) {
                        deviceInfoStore.setBrand(brand);
                    }
                    if (deviceInfoStore.getCpuAbi() == null) {
                        deviceInfoStore.setCpuAbi(cpuabi);
                    }
                    if (deviceInfoStore.getAndroidId() == null) {
                        deviceInfoStore.setAndroidId(android_id);
                    }
                }
            } catch (final Exception e) {
                Logger.logException(logTag, e);
                final String action = "create db excep " + e.getMessage();
                StatisticsManager.getInstance().recordEvent(LogCodes.toDbCode(dbName), action, "excep");
                result = null;
            } catch (final Error error) {
                Logger.log(logTag, error);
                final String action = "create db error " + error.getMessage();
                StatisticsManager.getInstance().recordEvent(LogCodes.toDbCode(dbName), action, "error");
                result = null;
            }
        }
        return result;
    }

    /**
     * The key here comes only from DeviceInfoStore, with no defaults. It must match what
     * createDatabase used when it made the file, or the open fails. checkAndReportMismatch runs
     * before the key is derived.
     */
    private static SQLiteDatabase openExistingDatabase(final String dbName, final String dbPath) {
        SQLiteDatabase result = null;
        final DefaultDbConfig defaultDbConfig = DefaultDbConfig.getInstance();
        final DeviceInfoStore deviceInfoStore = DeviceInfoStore.getInstance();
        SecureUtil.checkAndReportMismatch(deviceInfoStore, defaultDbConfig);
        final String key = SecureUtil.dcalcVerify(
                deviceInfoStore.getBoard(),
                deviceInfoStore.getBrand(),
                deviceInfoStore.getCpuAbi(),
                deviceInfoStore.getAndroidId());
        if (key != null) {
            String tip = "open db error";
            try {
                result = openOrCreate(dbPath, key, false);
            } catch (Exception e) {
                Logger.logException(logTag, e);
                final String action = tip + " excep " + e.getMessage();
                StatisticsManager.getInstance().recordEvent(LogCodes.toDbCode(dbName), action, "excep");
                if (action != null) {
                    // This is the SQLCipher message for a wrong key or a non-database file.
                    // Recovery deletes the file and creates an empty one, so any rows it held are
                    // lost. createDatabase derives the key again, with defaults where needed, and
                    // createTables rebuilds the schema for this dbName. If the delete fails,
                    // result stays null and the event text is just "creating new db".
                    if (action.contains("file is encrypted or is not a database")) {
                        // the file cannot be decrypted with the current key: delete it and create a new one
                        tip = "creating new db";
                        if (FileManagerTool.deleteFileOrDir(dbPath)) {
                            result = createDatabase(dbName, dbPath);
                            if (result != null) {
                                tip += " success";
                                createTables(dbName, result);
                            } else {
                                tip += " failed";
                            }
                        }
                        StatisticsManager.getInstance().recordEvent(LogCodes.toDbCode(dbName), tip, "excep");
                    }
                }
            } catch (Error r) {
                Logger.logException(logTag, r);
                final String action = tip + " " + r.getMessage();
                StatisticsManager.getInstance().recordEvent(LogCodes.toDbCode(dbName), action, "error");
            }
        }

        return result;
    }

    /**
     * An empty path returns null without touching the library. Exceptions from the open are not
     * caught here; both callers record them. isCreate is handed to the hook so postKey can mark
     * the path as already in the current format.
     */
    private static SQLiteDatabase openOrCreate(final String dbPath, final String key, final boolean isCreate) {
        SQLiteDatabase result = null;

        if (!StringUtils.isEmpty(dbPath)) {
            DbKeyHook hook = new DbKeyHook(
                    isCreate,
                    dbPath);
            long start = System.currentTimeMillis();
            result = SQLiteDatabase.openOrCreateDatabase(dbPath, key, null, hook);
            long end = System.currentTimeMillis();
            Logger.logInfo(logTag, "openOrCreateDatabase():" + (end - start));
        }
        return result;
    }

	/**
	 * Only the listed file names get tables. Any other name, and history.db, gets none, but the
	 * transaction still commits. The DDL has to stay identical to the matching init*Tables method.
	 * The scb.db list here does not include plan_review_progress; initScbTables creates it.
	 */
	private static void createTables(final String dbName, final SQLiteDatabase database) {
        if (database != null) {
            database.beginTransaction();
            if (dbName.equals("dictionary.db")) {
                createTableIfAbsent(
                        database, "word", "CREATE TABLE word(uwid TEXT PRIMARY KEY,key TEXT,data TEXT,gzip INT(1),dataver TEXT,cachetime TEXT,resv1 TEXT,resv2 TEXT)");
            } else if (dbName.equals("scb.db")) {
                createTableIfAbsent(
                        database, "category_filter_new", "CREATE TABLE category_filter_new(auth TEXT,categoryId INT(10),sort INT(1),desc INT(1),selectIndex INT(6),type INT(1));");
                createTableIfAbsent(
                        database, "syncTime", "CREATE TABLE syncTime(auth TEXT PRIMARY key,time TEXT,version VARCHAR(10));");
                createTableIfAbsent(
                        database, "categoery", "CREATE TABLE categoery(num INT(7) PRIMARY KEY,categoryId INT(10),name TEXT,auth TEXT,version VARCHAR(10),time VARCHAR(10),count INT(6),addCount INT(6),stat INT(1),tableName VARCHAR(10));");
                createTableIfAbsent(
                        database, "memo_detail", "CREATE TABLE memo_detail(uwid VARCHAR(32) PRIMARY KEY,key TEXT COLLATE NOCASE,data TEXT,type TEXT,comment1 TEXT,comment2 TEXT,comment3 TEXT,comment4 TEXT);");
                createTableIfAbsent(
                        database, "familiar", "CREATE TABLE familiar(num INT(7) PRIMARY KEY,auth TEXT,uwid VARCHAR(32),time VARCHAR(10),level INT(1),stat INT(1));");
                createTableIfAbsent(
                        database, "history", "CREATE TABLE history(uwid TEXT primary key,word TEXT COLLATE NOCASE,status INT(1),addtime INT(8));");
            } else if (dbName.equals("user.db")) {
                createTableIfAbsent(
                        database, "user_info", "create table user_info(_id integer PRIMARY KEY AUTOINCREMENT,user_name text,auth text,login_time text,uid text,openid text,login_type text,password text,authority text,isbuy text,bindphone text);");
                createTableIfAbsent(
                        database, "order_info", "create table order_info(orderid text,ordertype text);");
                createTableIfAbsent(
                        database, "network_mapping", "CREATE TABLE network_mapping(net_work_id TEXT PRIMARY KEY,data TEXT,time TEXT,resv1 \tTEXT,resv2 \tTEX,resv3 \tTEX)");
                createTableIfAbsent(
                        database, "network_domain", "CREATE TABLE network_domain(net_work_id TEXT,domain_name TEXT,domain_ip TEXT,resv1 \tTEXT,resv2 \tTEX,resv3 \tTEX)");
                createTableIfAbsent(
                        database, "user_message", "CREATE TABLE user_message(message_id integer PRIMARY KEY AUTOINCREMENT,message_time TEXT,message_type TEXT,message_content TEXT,message_flag TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)");
            } else if (dbName.equals("download.ddb")) {
                createTableIfAbsent(
                        database, "package_info", "create table package_info(package_id integer PRIMARY KEY AUTOINCREMENT,package_name TEXT,download_type integer,package_extension TEXT,package_size TEXT,temppath TEXT,durl TEXT,dsd_url TEXT,package_md5 TEXT,package_crc TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)");
                createTableIfAbsent(
                        database, "server_info", "create table server_info(server_id integer PRIMARY KEY AUTOINCREMENT,server_pack TEXT, server_url TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)");
                createTableIfAbsent(
                        database, "download_info_slice", "create table download_info_slice(slice_id integer PRIMARY KEY AUTOINCREMENT,slice_package TEXT,slice_name TEXT,slice_crc TEXT,slice_md5 TEXT,slice_size TEXT,slice_complete_size TEXT,slice_ppos TEXT,slice_pos TEXT,slice_stat TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)");
            } else if (dbName.equals("statistics.db")) {
                createTableIfAbsent(
                        database, "statistics", "CREATE TABLE statistics(id TEXT,time TEXT,resv1 TEXT,resv2 TEXT);");
                createTableIfAbsent(
                        database, "sdk_request_log", "CREATE TABLE sdk_request_log(sdk_request_id integer PRIMARY KEY AUTOINCREMENT,sdk_request_type TEXT,sdk_request_user TEXT,sdk_request_data TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT);");
            } else if (dbName.equals("history.db")) {
            } else if (dbName.equals("lesson.db")) {
                createTableIfAbsent(
                        database, "lesson", "create table lesson(auth TEXT,lesson_key TEXT,has_done TEXT,update_time TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT,resv4 TEXT,resv5 TEXT,PRIMARY KEY (lesson_key, auth));");
                createTableIfAbsent(
                        database, "lesson_word", "create table lesson_word(auth TEXT,lesson_key TEXT,uwid TEXT,count TEXT,has_done TEXT,update_time TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT,resv4 TEXT,resv5 TEXT,PRIMARY KEY (auth,lesson_key,uwid));");
                createTableIfAbsent(
                        database, "lesson_download", "create table lesson_download(auth TEXT,lesson_key TEXT,has_download TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT,resv4 TEXT,resv5 TEXT,PRIMARY KEY (lesson_key, auth));");
                createTableIfAbsent(
                        database, "lesson_progress", "create table lesson_progress(auth TEXT,lesson_key TEXT,progress_index TEXT,progress_count TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT,resv4 TEXT,resv5 TEXT,PRIMARY KEY (lesson_key, auth));");
            } else if (dbName.equals("study.db")) {
                createTableIfAbsent(
                        database, "study", "create table study(auth TEXT,study_id TEXT,uwid TEXT,update_time TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT,resv4 TEXT,resv5 TEXT,PRIMARY KEY (study_id, uwid, auth));");
                createTableIfAbsent(
                        database, "study_web", "create table study_web(auth TEXT,key TEXT,value TEXT);");
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * dictionary.db can exist at both the internal and the external path, and each copy gets the
     * word table. Both handles are closed here, unlike the other init methods, which use handles
     * owned by their DAO and leave them open.
     */
    private static void initDictionaryTables() {
        SQLiteDatabase dictionaryDatabase;
        dictionaryDatabase = openWithDefaultKey("dictionary.db");
        if (dictionaryDatabase != null) {
            createTableIfAbsent(dictionaryDatabase, "word", "CREATE TABLE word(uwid TEXT PRIMARY KEY,key TEXT,data TEXT,gzip INT(1),dataver TEXT,cachetime TEXT,resv1 TEXT,resv2 TEXT)");
            dictionaryDatabase.close();
        }
        dictionaryDatabase = openWithStoredKey("dictionary.db");
        if(dictionaryDatabase != null){
            createTableIfAbsent(dictionaryDatabase, "word", "CREATE TABLE word(uwid TEXT PRIMARY KEY,key TEXT,data TEXT,gzip INT(1),dataver TEXT,cachetime TEXT,resv1 TEXT,resv2 TEXT)");
            dictionaryDatabase.close();
        }
    }

    /**
     * createTableIfAbsent catches its own exceptions. A failed CREATE therefore does not abort
     * this transaction, and the remaining tables still commit.
     */
    private static void initScbTables() {
        SQLiteDatabase database = MemoDao.getDatabase();
        if (database != null) {
            database.beginTransaction();
            createTableIfAbsent(
                    database, "category_filter_new", "CREATE TABLE category_filter_new(auth TEXT,categoryId INT(10),sort INT(1),desc INT(1),selectIndex INT(6),type INT(1));");
            createTableIfAbsent(
                    database, "syncTime", "CREATE TABLE syncTime(auth TEXT PRIMARY key,time TEXT,version VARCHAR(10));");
            createTableIfAbsent(
                    database, "categoery", "CREATE TABLE categoery(num INT(7) PRIMARY KEY,categoryId INT(10),name TEXT,auth TEXT,version VARCHAR(10),time VARCHAR(10),count INT(6),addCount INT(6),stat INT(1),tableName VARCHAR(10));");
            createTableIfAbsent(
                    database, "memo_detail", "CREATE TABLE memo_detail(uwid VARCHAR(32) PRIMARY KEY,key TEXT COLLATE NOCASE,data TEXT,type TEXT,comment1 TEXT,comment2 TEXT,comment3 TEXT,comment4 TEXT);");
            createTableIfAbsent(
                    database, "familiar", "CREATE TABLE familiar(num INT(7) PRIMARY KEY,auth TEXT,uwid VARCHAR(32),time VARCHAR(10),level INT(1),stat INT(1));");
            createTableIfAbsent(
                    database, "plan_review_progress", "CREATE TABLE plan_review_progress(auth TEXT NOT NULL,uwid VARCHAR(32) NOT NULL,day VARCHAR(10) NOT NULL,status INT(3),is_sync INT(1),update_time VARCHAR(10),PRIMARY KEY (auth,uwid,day));");
            createTableIfAbsent(
                    database, "history", "CREATE TABLE history(uwid TEXT primary key,word TEXT COLLATE NOCASE,status INT(1),addtime INT(8));");
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    private static void initUserTables() {
        SQLiteDatabase database = LocalDao.getDatabase();
        if (database != null) {
            database.beginTransaction();
            createTableIfAbsent(
                    database, "user_info", "create table user_info(_id integer PRIMARY KEY AUTOINCREMENT,user_name text,auth text,login_time text,uid text,openid text,login_type text,password text,authority text,isbuy text,bindphone text);");
            createTableIfAbsent(
                    database, "order_info", "create table order_info(orderid text,ordertype text);");
            createTableIfAbsent(
                    database, "network_mapping", "CREATE TABLE network_mapping(net_work_id TEXT PRIMARY KEY,data TEXT,time TEXT,resv1 \tTEXT,resv2 \tTEX,resv3 \tTEX)");
            createTableIfAbsent(
                    database, "network_domain", "CREATE TABLE network_domain(net_work_id TEXT,domain_name TEXT,domain_ip TEXT,resv1 \tTEXT,resv2 \tTEX,resv3 \tTEX)");
            createTableIfAbsent(
                    database, "user_message", "CREATE TABLE user_message(message_id integer PRIMARY KEY AUTOINCREMENT,message_time TEXT,message_type TEXT,message_content TEXT,message_flag TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)");
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    private static void initDownloadTables() {
        SQLiteDatabase database = DownloadDao.getDatabase();
        if (database != null) {
            database.beginTransaction();
            createTableIfAbsent(
                    database, "package_info", "create table package_info(package_id integer PRIMARY KEY AUTOINCREMENT,package_name TEXT,download_type integer,package_extension TEXT,package_size TEXT,temppath TEXT,durl TEXT,dsd_url TEXT,package_md5 TEXT,package_crc TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)");
            createTableIfAbsent(
                    database, "server_info", "create table server_info(server_id integer PRIMARY KEY AUTOINCREMENT,server_pack TEXT, server_url TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)");
            createTableIfAbsent(
                    database, "download_info_slice", "create table download_info_slice(slice_id integer PRIMARY KEY AUTOINCREMENT,slice_package TEXT,slice_name TEXT,slice_crc TEXT,slice_md5 TEXT,slice_size TEXT,slice_complete_size TEXT,slice_ppos TEXT,slice_pos TEXT,slice_stat TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)");
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * No transaction here, so each CREATE commits on its own.
     */
    private static void initStatisticsTables() {
        SQLiteDatabase database = StatisticsDao.getDatabase();
        if (database != null) {
            createTableIfAbsent(
                    database, "statistics", "CREATE TABLE statistics(id TEXT,time TEXT,resv1 TEXT,resv2 TEXT);");
            createTableIfAbsent(
                    database, "sdk_request_log", "CREATE TABLE sdk_request_log(sdk_request_id integer PRIMARY KEY AUTOINCREMENT,sdk_request_type TEXT,sdk_request_user TEXT,sdk_request_data TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT);");
        }
    }

    private static void initLessonTables() {
        SQLiteDatabase database = LessonDao.getDatabase();
        if (database != null) {
            createTableIfAbsent(
                    database, "lesson", "create table lesson(auth TEXT,lesson_key TEXT,has_done TEXT,update_time TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT,resv4 TEXT,resv5 TEXT,PRIMARY KEY (lesson_key, auth));");
            createTableIfAbsent(
                    database, "lesson_word", "create table lesson_word(auth TEXT,lesson_key TEXT,uwid TEXT,count TEXT,has_done TEXT,update_time TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT,resv4 TEXT,resv5 TEXT,PRIMARY KEY (auth,lesson_key,uwid));");
            createTableIfAbsent(
                    database, "lesson_download", "create table lesson_download(auth TEXT,lesson_key TEXT,has_download TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT,resv4 TEXT,resv5 TEXT,PRIMARY KEY (lesson_key, auth));");
            createTableIfAbsent(
                    database, "lesson_progress", "create table lesson_progress(auth TEXT,lesson_key TEXT,progress_index TEXT,progress_count TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT,resv4 TEXT,resv5 TEXT,PRIMARY KEY (lesson_key, auth));");
        }
    }

    private static void initStudyTables() {
        SQLiteDatabase database = StudyDao.getDatabase();
        if (database != null) {
            createTableIfAbsent(
                    database, "study", "create table study(auth TEXT,study_id TEXT,uwid TEXT,update_time TEXT,resv1 TEXT,resv2 TEXT,resv3 TEXT,resv4 TEXT,resv5 TEXT,PRIMARY KEY (study_id, uwid, auth));");
            createTableIfAbsent(
                    database, "study_web", "create table study_web(auth TEXT,key TEXT,value TEXT);");
        }
    }

    /**
     * Each step is independent. A DAO that yields no database just skips its tables, and the
     * remaining steps still run.
     */
    public static void initAllTables() {
        initDictionaryTables();
        initScbTables();
        initUserTables();
        initDownloadTables();
        initStatisticsTables();
        initLessonTables();
        initStudyTables();
    }

    /**
     * The external path is tried first, and the internal path only when that yields null. A null
     * comes from an empty path, a null key or a failed open. Both helpers catch their own
     * exceptions, so null is the only failure signal.
     */
    public static SQLiteDatabase getDatabase(final String dbName) {
        SQLiteDatabase result = null;
        try {
            result = openWithStoredKey(dbName);
            if (result == null) {
                //重新用默认的方式获得
                result = openWithDefaultKey(dbName);
            }
        } catch (final Exception e) {
            Logger.logException(logTag, e);
        }
        return result;
    }

    /**
     * Opens or creates the file at the external database path. Returns null when that path is
     * empty or opening fails.
     */
    public static SQLiteDatabase openWithStoredKey(final String dbName) {
        SQLiteDatabase result = null;
        try {
            final String dbPath = FileManagerTool.getExternalDatabasePath(dbName);
            if (!StringUtils.isEmpty(dbPath)) {
                result = openDatabase(dbName, dbPath);
            }
        } catch (final Exception e) {
            Logger.logException(logTag, e);
        }
        return result;
    }

    /**
     * Same as openWithStoredKey, but at the internal database path.
     */
    public static SQLiteDatabase openWithDefaultKey(final String dbName) {
        SQLiteDatabase result = null;
        try {
            final String dbPath = FileManagerTool.getInternalDatabasePath(dbName);
            if (!StringUtils.isEmpty(dbPath)) {
                result = openDatabase(dbName, dbPath);
            }
        } catch (Exception e) {
            Logger.logException(logTag, e);
        }
        return result;
    }

    public static boolean ensureTable(final SQLiteDatabase database, final String tableName) {
        return true;
    }

    /**
     * Returns true when the table already existed or was created. Returns false for a null
     * database, an empty name or SQL, or a failing CREATE. tableName is used only for the
     * existence check, so it must name the same table the SQL creates.
     */
    public static boolean createTableIfAbsent(final SQLiteDatabase database, final String tableName, final String sql) {
        boolean result = false;
        if (database != null && !StringUtils.isEmpty(tableName) && !StringUtils.isEmpty(sql)) {
            try {
                if (!tableExists(database, tableName)) {
                    database.execSQL(sql);
                }
                result = true;
            } catch (final Exception e) {
                Logger.logException(logTag, e);
            }
        }
        return result;
    }

    /**
     * The name is bound as a parameter. sqlite_master.name compares with binary collation, so the
     * case must match the CREATE statement. Any query error is logged and gives false, which makes
     * createTableIfAbsent attempt the CREATE.
     */
    public static boolean tableExists(final SQLiteDatabase db, final String tableName) {
        if (db == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = db
                    .query("sqlite_master",
                            new String[]{"name"},
                            "type='table' AND name=?",
                            new String[]{tableName},
                            null,
                            null,
                            null);
            if (cursor != null && cursor.getCount() > 0) {
                Logger.logDebug(logTag, "表" + tableName + "已存在");
                return true;
            } else {
                Logger.logDebug(logTag, "表" + tableName + "不存在");
            }
        } catch (Exception e) {
            Logger.logException(logTag, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * The table name is concatenated into the statement, not bound, so it has to be a plain
     * identifier. Returns true when the table was absent as well as when it was dropped.
     */
    public static boolean dropTable(final SQLiteDatabase database, final String tableName) {
        boolean result = false;
        if (database != null && !StringUtils.isEmpty(tableName)) {
            try {
                if (tableExists(database, tableName)) {
                    database.execSQL("drop table " + tableName);
                    Logger.logDebug(logTag, "表" + tableName + "删除成功");
                }
                result = true;
            } catch (Exception e) {
                Logger.logException(logTag, e);
            }
        }

        return result;
    }

    public static void closeCursor(final Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger.logException(logTag, e);
            }
        }
    }

    /**
     * Ending a transaction that was never marked successful rolls it back. Any pending work is
     * discarded before the handle closes.
     */
    public static void closeDatabase(final SQLiteDatabase database) {
        if (database != null) {
            try {
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                database.close();
            } catch (Exception e) {
                Logger.logException(logTag, e);
            }
        }
    }

    /**
     * Rolls back unless setTransactionSuccessful was called. Errors are only logged.
     */
    public static void endTransactionSafely(final SQLiteDatabase database) {
        try {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        } catch (Exception e) {
            Logger.logException(logTag, e);
        }
    }

    public static void closeAll() {
        WordCacheDao.closeDatabase();
        LocalDao.closeDatabase();
        MemoDao.close();
        DownloadDao.closeDatabase();
		LessonDao.close();
		StudyDao.closeDatabase();
    }

    /**
     * A null cursor counts as having no rows.
     */
    public static boolean hasRows(final Cursor cursor) {
        return (cursor != null && cursor.getCount() > 0);
    }
}
