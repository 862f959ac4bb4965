package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeUtils;
import cn.telleto.android.digitize.tools.TimeUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Static data access for review progress, familiarity levels and review categories. Public methods
 * that open the database themselves serialize on LOCK_KEY. The two methods that take a db argument
 * do not lock.
 */
public class MemoDao {

    private static String TAG = "DaoMemo";
    /**
     * 同步线程锁
     */
    public final static String LOCK_KEY = "scbdb_lock";

    private static SQLiteDatabase database = null;

    /**
     * Moves guest progress rows (auth "0") onto auth. For each uwid and day, the row with the
     * later update_time survives. The caller must already have begun a transaction on db and must
     * end it. Returns false for an empty auth, when there are no guest rows, or on any exception.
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
                        // The guest row is strictly newer. Delete the user's row first, then
                        // relabel the guest row, so one auth, uwid and day never has two rows. On
                        // equal times the user's row is kept.
                        if (updateTime > upTime) {
                            db.execSQL(
                                    "delete from plan_review_progress where auth=? and uwid=? and day=?",
                                    new String[]{auth, uwid, day});
                            db.execSQL(
                                    "update plan_review_progress set auth=? where auth=? and uwid=? and day=?",
                                    new Object[]{auth, "0", uwid, day});
                        } else {
                            db.execSQL(
                                    "delete from plan_review_progress where auth=? and uwid=? and day=?",
                                    new String[]{"0", uwid, day});
                        }
                    } else {
                        // The user has no row for this word and day, so the guest row is simply
                        // handed over.
                        db.execSQL(
                                "update plan_review_progress set auth=? where auth=? and uwid=? and day=?",
                                new Object[]{auth, "0", uwid, day});
                    }
                    DataBaseTool.closeCursor(cursor2);
                }
                // Only reached when at least one guest row exists. With no guest rows the
                // transaction is not marked successful and result stays false.
                db.setTransactionSuccessful();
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
        HashMap map = null;
        if (StringUtils.isEmpty(sql) || StringUtils.isEmpty(auth)) {
            return null;
        }
        Cursor cursor = null;
        Cursor nsCursor = null;
        // LOCK_KEY is an interned string literal, so any code anywhere that synchronizes on
        // "scbdb_lock" shares this lock.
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
                                // Rows come newest first, so the prefix is the newest update_time
                                // of this uwid. The prefix is written only while the buffer is
                                // empty.
                                if (sb.length() == 0) {
                                    sb.append(cursor.getString(3)).append("|");
                                }
                                // Packs day and status into one number. Example: day 100, status 2
                                // gives 100*8+2 = 802; day 99, status 3 gives 795. The entry
                                // becomes "<update_time>|802,795". Decoding assumes status fits in
                                // 3 bits (0..7).
                                sb.append((day << 3) + status).append(",");
                            }
                            // Drops the trailing comma, then empties the buffer. The next uwid's
                            // first row relies on this reset to write its own time prefix.
                            if (sb.length() > 0) {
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

    @Deprecated
    public static int countFamiliarByTime(String auth, int familiar, long time) {
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        // Progress rows are keyed by a day number derived from time, not by the raw timestamp.
        int days = TimeUtils2.getDaysSince20132(time);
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

    /**
     * Returns five counts where index = level - 1, so index 0 holds level 1. A word without a
     * familiar row lands at index 0. Levels must be 1..5. Any other level throws, the catch logs
     * it, and the counts gathered so far are returned.
     */
    public static List getFamiliarCountsByTime(String auth, long time) {
        List list = new ArrayList(5);
        list.add(0);
        list.add(0);
        list.add(0);
        list.add(0);
        list.add(0);
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        int days = TimeUtils2.getDaysSince20132(time);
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
                        int level = 0;// 默认就是level 1
                        if (DataBaseTool.hasRows(cursor)) {
                            cursor.moveToFirst();
                            level = cursor.getInt(0) - 1;
                        }
                        // Example: level 3 in familiar gives index 2, so list[2] is incremented.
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
     * Number of distinct words in the review progress for auth, or the guest "0". Returns 0 when
     * nothing matches or on error.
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
     * Returns null, not an empty set, when auth has no progress rows or an error occurs. Callers
     * must check for null.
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
     * Words in the review progress whose familiar level equals level. A missing familiar row
     * counts as level 1. Returns an empty list, never null.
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
                            // Reset on every word so a previous word's level does not carry over.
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
     * Adjusts a word's familiarity in familiar. Runs on the caller's db without taking LOCK_KEY or
     * opening a transaction.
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
            // An existing row changes only while level is below 5 and status is 1. The level rises
            // only on success, so 5 is the ceiling. Otherwise the row, including its time, is left
            // untouched.
            if (familiar < 5 && status == 1) {
                if (isSuccess) {
                    familiar += 1;
                }
                // A stat of "1" is kept as it is. Any other stat is rewritten to "2" along with
                // the new time and level.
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

            // New rows take num = max(num) + 1. Example: max 41 gives 42. An empty table yields
            // NULL, read as 0, so the first num is 1. This assumes no other insert into familiar
            // between the read and the insert.
            cursor = db.rawQuery(CMAX, null);

            if (DataBaseTool.hasRows(cursor)) {
                cursor.moveToNext();
                max = cursor.getInt(0);
            }
            DataBaseTool.closeCursor(cursor);

            // A first review with status 1 starts at level 2, anything else at level 1. Inserts
            // store t as the time, while updates store StringUtils.now().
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
     * Makes sure auth has both category rows: the plan (categoryId "1000") with its own word
     * table, and the progress entry pointing at plan_review_progress. Rows with stat "3" are set
     * back to 0. Everything runs in one transaction, so an exception before
     * setTransactionSuccessful commits nothing.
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
                        db.execSQL(
                                sql,
                                new Object[]{"0",
                                        "2"});
                    }
                } else {
                    // Closed before the variable is reused. The finally block only sees the last
                    // cursor assigned.
                    DataBaseTool.closeCursor(cursor);

                    int num = 0;
                    cursor = db.rawQuery("select max(num) from categoery",
                            null);
                    if (DataBaseTool.hasRows(cursor)) {
                        cursor.moveToNext();
                        num = cursor.getInt(0);
                    }
                    // Same max + 1 numbering as familiar. An empty categoery table gives num 1.
                    ++num;
                    DataBaseTool.closeCursor(cursor);

                    // The plan table name is "scb" plus the current milliseconds, so two plans
                    // created in the same millisecond would collide.
                    String tableName = "scb"
                            + System.currentTimeMillis();
                    db.execSQL(
                            "INSERT INTO categoery(num,categoryId,name,auth,version,time,count,addCount,stat,tableName) VALUES(?,?,?,?,?,?,?,?,?,?);",
                            new Object[]{num, "1000",
                                    "生词复习计划", auth, "0", TimeUtils.getServerTimeSeconds(), 0,
                                    0, 1, tableName});
                    // SQLite DDL takes part in the transaction, so a later failure rolls back this
                    // CREATE TABLE together with the insert.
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
                if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();

                    // For progress, only the category row is reactivated. plan_review_progress
                    // rows keep their stat.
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

                    // The progress category reuses the shared plan_review_progress table instead
                    // of creating a table per user.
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

}
