/*
 * Defines, as constants, the SQLite database file names, table and column names, and CREATE TABLE
 * statements for the app's local storage, along with small "0" to "3" string codes and a few int
 * codes. Each CREATE TABLE string joins its TABLE_ constant to a column list, so the name in the
 * statement always matches the constant. Column names are sometimes built from COLUMN_ constants
 * and sometimes typed straight into the SQL. LogCodes.toDbCode compares database names against the
 * DB_ constants here. All values are constant expressions, so code that reads them gets them
 * inlined at compile time.
 */
package cn.telleto.android.digitize.storage;

public class DbSchema {
    /**
     * String forms of 0 to 3. The later CODE_*_B to CODE_*_H sets repeat the same literals, and
     * Java interns equal string literals, so CODE_ZERO == CODE_ZERO_B is true; still compare with
     * equals, because strings built at run time are separate objects.
     */
    public static final String CODE_ZERO=			"0";
    public static final String CODE_ONE=			"1";
    public static final String CODE_TWO=			"2";
    public static final String CODE_THREE=			"3";

    public static final String TABLE_MEMO_DETAIL="memo_detail";
    
    /**
     * SQLite does not enforce the 32 in VARCHAR(32). Because key uses COLLATE NOCASE, comparisons,
     * its index and ORDER BY on key fold ASCII case: WHERE key='Apple' matches a row stored as
     * 'apple', but non-ASCII letters still differ by case.
     */
    public static final String SQL_CREATE_MEMO_DETAIL = "CREATE TABLE "
            +  TABLE_MEMO_DETAIL 
            + "(uwid VARCHAR(32) PRIMARY KEY,key TEXT COLLATE NOCASE,data TEXT,type TEXT,comment1 TEXT,comment2 TEXT,comment3 TEXT,comment4 TEXT);";
    
    public static final String CODE_ZERO_B=			"0";
    public static final String CODE_ONE_B=			"1";
    public static final String CODE_TWO_B=			"2";
    public static final int INT_ONE=				1;
    public static final int INT_TWO=				2;
    public static final int INT_THREE=				3;
	public static final int INT_FOUR=				4;
	public static final int INT_FIVE=	5;
    
    public static final String TABLE_FAMILIAR = "familiar";
    /**
     * num is declared INT(7), not exactly INTEGER, so it is a separately indexed key rather than
     * an alias of the rowid; SQLite ignores the (7) width. INT(1) columns such as level and stat
     * get integer affinity, so text '2' written into them is stored as the integer 2.
     */
    public static final String SQL_CREATE_FAMILIAR = "CREATE TABLE "
        +  TABLE_FAMILIAR 
        + "(num INT(7) PRIMARY KEY,auth TEXT,uwid VARCHAR(32),time VARCHAR(10),level INT(1),stat INT(1));";
    
    /* For user.db */
    public static final String DB_USER=                "user.db";
    /**
     * SQL_CREATE_USER_INFO is built from these constants, so renaming one changes the column only
     * in tables created afterwards, not in a database file that already exists.
     */
    public static final String TABLE_USER_INFO=        "user_info";
    public static final String COLUMN_ID=              "_id";
    public static final String COLUMN_USER_NAME=       "user_name";
    public static final String COLUMN_AUTH=            "auth";
    public static final String COLUMN_LOGIN_TIME=      "login_time";
    public static final String COLUMN_UID=             "uid";
    public static final String COLUMN_OPENID=          "openid";
    public static final String COLUMN_PASSWORD=       "password";
    public static final String COLUMN_AUTHORITY=       "authority";
	public static final String PERSISTENCE_TAG = "DATA_BASE_PERSISTENCE";
    // for package_info table
    public static final String COLUMN_PACKAGE_NAME=    "package_name";
    /**
     * SQL_CREATE_PACKAGE_INFO uses these names; download_type is the only column declared integer
     * there, and the rest are TEXT.
     */
    public static final String COLUMN_DOWNLOAD_TYPE=   "download_type";
    public static final String COLUMN_PACKAGE_EXTENSION=        "package_extension";
    public static final String COLUMN_PACKAGE_SIZE=    "package_size";
    public static final String COLUMN_TEMP_PATH=       "temppath";
    public static final String COLUMN_DURL=            "durl";
    public static final String COLUMN_DSD_URL=         "dsd_url";
    public static final String COLUMN_PACKAGE_MD5=     "package_md5";
    public static final String COLUMN_PACKAGE_CRC=     "package_crc";
    public static final String COLUMN_PACKAGE_TYPE=     "package_type";
    

    /* for db_download_info_slice */
    public static final String TABLE_DOWNLOAD_INFO_SLICE = "download_info_slice";
    /**
     * slice_id, as INTEGER PRIMARY KEY AUTOINCREMENT, aliases the rowid and never reuses an id
     * freed by a delete. Sizes and positions are TEXT, so SQL comparisons and ORDER BY on them are
     * lexical: '9' sorts after '10' unless the query casts to integer.
     */
    public static final String SQL_CREATE_DOWNLOAD_INFO_SLICE = "create table " + TABLE_DOWNLOAD_INFO_SLICE
        + "(" + "slice_id" + " integer PRIMARY KEY AUTOINCREMENT" + ",slice_package TEXT,slice_name TEXT"
        + ",slice_crc TEXT,slice_md5 TEXT,slice_size TEXT"
        + ",slice_complete_size TEXT,slice_ppos TEXT"
        + ",slice_pos TEXT,slice_stat TEXT"
        + ",package_type TEXT"
        + ",resv1  TEXT"
        + ",resv2  TEXT"
        + ",resv3  TEXT"
        + ")";

    /**
     * These repeat the literals typed into SQL_CREATE_DOWNLOAD_INFO_SLICE rather than building it,
     * so a rename must be made in both places or queries will name a column the table lacks.
     */
    public static final String COLUMN_SLICE_ID ="slice_id";
    public static final String COLUMN_SLICE_PACKAGE = "slice_package";
    public static final String COLUMN_SLICE_NAME ="slice_name";
    public static final String COLUMN_SLICE_CRC ="slice_crc";
    public static final String COLUMN_SLICE_MD5 ="slice_md5";
    public static final String COLUMN_SLICE_SIZE ="slice_size";
    public static final String COLUMN_SLICE_COMPLETE_SIZE ="slice_complete_size";
    public static final String COLUMN_SLICE_PPOS ="slice_ppos";
    public static final String COLUMN_SLICE_POS ="slice_pos";
    public static final String COLUMN_SLICE_STAT ="slice_stat";

    /*********************  db_table_server_info  ********************************/

    public static final String TABLE_SERVER_INFO = "server_info";
    /**
     * server_pack and server_url carry no unique constraint, so one pack value can have several
     * URL rows.
     */
    public static final String SQL_CREATE_SERVER_INFO = "create table " + TABLE_SERVER_INFO
        + "(" + "server_id" + " integer PRIMARY KEY AUTOINCREMENT" +","
        + "server_pack" + " TEXT, " + "server_url" + " TEXT,"
        + "package_type"+ " TEXT"
        + ",resv1  TEXT"
        + ",resv2  TEXT"
        + ",resv3  TEXT"
        + ")";

    public static final String COLUMN_SERVER_ID ="server_id";
    public static final String COLUMN_SERVER_PACK ="server_pack";
    public static final String COLUMN_SERVER_URL ="server_url";

    /*********************  db_user_info  ********************************/
    public static final String COLUMN_LOGIN_TYPE =      "login_type";
    public static final String COLUMN_BINDPHONE =       "bindphone";
    public static final String COLUMN_ISBUY =           "isbuy";
    /**
     * This string fixes the column order: _id, user_name, auth, login_time, uid, openid,
     * login_type, password, authority, isbuy, bindphone; code that reads columns by position
     * depends on it.
     */
    public static final String SQL_CREATE_USER_INFO = "create table " + TABLE_USER_INFO
        + "(" + COLUMN_ID + " integer PRIMARY KEY AUTOINCREMENT,"
        + COLUMN_USER_NAME + " text," + COLUMN_AUTH + " text,"
        + COLUMN_LOGIN_TIME + " text," + COLUMN_UID + " text,"
        + COLUMN_OPENID + " text," + COLUMN_LOGIN_TYPE + " text,"
        + COLUMN_PASSWORD + " text,"
        + COLUMN_AUTHORITY +" text,"
        + COLUMN_ISBUY + " text,"
        + COLUMN_BINDPHONE + " text"
        + ");";
    
    /*********************  db_order_info  ********************************/
    public static final String TABLE_ORDER_INFO = "order_info";
    /**
     * With no primary key or unique constraint, inserting the same orderid twice keeps two rows,
     * and an update or delete by orderid touches all of them.
     */
    public static final String SQL_CREATE_ORDER_INFO = "create table " + TABLE_ORDER_INFO
            + "(" + "orderid" + " text," + "ordertype" + " text"
            + ");";

    /*********************  db_network_mapping  ********************************/
    public static final String TABLE_NETWORK_MAPPING = "network_mapping";
    public static final String COLUMN_NET_WORK_ID ="net_work_id";
    public static final String COLUMN_DATA ="data";
    public static final String COLUMN_TIME ="time";
    /**
     * net_work_id is the primary key, giving one row per id; SQLite allows NULL in a non-integer
     * primary key and treats each NULL as distinct.
     */
    public static final String SQL_CREATE_NETWORK_MAPPING = "CREATE TABLE "
        + TABLE_NETWORK_MAPPING
        + "(net_work_id TEXT PRIMARY KEY,data TEXT,time TEXT,resv1 \tTEXT,resv2 \tTEX,resv3 \tTEX)";

    /*********************  db_network_domain  ********************************/
    public static final String TABLE_NETWORK_DOMAIN = "network_domain";
    public static final String COLUMN_DOMAIN_NAME ="domain_name";
    public static final String COLUMN_DOMAIN_IP ="domain_ip";
    /**
     * Here net_work_id has no key, unlike in network_mapping, so any number of domain_name and
     * domain_ip rows can share one id.
     */
    public static final String SQL_CREATE_NETWORK_DOMAIN = "CREATE TABLE "
        + TABLE_NETWORK_DOMAIN
        + "(net_work_id TEXT,domain_name TEXT,domain_ip TEXT,resv1 \tTEXT,resv2 \tTEX,resv3 \tTEX)";

    /*********************  db_user_message   ********************************/
    public static final String TABLE_USER_MESSAGE = "user_message";
    public static final String COLUMN_MESSAGE_ID ="message_id";
    public static final String COLUMN_MESSAGE_TIME ="message_time";
    public static final String COLUMN_MESSAGE_CONTENT ="message_content";
    public static final String COLUMN_MESSAGE_TYPE ="message_type";
    public static final String COLUMN_MESSAGE_FLAG ="message_flag";
    public static final String SQL_CREATE_USER_MESSAGE = "CREATE TABLE "
        +  TABLE_USER_MESSAGE
        + "(message_id integer PRIMARY KEY AUTOINCREMENT,message_time TEXT,message_type TEXT,message_content TEXT,message_flag TEXT"
        + ",resv1  TEXT" + ",resv2  TEXT" + ",resv3  TEXT"
        + ")";
    
    /* for download */
    public static final String DB_DOWNLOAD=                "download.db";
    /**
     * LogCodes.toDbCode maps this name to DB02; DB_DOWNLOAD is a different string and gets no code
     * there.
     */
    public static final String DB_DOWNLOAD_DDB=            "download.ddb";
    /**
     * package_id is an autoincrement rowid alias; package_name is not unique, so one name can
     * appear in several rows.
     */
    public static final String TABLE_PACKAGE_INFO=         "package_info";
    // Download info
    public static final String SQL_CREATE_PACKAGE_INFO="create table "
        + TABLE_PACKAGE_INFO + "(" + "package_id" + " integer PRIMARY KEY AUTOINCREMENT" +","
        + COLUMN_PACKAGE_NAME + " TEXT," + COLUMN_DOWNLOAD_TYPE + " integer,"
        + COLUMN_PACKAGE_EXTENSION + " TEXT," + COLUMN_PACKAGE_SIZE + " TEXT,"
        + COLUMN_TEMP_PATH + " TEXT," + COLUMN_DURL + " TEXT,"
        + COLUMN_DSD_URL + " TEXT," + COLUMN_PACKAGE_MD5 + " TEXT,"
        + COLUMN_PACKAGE_CRC + " TEXT,"
        + COLUMN_PACKAGE_TYPE+ " TEXT"
        + ",resv1  TEXT"
        + ",resv2  TEXT"
        + ",resv3  TEXT"
        + ")";
    
    /* For Offline Dictionary data */
    public static final String DB_DICTIONARY=          "dictionary.db";

    public static final String CODE_ZERO_C=            "0";
    public static final String CODE_ONE_C=             "1";

    /* for study.db */
    public static final String DB_STUDY=               "study.db";
    public static final String TABLE_STUDY=            "study";
    /**
     * The composite key allows one row per (study_id, uwid, auth) triple, so a second plain INSERT
     * of the same triple fails unless a conflict clause such as INSERT OR REPLACE is used. No key
     * column is NOT NULL, and SQLite treats NULLs as distinct, so rows with a NULL part never
     * collide.
     */
    public static final String SQL_CREATE_STUDY =
"create table "+TABLE_STUDY+"(auth TEXT,"+
"study_id TEXT,"+
"uwid TEXT,"+
"update_time TEXT,"+
"resv1 TEXT,"+
"resv2 TEXT,"+
"resv3 TEXT,"+
"resv4 TEXT,"+
"resv5 TEXT,"+
"PRIMARY KEY (study_id, uwid, auth));";

    /**
     * With no key, repeated (auth, key) pairs pile up as separate rows rather than replacing each
     * other.
     */
    public static final String TABLE_STUDY_WEB=          "study_web";
    // for study_web
    public static final String SQL_CREATE_STUDY_WEB=
"create table "+TABLE_STUDY_WEB+"(auth TEXT,"+
"key TEXT,"+
"value TEXT);";

    /* for statistics.db */
    public static final String DB_STATISTICS=          "statistics.db";
    public static final String TABLE_STATISTICS=       "statistics";
    public static final String SQL_CREATE_STATISTICS= "CREATE TABLE "
            +  TABLE_STATISTICS
            + "(id TEXT,time TEXT,resv1 TEXT,resv2 TEXT);";
    
    
    /********* For SDKStatisticsRequest Log ****************/
    // SDKStatisticsRequest Log
    public static final String TABLE_SDK_REQUEST_LOG = "sdk_request_log";
    public static final String COLUMN_SDK_REQUEST_ID ="sdk_request_id";
    public static final String COLUMN_SDK_REQUEST_TYPE ="sdk_request_type";
    public static final String COLUMN_SDK_REQUEST_USER ="sdk_request_user";
    public static final String COLUMN_SDK_REQUEST_DATA ="sdk_request_data";
    /**
     * sdk_request_id is an autoincrement rowid alias, so ids rise in insertion order and are not
     * reused after deletes.
     */
    public static final String SQL_CREATE_SDK_REQUEST_LOG = "CREATE TABLE "
            +  TABLE_SDK_REQUEST_LOG
            + "(sdk_request_id integer PRIMARY KEY AUTOINCREMENT,"
            + "sdk_request_type TEXT,sdk_request_user TEXT,sdk_request_data TEXT"
            + ",resv1 TEXT"
            + ",resv2 TEXT"
            + ",resv3 TEXT"
            + ");";
    public static final String DB_HISTORY=          "history.db";
    public static final String TABLE_HISTORY=       "history";
    /**
     * uwid is the key, giving one row per uwid; word folds ASCII case like memo_detail.key, and
     * status and addtime get integer affinity whatever their INT(n) widths.
     */
    public static final String SQL_CREATE_HISTORY= "CREATE TABLE "
        +  TABLE_HISTORY
        + "(uwid TEXT primary key,word TEXT COLLATE NOCASE,status INT(1),addtime INT(8));";

    public static final String CODE_ZERO_D=            "0";
    public static final String CODE_ONE_D=             "1";

    public static final String DB_LESSON="lesson.db";
    public static final String TABLE_LESSON= "lesson";

    /**
     * The key (lesson_key, auth) allows one has_done and update_time row per lesson_key and auth;
     * resv1 to resv5 are spare TEXT columns.
     */
    public static final String SQL_CREATE_LESSON =
"create table "+TABLE_LESSON+"(auth TEXT,"+
"lesson_key TEXT,"+
"has_done TEXT,"+
"update_time TEXT,"+
"resv1 TEXT,"+
"resv2 TEXT,"+
"resv3 TEXT,"+
"resv4 TEXT,"+
"resv5 TEXT,"+
"PRIMARY KEY (lesson_key, auth));";

    public static final String TABLE_LESSON_WORD="lesson_word";
    /**
     * The key order (auth, lesson_key, uwid) also orders its automatic index, so a filter on auth,
     * or on auth and lesson_key, can use it, but a filter on uwid alone cannot. count is TEXT, so
     * count + 1 in SQL depends on SQLite turning '3' into 3.
     */
    public static final String SQL_CREATE_LESSON_WORD=
"create table "+TABLE_LESSON_WORD+"(auth TEXT,"+
"lesson_key TEXT,"+
"uwid TEXT,"+
"count TEXT,"+
"has_done TEXT,"+
"update_time TEXT,"+
"resv1 TEXT,"+
"resv2 TEXT,"+
"resv3 TEXT,"+
"resv4 TEXT,"+
"resv5 TEXT,"+
"PRIMARY KEY (auth,lesson_key,uwid));";

    public static final String TABLE_LESSON_DOWNLOAD="lesson_download";
    public static final String SQL_CREATE_LESSON_DOWNLOAD=
"create table "+TABLE_LESSON_DOWNLOAD+"(auth TEXT,"+
"lesson_key TEXT,"+
"has_download TEXT,"+
"resv1 TEXT,"+
"resv2 TEXT,"+
"resv3 TEXT,"+
"resv4 TEXT,"+
"resv5 TEXT,"+
"PRIMARY KEY (lesson_key, auth));";

    public static final String TABLE_LESSON_PROGRESS="lesson_progress";
    /**
     * Both progress columns are TEXT, so a progress of 3 of 10 is stored as '3' and '10', which
     * compare lexically in SQL unless cast.
     */
    public static final String SQL_CREATE_LESSON_PROGRESS=
"create table "+TABLE_LESSON_PROGRESS+"(auth TEXT,"+
"lesson_key TEXT,"+
"progress_index TEXT,"+
"progress_count TEXT,"+
"resv1 TEXT,"+
"resv2 TEXT,"+
"resv3 TEXT,"+
"resv4 TEXT,"+
"resv5 TEXT,"+
"PRIMARY KEY (lesson_key, auth));";

    public static final String CODE_ZERO_E=            "0";
    public static final String CODE_ONE_E=             "1";

    public static final String TABLE_WORD =            "word";
    public static final String SQL_CREATE_WORD =
"CREATE TABLE "+TABLE_WORD+"(uwid TEXT PRIMARY KEY,key TEXT,data TEXT,gzip INT(1),dataver TEXT,cachetime TEXT,resv1 TEXT,resv2 TEXT)";

    public static final int DB_VERSION =                 1;

    // categoery
    public static final String DB_SCB=                "scb.db";
    public static final String TABLE_CATEGORY_FILTER = "category_filter_new";
    /**
     * No key, so several rows can share an auth and categoryId; sort, desc and type are one-digit
     * integer-affinity columns.
     */
    public static final String SQL_CREATE_CATEGORY_FILTER =
        "CREATE TABLE "+TABLE_CATEGORY_FILTER+"(auth TEXT,"
        		+ "categoryId INT(10),"
        		+ "sort INT(1),"
        		+ "desc INT(1),"
        		+ "selectIndex INT(6),"
        		+ "type INT(1));";

    public static final String TABLE_SYNC_TIME=        "syncTime";
    /**
     * auth is the primary key, giving one time and version row per auth; writing again for the
     * same auth needs an UPDATE or INSERT OR REPLACE.
     */
    public static final String SQL_CREATE_SYNC_TIME="CREATE TABLE "
            +  TABLE_SYNC_TIME
            +"(auth TEXT PRIMARY key,time TEXT,version VARCHAR(10));";
    /**
     * Both timeouts are strings, so parse them before doing arithmetic:
     * Long.parseLong(SYNC_TIMEOUT) gives 3000000.
     */
    public static final String SYNC_TIMEOUT =           "3000000";
    public static final String TIMEOUT_SHORT =          "1000";

    /**
     * The stored table name is exactly "categoery"; a different spelling here would point code at
     * another table in database files that already exist.
     */
    public static final String TABLE_CATEGORY=         "categoery";
    /**
     * Like familiar.num, num INT(7) is a unique key but not a rowid alias; SQLite does not enforce
     * the length in tableName VARCHAR(10).
     */
    public static final String SQL_CREATE_CATEGORY="CREATE TABLE "
            +  TABLE_CATEGORY
            + "(num INT(7) PRIMARY KEY,categoryId INT(10),name TEXT,auth TEXT,version VARCHAR(10),time VARCHAR(10),count INT(6),"
            + "addCount INT(6)," + "stat INT(1),"
            + "tableName VARCHAR(10));";
    public static final String CODE_ZERO_F=            "0";
    public static final String CODE_ONE_F=             "1";
    public static final String CODE_TWO_F=             "2";
    public static final String CODE_THREE_F=           "3";

    // Column definitions only; the table name is put in front of them
    public static final String SQL_COLUMNS_FRAGMENT =
    "(uwid VARCHAR(32) PRIMARY KEY,time VARCHAR(10),stat INT(1),crt_time VARCHAR(10));"
    ;


    /*********************  db_plan_review_progress   ********************************/

    public static final String CODE_ZERO_G=			    "0";
    public static final String CODE_ONE_G=				"1";
    public static final String CODE_TWO_G=			    "2";
    public static final String TABLE_PLAN_REVIEW_PROGRESS="plan_review_progress";
    /**
     * Unlike the other composite-key tables, every key column here is NOT NULL, so a row missing
     * auth, uwid or day is rejected; the key allows one status row per auth, uwid and day.
     */
    public static final String SQL_CREATE_PLAN_REVIEW_PROGRESS=
"CREATE TABLE "+TABLE_PLAN_REVIEW_PROGRESS+"(auth TEXT NOT NULL,"+
"uwid VARCHAR(32) NOT NULL,"+
"day VARCHAR(10) NOT NULL,"+
"status INT(3),"+
"is_sync INT(1),"+
"update_time VARCHAR(10),"+
"PRIMARY KEY (auth,uwid,day));";

    public static final String CODE_ZERO_H=			    "0";
    public static final String CODE_ONE_H=				"1";
}
