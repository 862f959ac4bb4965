// Stand-in for SQLCipher for Android's SQLiteConstraintException: thrown in place of android's constraint failure.
package net.sqlcipher.database;

import android.database.SQLException;

public class SQLiteConstraintException extends SQLException {
    public SQLiteConstraintException(String error) {
        super(error);
    }
}
