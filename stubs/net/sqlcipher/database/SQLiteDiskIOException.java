// Stand-in for SQLCipher for Android's SQLiteDiskIOException: thrown in place of android's disk I/O failure.
package net.sqlcipher.database;

import android.database.SQLException;

public class SQLiteDiskIOException extends SQLException {
    public SQLiteDiskIOException(String error) {
        super(error);
    }
}
