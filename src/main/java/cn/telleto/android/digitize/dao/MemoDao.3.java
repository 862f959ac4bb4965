package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.memo.Familiar;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Static access to the word-book data: the categoery table, one word table per category, and the
 * familiar table. Guest data is stored under auth "0". Methods log exceptions and report failure
 * through their return value instead of throwing.
 */
public class MemoDao {
    public static final String LOCK_KEY = "scbdb_lock";
    private static String TAG = "DaoMemo";
    private static SQLiteDatabase database = null;
    //处理单词本列表：stat为1的单词本直接删除，其余标记为删除状态
    public static boolean processCategories(List serverCategories) {
        boolean bReturn = false;
        if (serverCategories != null && serverCategories.size() != 0) {
            Cursor cursor = null;
            // LOCK_KEY is a string literal, so it is interned, and any code synchronizing on the
            // same literal shares this lock. All database access in this class is serialized
            // through it.
            synchronized (LOCK_KEY) {
                try {
                    SQLiteDatabase db = getDatabase();
                    db.beginTransaction();
                    int defaultCategoryId=AppSettings.getInstance().getDefaultCategoryId();
                    MemoCategory serverCategory = null;
                    for (int i = 0; i < serverCategories.size(); i++) {
                        serverCategory = (MemoCategory) serverCategories.get(i);
                        //若删除了当前默认的单词本，将默认单词本ID标志改为-999999
                        if(serverCategory.getCategoryID()==defaultCategoryId){
                            // This setting is not part of the database transaction, so it stays
                            // changed even if the transaction below rolls back. It is set for any
                            // listed category with that id, whatever its stat.
                            AppSettings.getInstance().setDefaultCategoryId(-999999);
                        }
                        // Stat 1 removes the category row and drops its word table outright. Any
                        // other stat marks the category 3. Inside its table, words with stat 1 are
                        // deleted and the rest are marked 2; words already at 2 are left alone.
                        if (serverCategory.getStat() == 1) {
                            db.execSQL("delete from categoery where num=?;",
                                    new Object[] { serverCategory.getNum() });
                            db.execSQL("drop table " + quoteIdentifier(serverCategory.getTableName())
                                    + ";");
                        } else {
                            db.execSQL(
                                    "UPDATE categoery SET time=?,stat=? where num=?;",
                                    new Object[] { StringUtils.currentTime(),
                                            "3", serverCategory.getNum() });
                            // cursor is reassigned for each category and closed at the end of each
                            // pass. The finally block closes whatever was open when an exception
                            // hit.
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

    public static int getAddCount(String stringAuth) {
        int nRet = 0;
        int sum = 0;
        if (!StringUtils.isEmpty(stringAuth)) {
            synchronized (LOCK_KEY) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = getDatabase();
                    // Counts only categories with an id above 3000000 or below 0 that are not
                    // marked 3. A negative total is reported as 0; empty auth or an error also
                    // gives 0.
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

    public static MemoCategory findCategory(String auth, String categoryID) {
        MemoCategory memoCategory = null;
        if (!StringUtils.isEmpty(auth) && !StringUtils.isEmpty(categoryID)) {
            synchronized (LOCK_KEY) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = getDatabase();
                    // select * is read by position, so this relies on the categoery column order
                    // num, categoryId, name, auth, version, time, word count, addCount, stat,
                    // tableName. Only the first match is returned. Null means no match, empty
                    // input or an error.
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
                // With no guest rows no transaction is started, and the method returns false, the
                // same as on failure. The return true below still runs the finally block, which
                // ends the transaction.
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
                        cursorTmp = db.rawQuery(
                                "select num,level,stat from familiar where auth=? and uwid=?",
                                new String[] { accountName, uwid });
                        if (DataBaseTool.hasRows(cursorTmp)) {
                            cursorTmp.moveToFirst();
                            numTmp=cursorTmp.getInt(0);
                            levelTmp = cursorTmp.getInt(1);
                            statTmp = cursorTmp.getInt(2);
                            // When both the guest and the account have the word, the guest level
                            // wins. Example: guest level 3 and account level 1 with stat 0 give
                            // level 3 and stat 2; an account stat of 1 is kept. The guest row is
                            // deleted either way.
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
                            // A word only the guest has is moved by changing auth, keeping its
                            // num, level and stat.
                            db.execSQL(
                                    "update familiar set auth=? where num=?",
                                    new Object[] { accountName, num });
                        }
                        DataBaseTool.closeCursor(cursorTmp);
                        cursor.moveToNext();
                    }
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
        boolean bReturn = false;
        if (!StringUtils.isEmpty(accountName)) {
            synchronized (LOCK_KEY) {
                try {
                    SQLiteDatabase db = getDatabase();
                    db.beginTransaction();
                    // Both merges run in one transaction. Each helper catches its own exceptions
                    // and returns false, so a failure in either skips setTransactionSuccessful and
                    // rolls back both. Merging by name runs first.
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
                    tableName = quoteIdentifier(cursorGuestCategory.getString(2));
                    addCount1 = cursorGuestCategory.getInt(3);
                    // The account side matches on name alone. Its id bound is 1000 rather than the
                    // 0 used for the guest side, so an account category with an id from 0 to 999
                    // and the same name also counts as a match. Only the first matching row is
                    // used.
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
                        // Example: guest addCount 4 and account addCount 6 give 10. An account
                        // category marked 3 is brought back as 2 with a new time.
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
                        // With no account category of that name, the guest row is handed over by
                        // changing auth, and its table is kept. The close and continue skip the
                        // copy and drop below.
                        db.execSQL("update categoery set auth=? where num=?", new Object[] {
                                accountName, num });
                        DataBaseTool.closeCursor(cursorUserCategory);
                        cursorGuestCategory.moveToNext();
                        continue;
                    }
                    // Closed before the variable is reused for the next query, so the previous
                    // cursor does not stay open.
                    DataBaseTool.closeCursor(cursorUserCategory);
                    // Despite the names, from here on cursorUserCategory walks the guest table
                    // (tableName) and guest looks up the account table (tableNameTmp). The column
                    // positions assume the word tables are laid out as uwid, time, stat, crt_time.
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
                            // A word already in the account table takes the guest times but keeps
                            // the account stat, except that 2 is turned back to 0. A word only the
                            // guest had is inserted with its own stat.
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
                    db.execSQL("delete from categoery where num=?", new Object[] { num });
                    // The guest table is dropped only after every row has been copied out of it.
                    // The count below is taken after the copy, so it includes the new words.
                    db.execSQL("drop table " + tableName + ";");
                    DataBaseTool.closeCursor(cursorUserCategory);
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
        Cursor cursorUserCategory = null;
        Cursor guest = null;
        try {
            // Takes the guest categories with ids from 1000 to 3000000 inclusive. mergeByName
            // takes ids above 3000000 or below 0, so guest ids 0 to 999 are taken by neither.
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
                    // Only categoryId 1000 gets a full word-table merge like mergeByName. For
                    // other ids in range only the category row is merged. If the account has the
                    // same id, the guest row is deleted, its word table is neither copied nor
                    // dropped, and addCount is not summed.
                    if ("1000".equals(categoryId)) {
                        cursorUserCategory = db.rawQuery("select num,tableName,stat,addCount,categoryId from categoery where auth=? and categoryId = ?",
                                new String[]{accountName, categoryId});

                        if (DataBaseTool.hasRows(cursorUserCategory)) {
                            cursorUserCategory.moveToFirst();
                            num1 = cursorUserCategory.getInt(0);
                            tableNameTmp = quoteIdentifier(cursorUserCategory.getString(1));
                            statTmp = cursorUserCategory.getInt(2);
                            addCount2 = cursorUserCategory.getInt(3);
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
                            db.execSQL("delete from categoery where num=?",
                                    new Object[] { num });
                        }else{
                            db.execSQL("update categoery set auth=? where num=?",
                                    new Object[] { accountName, num });
                        }
                        // Called once per guest category other than id 1000, on the same db and
                        // inside the caller's transaction.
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

    public static List getFamiliars(String auth, boolean isAll) {
        if (StringUtils.isEmpty(auth))
            return null;
        List<Familiar> familiarList = null;
        synchronized (LOCK_KEY) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getDatabase();
                // isAll false drops rows with stat 0. The list is null rather than empty when
                // there are no rows, the input is empty or the query fails. Columns are read by
                // position as num, auth, uwid, time, level, stat.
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
     * Table names come from stored rows and cannot be bound as ? parameters, so every name spliced
     * into SQL passes through here. It wraps the name in double quotes and doubles any quote
     * inside, e.g. a"b becomes "a""b". A name that is already quoted must not be quoted again.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

}
