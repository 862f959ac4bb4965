// Stand-in for SQLCipher for Android's SQLiteDatabase: runs on android.database.sqlite; the password is accepted and not used.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {

    /** Creates the cursors of a query; only the null factory is ever passed. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The native libraries SQLCipher loads here do not exist on this host: nothing to load. */
    public static void loadLibs(Context context) {
    }

    /**
     * Opens or creates the file, then calls the hook before and after the point where SQLCipher
     * applies the key. A file that is not a database fails with SQLCipher's message for it, and is
     * left in place for the caller to deal with.
     */
    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory,
            SQLiteDatabaseHook hook) {
        android.database.sqlite.SQLiteDatabase opened;
        try {
            opened = android.database.sqlite.SQLiteDatabase.openDatabase(path, null,
                    android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY, new KeepFileOnCorruption());
        } catch (SQLiteDatabaseCorruptException e) {
            SQLiteDatabaseCorruptException notADatabase =
                    new SQLiteDatabaseCorruptException("file is encrypted or is not a database");
            notADatabase.initCause(e);
            throw notADatabase;
        }
        SQLiteDatabase database = new SQLiteDatabase(opened);
        if (hook != null) {
            hook.preKey(database);
            hook.postKey(database);
        }
        return database;
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        try {
            db.execSQL(sql, bindArgs);
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new QueryCursor(db.rawQuery(sql, selectionArgs));
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy) {
        try {
            return new QueryCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        try {
            return db.insert(table, nullColumnHack, values);
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return db.delete(table, whereClause, whereArgs);
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public void beginTransaction() {
        try {
            db.beginTransaction();
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        try {
            db.endTransaction();
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public String getPath() {
        return db.getPath();
    }

    public void close() {
        db.close();
    }

    /** Gives android's constraint and disk I/O failures the SQLCipher types that callers catch. */
    private static RuntimeException translate(RuntimeException e) {
        RuntimeException translated = e;
        if (e instanceof android.database.sqlite.SQLiteConstraintException) {
            translated = new SQLiteConstraintException(e.getMessage());
            translated.initCause(e);
        } else if (e instanceof android.database.sqlite.SQLiteDiskIOException) {
            translated = new SQLiteDiskIOException(e.getMessage());
            translated.initCause(e);
        }
        return translated;
    }

    /** A query result under SQLCipher's cursor type. */
    private static final class QueryCursor extends CursorWrapper implements Cursor {
        QueryCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }

    /**
     * SQLCipher reports a file it cannot read instead of replacing it; android's default handler
     * would delete the file.
     */
    private static final class KeepFileOnCorruption implements DatabaseErrorHandler {
        @Override
        public void onCorruption(android.database.sqlite.SQLiteDatabase dbObj) {
        }
    }
}
