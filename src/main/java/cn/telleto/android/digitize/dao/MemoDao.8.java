package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.dictionary.HistoryItem;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.memolist.TaggedKey;
import cn.telleto.android.digitize.parser.LocalDictParser;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

// Memo and history queries, which read, write and mark history entries and memo details.
public class MemoDao {
    /**
     * Monitor shared by every method here. Java interns string literals, so any code that
     * synchronizes on the same literal shares this lock.
     */
    public static final String LOCK_KEY = "scbdb_lock";
    private static String TAG = "DaoMemo";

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

    public static boolean addWordToHistory(String uwid) {
        Word word = LocalDictSearch.getInstance().searchByUwid(uwid);
        if (word != null) {
            return saveToHistory(word.convertToMemoItem());
        }
        return false;
    }

    /**
     * History and detail are written in one transaction. An exception skips
     * setTransactionSuccessful, so both writes are dropped together and false is returned. A null
     * memoItem also ends up here as false.
     */
    public static boolean saveToHistory(MemoItem memoItem) {
        Cursor cursor = null;
        synchronized (LOCK_KEY) {
            try {
                SQLiteDatabase db = getDatabase();
                db.beginTransaction();
                cursor = db.rawQuery("select * from history where uwid=?", new String[]{memoItem.getWid()});
                // A null cursor skips the history write, but the detail insert below still runs.
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        // A word already in history goes back to pending (status "0") with a fresh
                        // addtime, so it moves to the top of the newest-first listing.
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
                // Close before the cursor variable is reused. Otherwise the first cursor would
                // stay open, since the finally block only sees the last one.
                DataBaseTool.closeCursor(cursor);
                cursor = db.rawQuery("select * from memo_detail where uwid = ?", new String[]{memoItem.getWid()});
                // An existing detail row is kept as is. A later save with different data does not
                // overwrite it.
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
                // Runs on both the success and the failure path, so the transaction never stays
                // open under the lock.
                endTransactionIfActive();
            }
        }
    }

    /**
     * A null or empty uwid counts as success without touching the database. An unknown uwid
     * updates no rows and still returns true.
     */
    public static boolean markHistoryDone(String uwid) {
        if (uwid == null || uwid.length() == 0) {
            return true;
        }
        synchronized (LOCK_KEY) {
            try {
                // Status "1" is done and "0" is pending. The addtime is refreshed here as well.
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
     * Returns false for an empty uwid, for no match and for a failed query alike. The ordering
     * does not affect the result.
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
     * Returns null rather than an empty set when nothing is pending or the query fails, so callers
     * must null-check.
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

    public static boolean markAllHistoryDone() {
        synchronized (LOCK_KEY) {
            try {
                // Every row gets the same addtime, so the relative order of the existing entries
                // by addtime is lost.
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
     * Unlike getPendingUwids, this builds a set whenever the cursor is non-null, so null means
     * only a failed query or null cursor.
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
     * Only history entries that have a memo_detail row appear. Null when there are none or on
     * failure.
     */
    public static List getHistoryMemoItems() {
        List memoItems = null;
        synchronized (LOCK_KEY) {
            Cursor cursor = null;
            try {
                // No ORDER BY, so the result order is not defined.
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
     * Never returns null. It returns an empty list when nothing is pending. After a failure
     * mid-loop, it returns the items collected before the failure.
     */
    public static List getPendingHistoryItems() {
        Cursor cursor = null;
        List historyItems = new ArrayList();
        synchronized (LOCK_KEY) {
            try {
                SQLiteDatabase db = getDatabase();
                // Newest first, and the per-uwid lookups below keep this order.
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
                // Closed before the loop reassigns cursor to each detail query.
                DataBaseTool.closeCursor(cursor);
                if (!StringUtils.isNullOrEmpty(uwids)) {
                    historyItems = new ArrayList();
                    for (String uwid : uwids) {
                        if (!StringUtils.isEmpty(uwid)) {
                            // One query per pending uwid. A uwid without a detail row contributes
                            // nothing.
                            cursor = db.rawQuery("select uwid,key,data from memo_detail where uwid = ?", new String[]{uwid});
                            if (DataBaseTool.hasRows(cursor)) {
                                cursor.moveToFirst();
                                while (!cursor.isAfterLast()) {
                                    HistoryItem item = new HistoryItem();
                                    item.setUwid(cursor.getString(0));
                                    item.setKey(cursor.getString(1));
                                    InsideData data = LocalDictParser.parseInsideData(cursor.getString(2));
                                    // Unparseable data still yields an item, carrying only uwid
                                    // and key.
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
