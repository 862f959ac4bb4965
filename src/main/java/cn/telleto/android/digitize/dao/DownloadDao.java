/*
 * Keeps download bookkeeping in a SQLCipher database file named download.ddb: one package_info row
 * per package, download_info_slice rows for its pieces, and server_info rows for the URLs it can
 * be fetched from. Every public method takes the DB_LOCK monitor, gets the single static
 * connection through getDatabase, and on failure logs the exception and returns false, null or 0
 * instead of throwing. Rows in the three tables are linked only by package name plus package type,
 * so the per-package queries, insertAll and deleteByPackage all write or filter on that pair.
 * createTables has to run before the other calls, or their statements fail on missing tables and
 * are only logged. closeDatabase drops the connection, and the next call through getDatabase
 * reopens it.
 */
package cn.telleto.android.digitize.dao;

import android.content.ContentValues;

import cn.telleto.android.digitize.download.PackageRecord;
import cn.telleto.android.digitize.download.ResourceRecord;
import cn.telleto.android.digitize.download.DownloadSlice;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * All members are static, so the class has no instance state; the one connection and the one lock
 * are shared by every caller in the process.
 */
public class DownloadDao {
    /**
     * Log tag passed to Logger.error together with each caught exception.
     */
    public static final String TAG = "DaoDownLoad";
    /**
     * the lock to operate database
     */
    public static final String DB_LOCK = "download_db_lock";

    /**
     * Shared connection, opened lazily; it is null before first use and again after closeDatabase.
     */
    private static SQLiteDatabase database = null;

    /**
     * Reopens when the field is null or the connection has been closed, so the handle returned is
     * the current one or whatever openWithDefaultKey produced, which may be null. It takes no lock
     * of its own; every method in this class calls it while already holding DB_LOCK.
     */
    public static SQLiteDatabase getDatabase() {
        if ((database == null) || !database.isOpen()) {
            database = DataBaseTool.openWithDefaultKey("download.ddb");
        }
        return database;
    }

    /**
     * Sets the field to null even when close throws, so the next getDatabase opens a fresh
     * connection instead of handing back the old handle.
     */
    public static void closeDatabase() {
        synchronized (DB_LOCK) {
            try {
                if (database != null) {
                    database.close();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            database = null;
        }
    }

    /**
     * Creates the three tables inside one transaction. If any statement throws, the transaction is
     * not marked successful and the error is only logged, so the caller gets no signal; a null
     * connection returns without doing anything.
     */
    public static void createTables() {
        synchronized (DB_LOCK) {
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return;
            }
            try {
                // The slice table's column order fixes the cursor indexes used by querySlice and
                // querySlicesByStatus: 0 slice_id, 1 slice_package, 2 slice_name, 3 slice_crc, 4
                // slice_md5, 5 slice_size, 6 slice_complete_size, 7 slice_ppos, 8 slice_pos, 9
                // slice_stat, 10 package_type. The server table gives 0 server_id, 1 server_pack,
                // 2 server_url, 3 package_type.
                db.beginTransaction();
                // create slice table
                DataBaseTool
                        .createTableIfAbsent(
                                db,
                                "download_info_slice",
                                "create table download_info_slice(slice_id integer PRIMARY KEY AUTOINCREMENT,"
                                        + "slice_package TEXT," + "slice_name TEXT,"
                                        + "slice_crc TEXT," + "slice_md5 TEXT,"
                                        + "slice_size TEXT," + "slice_complete_size TEXT,"
                                        + "slice_ppos TEXT," + "slice_pos TEXT," + "slice_stat TEXT,"
                                        + "package_type TEXT," + "resv1  TEXT,resv2  TEXT,"
                                        + "resv3  TEXT)");

                // create server list table
                DataBaseTool
                        .createTableIfAbsent(
                                db,
                                "server_info",
                                "create table server_info(server_id integer PRIMARY KEY AUTOINCREMENT,"
                                        + "server_pack TEXT, server_url TEXT," + "package_type TEXT,"
                                        + "resv1  TEXT,resv2  TEXT," + "resv3  TEXT)");

                // Column order here fixes the indexes read in queryPackage: 0 package_id through
                // 10 package_type. Apart from download_type, the columns have TEXT affinity, so
                // numbers such as sizes and types are stored as text and converted back by the
                // cursor getters.
                DataBaseTool
                        .createTableIfAbsent(
                                db,
                                "package_info",
                                "create table package_info(package_id integer PRIMARY KEY AUTOINCREMENT,"
                                        + "package_name TEXT,"
                                        + "download_type integer,"
                                        + "package_extension TEXT,"
                                        + "package_size TEXT,"
                                        + "temppath TEXT,"
                                        + "durl TEXT,"
                                        + "dsd_url TEXT,"
                                        + "package_md5 TEXT,"
                                        + "package_crc TEXT,"
                                        + "package_type TEXT,"
                                        + "resv1  TEXT,resv2  TEXT," + "resv3  TEXT)");
                // Reached only when all three creations returned without throwing.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                // Ends the transaction on both the success path and the exception path.
                DataBaseTool.endTransactionSafely(db);
            }
        }
    }

    /**
     * insert a new package to database
     *
     * @param pack
     *         the PackageRecord to be inserted
     *
     * @return return true if inserted pack successfully, otherwise false
     */
    public static boolean insertPackage(PackageRecord pack) {
        if (pack == null) {
            return false;
        }
        boolean success = false;
        synchronized (DB_LOCK) {
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return false;
            }
            try {
                StringBuffer sb = new StringBuffer();
                sb.append("insert into ");
                sb.append("package_info");
                sb.append("(");
                sb.append("package_name");
                sb.append(",");
                sb.append("download_type");
                sb.append(",");
                sb.append("package_extension");
                sb.append(",");
                sb.append("package_size");
                sb.append(",");
                sb.append("temppath");
                sb.append(",");
                sb.append("durl");
                sb.append(",");
                sb.append("dsd_url");
                sb.append(",");
                sb.append("package_md5");
                sb.append(",");
                sb.append("package_crc");
                sb.append(",");
                sb.append("package_type");
                // The ten placeholders bind in order to the ten listed columns, so the args array
                // has to keep the same order: checksum goes to dsd_url, md5 to package_md5 and crc
                // to package_crc, which is where queryPackage reads them from.
                sb.append(") values (?, ?, ?, ?, ?, ?, ?, ?, ? ,?)");
                // kind fills the integer download_type column, while totalSize and packageType
                // land in TEXT columns, so a type of 3 is stored as '3'.
                Object[] args = {pack.name, pack.kind, pack.extension, pack.totalSize, pack.filePath,
                        pack.downloadUrl, pack.checksum, pack.md5, pack.crc, pack.packageType};
                db.execSQL(sb.toString(), args);
                // true only means execSQL did not throw. No column except the autoincrement id is
                // unique, so inserting the same package twice gives two rows, and queryPackage
                // then returns whichever one the cursor yields first.
                success = true;
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return success;
    }

    /**
     * update package information in database, matched by package name and package type
     *
     * @param packageName
     *         package name to be updated
     *
     * @param packageType
     *         the package type of package to be updated
     *
     * @param values
     *         new values to update package information
     *
     * @return true if update finished successfully, otherwise false
     */
    public static boolean updatePackage(String packageName, int packageType,
                                        ContentValues values) {
        // A negative type is rejected before the database is touched, the same guard used by the
        // other per-package methods.
        if (StringUtils.isEmpty(packageName) || (packageType < 0) || (values == null)) {
            return false;
        }
        synchronized (DB_LOCK) {
            SQLiteDatabase db = getDatabase();
            boolean success = false;
            if (db == null) {
                return false;
            }
            try {
                // The type is bound as a string; because package_type is a TEXT column holding the
                // number as text, type 3 matches the stored '3'.
                db.update("package_info",
                        values,
                        "package_name = ? and package_type = ?",
                        new String[]{packageName, String.valueOf(packageType)});
                // The affected-row count returned by update is ignored, so true is also returned
                // when no row matched the name and type.
                success = true;
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            return success;
        }
    }

    /**
     * query a PackageRecord from database
     *
     * @param packageName
     *         the package name to be queried
     *
     * @param packageType
     *         the package type of package to be queried
     *
     * @return the PackageRecord queried from database, null if package not exists or is not valid
     */
    public static PackageRecord queryPackage(String packageName, int packageType) {
        if (StringUtils.isEmpty(packageName) || (packageType < 0)) {
            return null;
        }
        synchronized (DB_LOCK) {
            PackageRecord pack = null;

            Cursor cursor = null;
            try {
                // There is no null check on the connection here; a null connection raises
                // NullPointerException inside the try, which is logged, and the method returns
                // null.
                cursor = getDatabase().rawQuery(
                        "select * " + "from package_info"
                                + " where package_name = ?"
                                + " and package_type = ?",
                        new String[]{packageName, String.valueOf(packageType)});
                // Only the first matching row is read, and any further duplicates are ignored.
                if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();

                    PackageRecord tmp_pack = new PackageRecord();
                    // Indexes follow the package_info create statement. For example, index 7 is
                    // dsd_url, which is read into checksum to mirror how insertPackage wrote it.
                    tmp_pack.id = cursor.getInt(0);
                    tmp_pack.name = cursor.getString(1);
                    tmp_pack.kind = cursor.getInt(2);
                    tmp_pack.extension = cursor.getString(3);
                    // package_size is a TEXT column; getLong turns the stored text back into a
                    // number.
                    tmp_pack.totalSize = cursor.getLong(4);
                    tmp_pack.filePath = cursor.getString(5);
                    tmp_pack.downloadUrl = cursor.getString(6);
                    tmp_pack.checksum = cursor.getString(7);
                    tmp_pack.md5 = cursor.getString(8);
                    tmp_pack.crc = cursor.getString(9);
                    tmp_pack.packageType = cursor.getInt(10);

                    // A row that fails PackageRecord.isValid is reported as missing, which is the
                    // same null a caller gets when the package does not exist.
                    pack = tmp_pack.isValid() ? tmp_pack : null;
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                // Runs on every path, including when the query throws before the cursor is
                // assigned and the cursor is still null.
                DataBaseTool.closeCursor(cursor);
            }
            return pack;
        }
    }

    /**
     * delete a PackageRecord from database
     *
     * @param packageName
     *         the name of package to be deleted
     * @param packageType
     *         the type of package to be deleted
     *
     * @return true if delete package successfully, otherwise false
     */
    public static boolean deletePackage(String packageName, int packageType) {
        if (StringUtils.isEmpty(packageName) || (packageType < 0)) {
            return false;
        }
        boolean success = false;
        synchronized (DB_LOCK) {
            try {
                // Removes only the package_info row. Slices and servers with the same name and
                // type remain; deleteByPackage removes all three kinds together.
                getDatabase().execSQL(
                        "delete from package_info where "
                                + "package_name = ?"
                                + " and package_type = ?",
                        new String[]{packageName, String.valueOf(packageType)});
                // true even when no row matched.
                success = true;
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return success;
    }

    /**
     * insert a DownloadSlice to database
     *
     * @param item
     *         the DownloadSlice to be inserted
     *
     * @return false if insert DownloadSlice failed, otherwise true
     */
    public static boolean insertSlice(DownloadSlice item) {
        if (item == null) {
            return false;
        }
        boolean success = false;
        synchronized (DB_LOCK) {
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return false;
            }
            try {
                StringBuffer sb = new StringBuffer();
                sb.append("insert into ").append("download_info_slice")
                        .append("(").append("slice_package").append(",")
                        .append("slice_name").append(",")
                        .append("slice_crc").append(",")
                        .append("slice_md5").append(",")
                        .append("slice_size").append(",")
                        .append("slice_complete_size").append(",")
                        .append("slice_ppos").append(",")
                        .append("slice_pos").append(",")
                        .append("slice_stat").append(",")
                        .append("package_type")
                        .append(") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
                // Unlike insertAll, the package_type column here takes the slice's own
                // packageType, so it has to equal the owning package's type for
                // querySlicesByStatus, sumSliceSize and deleteByPackage to find the slice.
                Object[] args = {item.packageName, item.name, item.crc, item.md5, item.size,
                        item.completeSize, item.ppos, item.pos, item.status, item.packageType};
                db.execSQL(sb.toString(), args);
                success = true;
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return success;
    }

    /**
     * update a DownloadSlice in database
     *
     * @param itemName
     *         slice name of download item
     * @param packageName
     *         package name of download item
     * @param type
     *         package type of download item
     * @param contentValues
     *         new item by ContentValues
     *
     * @return true if update DownloadSlice successfully, otherwise false
     */
    public static boolean updateSlice(String itemName, String packageName, int type,
                                      ContentValues contentValues) {
        // All three keys are needed because a slice is identified by package name, package type
        // and slice name together; the numeric slice_id is not used here, unlike in querySlice and
        // deleteSlice.
        if (StringUtils.isEmpty(packageName) || StringUtils.isEmpty(itemName) || (type < 0) || (contentValues == null)) {
            return false;
        }
        synchronized (DB_LOCK) {
            boolean success = false;
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return success;
            }
            try {
                db.update("download_info_slice", contentValues,
                        "slice_package = ? and "
                                + "package_type = ? and "
                                + "slice_name = ?",
                        new String[]{packageName, String.valueOf(type), itemName});
                // As in updatePackage, a call that matches no slice still returns true.
                success = true;
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            return success;
        }
    }

    /**
     * query a DownloadSlice from database
     *
     * @param itemId
     *         id of DownloadSlice to be queried
     *
     * @return DownloadSlice queried from database, null if the item queries failed
     */
    public static DownloadSlice querySlice(int itemId) {
        // AUTOINCREMENT ids start at 1, so a negative id is rejected without a query; an id of 0
        // still reaches the query and simply finds nothing.
        if (itemId < 0) {
            return null;
        }
        synchronized (DB_LOCK) {
            DownloadSlice item = null;

            Cursor cursor = null;
            try {
                cursor = getDatabase().rawQuery(
                        "select * " + "from download_info_slice"
                                + " where slice_id = ?",
                        new String[]{String.valueOf(itemId)});
                if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();

                    DownloadSlice tmp_item = new DownloadSlice();
                    // Indexes follow the download_info_slice create statement; the size and
                    // position columns are TEXT and are converted with getLong.
                    tmp_item.id = cursor.getInt(0);
                    tmp_item.packageName = cursor.getString(1);
                    tmp_item.name = cursor.getString(2);
                    tmp_item.crc = cursor.getString(3);
                    tmp_item.md5 = cursor.getString(4);
                    tmp_item.size = cursor.getLong(5);
                    tmp_item.completeSize = cursor.getLong(6);
                    tmp_item.ppos = cursor.getLong(7);
                    tmp_item.pos = cursor.getLong(8);
                    tmp_item.status = cursor.getInt(9);
                    tmp_item.packageType = cursor.getInt(10);

                    // An invalid row is returned as null, exactly like a missing id.
                    item = tmp_item.isValid() ? tmp_item : null;

                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
            }
            return item;
        }
    }

    /**
     * delete a DownloadSlice information from database
     *
     * @param itemId
     *         id of DownloadSlice to be deleted
     *
     * @return true if delete success, otherwise false
     */
    public static boolean deleteSlice(int itemId) {
        if (itemId < 0) {
            return false;
        }
        boolean success = false;
        synchronized (DB_LOCK) {
            try {
                // true even if no slice had this id.
                getDatabase().execSQL(
                        "delete from download_info_slice where "
                                + "slice_id = ?",
                        new String[]{String.valueOf(itemId)});
                success = true;
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return success;
    }

    /**
     * query slices with specified status
     *
     * @param packageName
     *         the name of package
     * @param packageType
     *         package type
     * @param status
     *         the specified status to be filtered
     *
     * @return DownloadSlice list of specified package whose status equals to status, null if failed
     */
    public static List querySlicesByStatus(String packageName,
                                           int packageType, int status) {
        // status itself is not range-checked; any int is bound as text and compared with the TEXT
        // slice_stat column.
        if (StringUtils.isEmpty(packageName) || (packageType < 0)) {
            return null;
        }
        // Built outside the try but handed back only through ret_items, which is set after the
        // scan completes.
        List items = new ArrayList();
        synchronized (DB_LOCK) {
            List ret_items = null;

            Cursor cursor = null;
            try {
                cursor = getDatabase().rawQuery(
                        "select * " + "from download_info_slice"
                                + " where slice_package"
                                + " = ? and "
                                + "package_type = ? and "
                                + "slice_stat = ?",
                        new String[]{packageName, String.valueOf(packageType),
                                String.valueOf(status)});
                if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();
                    // Walks every matching row; rows that fail isValid are skipped instead of
                    // ending the scan, so the list can be shorter than the number of matching
                    // rows.
                    while (!cursor.isAfterLast()) {
                        DownloadSlice tmp_item = new DownloadSlice();
                        tmp_item.id = cursor.getInt(0);
                        tmp_item.packageName = cursor.getString(1);
                        tmp_item.name = cursor.getString(2);
                        tmp_item.crc = cursor.getString(3);
                        tmp_item.md5 = cursor.getString(4);
                        tmp_item.size = cursor.getLong(5);
                        tmp_item.completeSize = cursor.getLong(6);
                        tmp_item.ppos = cursor.getLong(7);
                        tmp_item.pos = cursor.getLong(8);
                        tmp_item.status = cursor.getInt(9);
                        tmp_item.packageType = cursor.getInt(10);

                        if (tmp_item.isValid()) {
                            items.add(tmp_item);
                        }

                        cursor.moveToNext();
                    }
                }
                // Set only after the loop finishes, so an exception midway leaves ret_items null
                // and callers get null instead of a partial list. With no matching rows the result
                // is an empty list, which callers must tell apart from the null failure case.
                ret_items = items;
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
            }
            return ret_items;
        }
    }

    /**
     * insert a new ResourceRecord information to database
     *
     * @param server
     *         ResourceRecord information to be inserted
     *
     * @return true if insert success, otherwise false
     */
    public static boolean insertServer(ResourceRecord server) {
        if (server == null) {
            return false;
        }
        boolean success = false;
        synchronized (DB_LOCK) {
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return false;
            }
            try {
                StringBuffer sb = new StringBuffer();
                sb.append("insert into ");
                sb.append("server_info");
                sb.append("(");
                sb.append("server_pack");
                sb.append(",");
                sb.append("server_url");
                sb.append(",");
                sb.append("package_type");
                sb.append(") values (?, ?, ?)");
                // No check for an existing identical URL is made, so the same server inserted
                // twice gives two rows, and queryServersByPack returns both.
                Object[] args = {server.packageName, server.url, server.packageType};
                db.execSQL(sb.toString(), args);
                success = true;
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return success;
    }

    /**
     * update a ResourceRecord information in database
     *
     * @param serverId
     *         id of ResourceRecord to be updated
     * @param contentValues
     *         new information to update ResourceRecord
     *
     * @return true if update success, otherwise false
     */
    public static boolean updateServer(int serverId,
                                       ContentValues contentValues) {
        if (serverId < 0 || (contentValues == null)) {
            return false;
        }
        synchronized (DB_LOCK) {
            boolean success = false;
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return false;
            }
            try {
                // Servers are updated by their numeric id, unlike packages and slices, which are
                // matched by name and type; the affected-row count is ignored as in the other
                // updates.
                db.update("server_info",
                        contentValues,
                        "server_id = ?",
                        new String[]{String.valueOf(serverId)});
                success = true;
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            return success;
        }
    }

    /**
     * query ResourceRecord information from database
     *
     * @param serverId
     *         id of ResourceRecord to be queried
     *
     * @return ResourceRecord information queried from database, null if query failed
     */
    public static ResourceRecord queryServer(int serverId) {
        if (serverId < 0) {
            return null;
        }
        synchronized (DB_LOCK) {
            ResourceRecord server = null;

            Cursor cursor = null;
            try {
                cursor = getDatabase().rawQuery(
                        "select * " + "from server_info"
                                + " where server_id = ?",
                        new String[]{String.valueOf(serverId)});
                if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();

                    ResourceRecord tmp_server = new ResourceRecord();

                    // Indexes follow the server_info create statement: 1 is server_pack and 3 is
                    // the TEXT package_type converted with getInt.
                    tmp_server.id = cursor.getInt(0);
                    tmp_server.packageName = cursor.getString(1);
                    tmp_server.url = cursor.getString(2);
                    tmp_server.packageType = cursor.getInt(3);

                    // A row failing ResourceRecord.isValid gives null, just like a missing id.
                    server = tmp_server.isValid() ? tmp_server : null;
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
            }
            return server;
        }
    }

    /**
     * delete a ResourceRecord information from database
     *
     * @param serverId
     *         id of ResourceRecord to be deleted
     *
     * @return true if delete success, otherwise false
     */
    public static boolean deleteServer(int serverId) {
        if (serverId < 0) {
            return false;
        }
        boolean success = false;
        synchronized (DB_LOCK) {
            try {
                getDatabase().execSQL(
                        "delete from server_info where "
                                + "server_id = ?",
                        new String[]{String.valueOf(serverId)});
                // true even if no server had this id.
                success = true;
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return success;
    }

    /**
     * query ResourceRecord information by specified package name
     *
     * @param packageName
     *         package name of ResourceRecords to be queried
     * @param packageType
     *         package type of ResourceRecords to be queried
     *
     * @return a list of ResourceRecord information (empty if none found), null if query failed
     */
    public static List queryServersByPack(String packageName,
                                             int packageType) {
        if (StringUtils.isEmpty(packageName) || (packageType < 0)) {
            return null;
        }
        List servers = new ArrayList();
        synchronized (DB_LOCK) {
            List servers_pack = null;

            Cursor cursor = null;
            try {
                cursor = getDatabase().rawQuery(
                        "select * " + "from server_info"
                                + " where server_pack = ?"
                                + " and package_type = ?",
                        new String[]{packageName, String.valueOf(packageType)});
                if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();

                    // Invalid rows are skipped and the scan continues, as in querySlicesByStatus.
                    while (!cursor.isAfterLast()) {
                        ResourceRecord tmp_server = new ResourceRecord();

                        tmp_server.id = cursor.getInt(0);
                        tmp_server.packageName = cursor.getString(1);
                        tmp_server.url = cursor.getString(2);
                        tmp_server.packageType = cursor.getInt(3);

                        if (tmp_server.isValid()) { servers.add(tmp_server); }

                        cursor.moveToNext();
                    }
                }
                // Assigned only after the whole scan, so a failure midway returns null, while a
                // package with no servers returns an empty list.
                servers_pack = servers;
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
            }
            return servers_pack;
        }
    }

    /**
     * Writes one package row, all of its slices and all of its servers as a single transaction, so
     * either every row is stored or none is. items must hold DownloadSlice objects and servers
     * must hold ResourceRecord objects. Any other element type throws inside the transaction and
     * the method returns false.
     */
    public static boolean insertAll(PackageRecord pack, List items,
                                    List servers) {
        if (pack == null) {
            return false;
        }

        // Both lists have to be non-empty, so a package with no slices or no servers cannot be
        // stored through this method; the caller gets false without any row being written.
        if (StringUtils.isEmpty(items)) {
            return false;
        }

        if (StringUtils.isEmpty(servers)) {
            return false;
        }

        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            boolean sucess = false;
            try {
                StringBuffer sb = new StringBuffer();

                db = getDatabase();
                // No null check: a null connection throws here, and the exception is caught and
                // logged like any other failure.
                db.beginTransaction();

                sb.append("insert into ");
                sb.append("package_info");
                sb.append("(");
                sb.append("package_name");
                sb.append(",");
                sb.append("download_type");
                sb.append(",");
                sb.append("package_extension");
                sb.append(",");
                sb.append("package_size");
                sb.append(",");
                sb.append("temppath");
                sb.append(",");
                sb.append("durl");
                sb.append(",");
                sb.append("dsd_url");
                sb.append(",");
                sb.append("package_md5");
                sb.append(",");
                sb.append("package_crc");
                sb.append(",");
                sb.append("package_type");
                sb.append(") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
                // Same column-to-field mapping as insertPackage, so queryPackage reads these rows
                // back with the same indexes.
                Object[] args = {pack.name, pack.kind, pack.extension, pack.totalSize, pack.filePath,
                        pack.downloadUrl, pack.checksum, pack.md5, pack.crc, pack.packageType};
                db.execSQL(sb.toString(), args);

                // delete clears the buffer and returns the same StringBuffer, so sb and sb1 are
                // one buffer reused for each statement.
                StringBuffer sb1 = sb.delete(0, sb.length());
                sb1.append("insert into ")
                        .append("download_info_slice").append("(")
                        .append("slice_package").append(",")
                        .append("slice_name").append(",")
                        .append("slice_crc").append(",")
                        .append("slice_md5").append(",")
                        .append("slice_size").append(",")
                        .append("slice_complete_size")
                        .append(",")
                        .append("slice_ppos").append(",")
                        .append("slice_pos").append(",")
                        .append("slice_stat").append(",")
                        .append("package_type")
                        .append(") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

                DownloadSlice item = null;

                // One args array is reused for every slice; execSQL binds the values during the
                // call, so overwriting the array on the next pass does not change rows already
                // written.
                Object[] args1 = new Object[10];

                for (int i = 0; i < items.size(); i++) {
                    item = (DownloadSlice) items.get(i);
                    args1[0] = item.packageName;
                    args1[1] = item.name;
                    args1[2] = item.crc;
                    args1[3] = item.md5;
                    args1[4] = item.size;
                    args1[5] = item.completeSize;
                    args1[6] = item.ppos;
                    args1[7] = item.pos;
                    args1[8] = item.status;
                    // Each slice's package_type is taken from pack rather than from the slice, so
                    // every slice is stored under the package's type even if item.packageType
                    // differs. slice_package still comes from the item, so a slice naming another
                    // package is stored under that name.
                    args1[9] = pack.packageType;
                    db.execSQL(sb1.toString(), args1);
                } // insert slices to db

                sb1 = sb1.delete(0, sb1.length());

                sb1.append("insert into ").append("server_info")
                        .append("(").append("server_pack").append(",")
                        .append("server_url").append(",")
                        .append("package_type").append(") values (?, ?, ?)");

                ResourceRecord server = null;
                Object[] args2 = new Object[3];

                for (int i = 0; i < servers.size(); i++) {
                    server = (ResourceRecord) servers.get(i);
                    args2[0] = server.packageName;
                    args2[1] = server.url;
                    // Servers keep their own packageName and packageType. A server whose values
                    // differ from pack is stored under another key, and queryServersByPack for
                    // this package will not return it.
                    args2[2] = server.packageType;
                    db.execSQL(sb1.toString(), args2);
                } // insert servers to db
                db.setTransactionSuccessful();
                // Set only after every insert ran and the transaction was marked successful.
                sucess = true;
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.endTransactionSafely(db);
            }
            return sucess;
        }
    }

    // delete the package, slice and server rows of a package in one transaction
    public static boolean deleteByPackage(String packageName, int packageType) {
        if (StringUtils.isEmpty(packageName) || (packageType < 0)) {
            return false;
        }
        boolean ret = false;
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = getDatabase();
                db.beginTransaction();

                // The three deletes share one transaction, so if any of them throws, none of the
                // three tables changes. A package that has no rows still returns true.
                db.execSQL(
                        "delete from package_info where "
                                + "package_name = ?"
                                + " and package_type = ?",
                        new String[]{packageName, String.valueOf(packageType)});

                db.execSQL(
                        "delete from download_info_slice where "
                                + "slice_package = ?"
                                + " and package_type = ?",
                        new String[]{packageName, String.valueOf(packageType)});

                db.execSQL(
                        "delete from server_info where "
                                + "server_pack = ?"
                                + " and package_type = ?",
                        new String[]{packageName, String.valueOf(packageType)});

                db.setTransactionSuccessful();
                ret = true;
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.endTransactionSafely(db);
            }
        }
        return ret;
    }

    // get the sum of slice sizes of a package whose slice status is 1
    public static long sumSliceSize(String packageName, int packageType) {
        // Unlike the other per-package methods, a negative type is not rejected; it simply matches
        // no rows.
        if (StringUtils.isEmpty(packageName)) {
            return 0;
        }
        long ret = 0;

        synchronized (DB_LOCK) {
            Cursor cursor = null;
            try {
                // The status is bound as the text '1' to match the TEXT slice_stat column, and
                // SQLite sums the numeric text of slice_size. For example, two status-1 slices of
                // sizes 100 and 250 give 350. An aggregate without GROUP BY returns one row even
                // when nothing matches, with the sum NULL in that case.
                cursor = getDatabase().rawQuery(
                        "select sum(slice_size) "
                                + "from "
                                + "download_info_slice"
                                + " where "
                                + "slice_package"
                                + " = ? and "
                                + "slice_stat"
                                + " = ? and "
                                + "package_type = ?",
                        new String[]{packageName, String.valueOf(1),
                                String.valueOf(packageType)});
                if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();
                    long result = cursor.getLong(0);
                    // A negative sum is discarded and leaves 0. Because 0 is also returned for an
                    // empty name or a caught exception, callers cannot tell a failure from a
                    // package with no finished slices.
                    if (result >= 0) { ret = result; }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DataBaseTool.closeCursor(cursor);
            }
        }
        return ret;
    }

    /**
     * Empties all three tables in one transaction but keeps the tables themselves. With
     * AUTOINCREMENT, new ids continue above the highest one ever used, so cleared ids are not
     * reused.
     */
    public static boolean clearAll() {
        synchronized (DB_LOCK) {
            boolean result = false;
            SQLiteDatabase db = getDatabase();
            // A null connection skips the deletes and returns false.
            if (db != null) {
                try {
                    db.beginTransaction();
                    db.execSQL("delete from package_info", new Object[0]);
                    db.execSQL("delete from download_info_slice", new Object[0]);
                    db.execSQL("delete from server_info", new Object[0]);

                    db.setTransactionSuccessful();
                    // true only when all three deletes succeeded and the transaction was marked
                    // successful; otherwise the rows stay as they were.
                    result = true;
                } catch (Exception e) {
                    Logger.error(TAG, e);
                } finally {
                    DataBaseTool.endTransactionSafely(db);
                }
            }
            return result;
        }
    }
}
