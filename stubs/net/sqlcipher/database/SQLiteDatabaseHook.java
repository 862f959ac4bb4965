// Stand-in for SQLCipher for Android's SQLiteDatabaseHook: called around the keying of an opened database.
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
