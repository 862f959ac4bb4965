package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.storage.AppConstants;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.Logger;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

/**
 * @ClassName: DbKeyHook
 * @Description: 数据库hook
 */
final class DbKeyHook implements SQLiteDatabaseHook {
    /**
     * isCreate and dbPath are fixed per open call. dbPath doubles as the AppSettings key for this
     * file's flag.
     */
    final boolean isCreate;
    final String dbPath;

    DbKeyHook(final boolean isCreate, final String dbPath) {
        this.isCreate = isCreate;
        this.dbPath = dbPath;
    }

    /**
     * Runs before the key is applied, so this iteration count is the one used to derive the key
     * from the passphrase. Changing it makes files written with the old value fail to open with
     * the same key.
     */
    @Override
    public void preKey(SQLiteDatabase database) {
        database.execSQL("PRAGMA cipher_default_kdf_iter=4000;");
    }

    /**
     * The per-path flag marks a file as already in the current format. A newly created file is
     * flagged at once. An unflagged existing file is migrated only in test mode and then flagged,
     * so migration runs at most once per path. Outside test mode an unflagged file opens as-is and
     * stays unflagged.
     */
    @Override
    public void postKey(SQLiteDatabase database) {
        long ora1 = System.currentTimeMillis();
        if (isCreate) {
            AppSettings.getInstance().putBoolean(dbPath, true);
        } else if (
                !AppSettings.getInstance().getBoolean(dbPath, false)
                        && AppConstants.isTestMode()) {
            DataBaseTool.closeCursor(database.rawQuery("PRAGMA cipher_migrate;", new String[0]));
            Logger.logInfo(DataBaseTool.logTag, "数据迁移成功" + dbPath);
            AppSettings.getInstance().putBoolean(dbPath, true);
        }
        long ora2 = System.currentTimeMillis();
        Logger.logInfo(DataBaseTool.logTag, "dbPath = " + dbPath);
        Logger.logInfo(DataBaseTool.logTag, "database.hook time:" + (ora2 - ora1));
    }
}
