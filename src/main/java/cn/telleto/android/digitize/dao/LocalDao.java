/*
 * Stores the signed-in account, one pending purchase order, per-network domain mappings with
 * cached domain IPs, and a local message inbox in a single SQLCipher database file, user.db. Every
 * data method gets the shared handle through getDatabase, which reopens the file lazily after
 * closeDatabase or whenever the handle is closed, so closeDatabase can be called between any two
 * operations. All methods except getDatabase and getOrderId are synchronized on the class, so
 * calls through them run one at a time. Writes that must stay together run inside a transaction
 * that commits only once setTransactionSuccessful is reached. Errors are logged and turned into
 * false, null, 0 or an empty string rather than thrown.
 */
package cn.telleto.android.digitize.dao;

import android.content.ContentValues;

import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.model3.AuthToken;
import cn.telleto.android.digitize.model3.TextHolder;
import cn.telleto.android.digitize.tools.TimeUtils;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * 用户数据库操作
 */
public class LocalDao {

    private static String logTag = "DaoUserInfo";

    /**
     * The single handle shared by every method; null means the next getDatabase call must open the
     * file again.
     */
    private static SQLiteDatabase database = null;

    /**
     * The null-or-closed check lets the handle recover after closeDatabase or an outside close
     * without callers caching anything. This method is not synchronized, so only calls made from
     * the synchronized methods here are serialized against closeDatabase.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = DataBaseTool.openWithDefaultKey("user.db");
        }
        return database;
    }

    public synchronized static void closeDatabase() {
        try {
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            Logger.logException(logTag, e);
        }
        // Cleared even when close throws, so the next getDatabase opens a fresh handle instead of
        // reusing a failed one.
        database = null;
    }

    /**
     * 保存账户信息
     */
    public static synchronized boolean replaceUserInfo(AccountInfo userInfo){
        Cursor cursor = null;
        SQLiteDatabase mDB = null;
        try {
            mDB = getDatabase();
            // Delete and insert form one unit. If anything throws, the finally block ends the
            // transaction without setTransactionSuccessful, so both are rolled back and the
            // previous row survives. A null userInfo throws at the first put and is reported as
            // false with nothing changed.
            mDB.beginTransaction();
            // The query only checks whether any row exists; after a successful call the table
            // holds just the newly inserted row.
            cursor = mDB.rawQuery("select * from user_info", null);

            // Fields and columns are paired here as openid/tokenSecret and password/nick.
            // getUserInfo and replaceUserInfoAndClearOrders use the same pairing, so all three
            // must change together.
            ContentValues values = new ContentValues();

            values.put("auth", userInfo.auth);

            values.put("authority", userInfo.authority);

            values.put("user_name", userInfo.userName);

            values.put("login_type", userInfo.loginType);

            values.put("openid", userInfo.tokenSecret);

            values.put("password", userInfo.nick);

            values.put("uid", userInfo.uid);

            values.put("isbuy",userInfo.isBuy);

            values.put("bindphone",userInfo.bindPhone);

            values.put("login_time",userInfo.loginTime);

            if (cursor != null && cursor.getCount() > 0) {
                mDB.delete("user_info", null, null);
            }
            mDB.insert("user_info", null, values);

            // The true result is decided here, but the commit itself happens when endTransaction
            // runs in the finally block.
            mDB.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Logger.logException(logTag, e);
            return false;
        } finally {
            DataBaseTool.closeCursor(cursor);
            if (mDB != null && mDB.inTransaction()) {
                mDB.endTransaction();
            }
        }
    }

    public synchronized static AccountInfo getUserInfo() {
        AccountInfo userInfo = null;
        Cursor cursor = null;
        try {
            String sql = "select * from user_info";
            cursor = getDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {

                    // login_time is read as a long because it is used both for the string copy and
                    // for the expiry arithmetic below.
                    long loginTime = cursor.getLong(cursor.getColumnIndex("login_time"));

                    userInfo = new AccountInfo();
                    // loginTime carries login_time back as a decimal string, so a login_time of
                    // 1500 reads back as "1500".
                    userInfo.loginTime = loginTime + "";
                    userInfo.tokenSecret = cursor.getString(cursor.getColumnIndex("openid"));
                    userInfo.userName = cursor.getString(cursor.getColumnIndex("user_name"));

                    userInfo.auth = cursor.getString(cursor.getColumnIndex("auth"));
                    userInfo.authority = cursor.getString(cursor.getColumnIndex("authority"));

                    userInfo.uid = cursor.getString(cursor.getColumnIndex("uid"));

                    userInfo.loginType = cursor.getString(cursor.getColumnIndex("login_type"));
                    userInfo.nick = cursor.getString(cursor.getColumnIndex("password"));

                    userInfo.isBuy = cursor.getInt(cursor.getColumnIndex("isbuy"));

                    userInfo.bindPhone = cursor.getString(cursor.getColumnIndex("bindphone"));

                    // 360*60*60*1000 is 1,296,000,000 ms, which is 360 hours or 15 days and still
                    // fits in an int. A login 1,300,000,000 ms ago marks the account expired; one
                    // 1,000,000,000 ms ago does not.
                    userInfo.expired = ((System.currentTimeMillis() - loginTime) > (360*60*60*1000));
                }
            }
        } catch (Exception e) {
            // Any failure is reported the same way as an empty table: a null account.
            userInfo = null;
            Logger.logException(logTag, e);
        } finally {
            DataBaseTool.closeCursor(cursor);
        }
        return userInfo;
    }

    /**
     * Map keys are used directly as user_info column names, and every value is cast to String. A
     * non-String value throws before update runs, so nothing is written and only the log records
     * it. Only rows whose uid equals the argument change; an unknown uid updates nothing.
     */
    public synchronized static void updateUserInfo(Map map,String uid){
        SQLiteDatabase mDB = getDatabase();//此处不要关闭数据库
        try {
            ContentValues values = new ContentValues();
            Set keySet = map.keySet();
            for (Object key:keySet) {
                values.put((String)key, (String) map.get(key));
            }
            mDB.update("user_info", values, "uid=?", new String[]{uid});
        } catch (Exception e) {
            Logger.logException(logTag, e);
        }
    }

    /**
     * Returns the number of rows removed: 0 when the table was already empty or when the delete
     * failed.
     */
    public synchronized static int deleteUserInfo(){
        int result = 0;
        SQLiteDatabase mDB = getDatabase();//此处不要关闭数据库
        try {
            result = mDB.delete("user_info", null, null);
        } catch (Exception e) {
            Logger.logException(logTag, e);
        }
        return result;
    }

    /**
     * True only when an account is stored, its isbuy column is 1, and getUserInfo set expired,
     * meaning more than 360 hours have passed since login_time.
     */
    public synchronized static boolean isBought() {
        AccountInfo info = LocalDao.getUserInfo();
        return info != null && info.isBuy == 1 && info.expired;
    }

    /**
     * Only the first row is read. Column 0 becomes the text and column 1 the label, so the result
     * depends on the column order of order_info. Returns null when the table is empty or on error.
     */
    public synchronized static TextHolder getOrderInfo(){
        TextHolder textHolder = null;
        Cursor cursor = null;
        try {
            String sql = "select * from order_info";
            cursor = getDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String orderId = cursor.getString(0);
                String orderType = cursor.getString(1);
                textHolder = new TextHolder();
                textHolder.setText(orderId);
                textHolder.setLabel(orderType);
            }
        } catch (Exception e) {
            Logger.logException(logTag, e);
        } finally {
            DataBaseTool.closeCursor(cursor);
        }
        return textHolder;
    }

    public static String getOrderId() {
        TextHolder textHolder = getOrderInfo();
        String orderId = null;
        if (textHolder != null) {
            orderId = textHolder.getText();
        }
        // Callers get an empty string rather than null when no order is stored or the read failed.
        return orderId == null ? "" : orderId;
    }

    /**
     * Both arguments must be non-empty. Delete and insert share one transaction, so order_info
     * ends with exactly this one row, or keeps its previous contents if either statement fails.
     */
    public synchronized static boolean saveOrderInfo(String orderId,String data){
        if(StringUtils.isEmpty(orderId) || StringUtils.isEmpty(data))return false;
        SQLiteDatabase mDB = getDatabase();//此处不要关闭数据库
        try {
            mDB.beginTransaction();
            mDB.execSQL("delete from order_info");
            mDB.execSQL("insert into order_info(orderid,ordertype) VALUES(?,?);",new Object[]{orderId,data});
            mDB.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(logTag, e);
            return false;
        } finally {
            if (mDB != null && mDB.inTransaction()) {
                mDB.endTransaction();
            }
        }
        return true;
    }

    public synchronized static boolean clearOrderInfo(){
        SQLiteDatabase mDB = getDatabase();//此处不要关闭数据库
        try {
            // A single statement, so no transaction is opened; returns false only when it throws.
            mDB.execSQL("delete from order_info");
        } catch (Exception e) {
            Logger.logException(logTag, e);
            return false;
        }
        return true;
    }

    /**
     * 在一个事务里面保存账户信息并清空购买订单
     */
    public synchronized static boolean replaceUserInfoAndClearOrders(AccountInfo userInfo){
        boolean result = false;
        // A null account returns false before the database is touched, so no transaction is left
        // open.
        if(userInfo == null){
            return result;
        }
        Cursor cursor = null;
        SQLiteDatabase mDB = null;
        try {
            mDB = getDatabase();
            mDB.beginTransaction();
            cursor = mDB.rawQuery("select * from user_info", null);

            ContentValues values = new ContentValues();

            values.put("auth", userInfo.auth);

            values.put("authority", userInfo.authority);

            values.put("user_name", userInfo.userName);

            values.put("login_type", userInfo.loginType);

            values.put("openid", userInfo.tokenSecret);

            values.put("password", userInfo.nick);

            values.put("uid", userInfo.uid);

            values.put("isbuy",userInfo.isBuy);

            values.put("bindphone",userInfo.bindPhone);

            values.put("login_time",userInfo.loginTime);

            if (cursor != null && cursor.getCount() > 0) {
                mDB.delete("user_info", null, null);
            }
            mDB.insert("user_info", null, values);
            // Clearing order_info in the same transaction as the user row replacement means either
            // both changes are committed or neither is.
            mDB.execSQL("delete from order_info");
            mDB.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            Logger.logException(logTag, e);
            result = false;
        } finally {
            DataBaseTool.closeCursor(cursor);
            if (mDB != null && mDB.inTransaction()) {
                mDB.endTransaction();
            }
        }
        return result;
    }

    /**
     * 保存替换域名信息
     */
    public synchronized static boolean saveNetworkMapping(String network,String data){
        // Both the network id and the data must be non-empty, otherwise nothing is written.
        if(StringUtils.isEmpty(network) || StringUtils.isEmpty(data))return false;
        SQLiteDatabase mDB = null;
        Cursor cursor = null;
        try{
            mDB = getDatabase();
            if (mDB == null) {
                return false;
            }
            mDB.beginTransaction();
            String sql = "select * from network_mapping where net_work_id=?";
            cursor = mDB.rawQuery(sql, new String[]{network});
            // Updates when a row for this network already exists, so repeated saves rewrite that
            // row instead of adding new ones.
            if(DataBaseTool.hasRows(cursor)){
                // time is stored in whole seconds: 12,999 ms becomes 12. getNetworkMappingTime
                // therefore returns seconds, not milliseconds.
                mDB.execSQL("update network_mapping set time=?,data=? where net_work_id=?", new Object[]{TimeUtils.currentTimeMillis() / 1000, data, network});
            }else{
                mDB.execSQL("insert into network_mapping(net_work_id,time,data) values(?,?,?)", new Object[]{network, TimeUtils.currentTimeMillis() / 1000, data});
            }

            //每次获取到域名映射关系后都清空这个地址对应的域名IP关系
            mDB.execSQL("delete from network_domain where net_work_id=?", new Object[]{network});

            mDB.setTransactionSuccessful();
            return true;
        }catch(Exception e){
            Logger.logException(logTag, e);
            return false;
        }finally{
            DataBaseTool.closeCursor(cursor);
            DataBaseTool.endTransactionSafely(mDB);
        }
    }

    /**
     * Returns the data column of the first matching row, or null for an empty id, no matching row,
     * or an error.
     */
    public synchronized static String getNetworkMappingData(String network){
        if(StringUtils.isEmpty(network))return null;
        SQLiteDatabase mDB = null;
        Cursor cursor = null;
        try{
            mDB = getDatabase();
            if(mDB == null)return null;
            String sql = "select * from network_mapping where net_work_id=?";
            cursor = mDB.rawQuery(sql, new String[]{network});
            if(DataBaseTool.hasRows(cursor)){
                cursor.moveToFirst();
                String data = cursor.getString(cursor.getColumnIndex("data"));
                return data;
            }else{
                return null;
            }
        }catch(Exception e){
            Logger.logException(logTag, e);
            return null;
        }finally{
            DataBaseTool.closeCursor(cursor);
        }
    }

    /**
     * 获取域名替换信息时间
     */
    public synchronized static long getNetworkMappingTime(String network){
        // 0 is returned for an empty id, a missing row and an error alike, so callers cannot tell
        // these apart from a stored time of 0.
        if(StringUtils.isEmpty(network))return 0;
        SQLiteDatabase mDB = null;
        Cursor cursor = null;
        try{
            mDB = getDatabase();
            if(mDB == null)return 0;
            String sql = "select * from network_mapping where net_work_id=?";
            cursor = mDB.rawQuery(sql, new String[]{network});
            if(DataBaseTool.hasRows(cursor)){
                cursor.moveToFirst();
                return cursor.getLong(cursor.getColumnIndex("time"));
            }else{
                return 0;
            }
        }catch(Exception e){
            Logger.logException(logTag, e);
            return 0;
        }finally{
            DataBaseTool.closeCursor(cursor);
        }
    }

    public synchronized static List getNetworkDomainIps(String network,String domainName){
        if(StringUtils.isEmpty(network) || StringUtils.isEmpty(domainName))return null;
        SQLiteDatabase mDB = null;
        Cursor cursor = null;
        try{
            mDB = getDatabase();
            if(mDB == null)return null;
            String sql = "select * from network_domain where net_work_id=? and domain_name=?";
            cursor = mDB.rawQuery(sql, new String[]{network,domainName});
            String data = null;
            if(DataBaseTool.hasRows(cursor)){
                cursor.moveToFirst();
                data = cursor.getString(cursor.getColumnIndex("domain_ip"));
            }
            // A missing row or an empty domain_ip both give null, never an empty list.
            if(StringUtils.isEmpty(data))return null;

            return Arrays.asList(data.split(","));
        }catch(Exception e){
            Logger.logException(logTag, e);
            return null;
        }finally{
            DataBaseTool.closeCursor(cursor);
        }
    }

    /**
     * This is an upsert keyed by network and domain name and runs without a transaction.
     * saveNetworkMapping removes these rows again for the same network.
     */
    public synchronized static boolean saveNetworkDomain(String network,String domainName,String domainIp){
        if(StringUtils.isEmpty(network) || StringUtils.isEmpty(domainName) || StringUtils.isEmpty(domainIp))return false;
        SQLiteDatabase mDB = null;
        Cursor cursor = null;
        try{
            mDB = getDatabase();
            if(mDB == null)return false;
            String sql = "select * from network_domain where net_work_id=? and domain_name=?";
            cursor = mDB.rawQuery(sql, new String[]{network, domainName});
            if(DataBaseTool.hasRows(cursor)){
                mDB.execSQL("update network_domain set domain_ip=? where net_work_id=? and domain_name=?", new Object[]{domainIp, network, domainName});
            }else{
                mDB.execSQL("insert into network_domain(net_work_id,domain_name,domain_ip) values(?,?,?)", new Object[]{network, domainName, domainIp});
            }
            return true;
        }catch(Exception e){
            Logger.logException(logTag, e);
            return false;
        }finally{
            DataBaseTool.closeCursor(cursor);
        }
    }

    /**
     * Deduplicates on message_time, which holds the token's expire time. A token whose time is
     * already stored is skipped but still reports true. New rows get flag "0", which
     * getUnreadMessageCount does not count.
     */
    public synchronized static boolean saveUserMessage(AuthToken token) {
        boolean result;
        if(token == null)return false;
        Cursor cursor = null;
        try {
            SQLiteDatabase mDB = getDatabase();
            // The expire time is passed as a String because rawQuery takes only string selection
            // arguments.
            cursor = mDB.rawQuery("select * from user_message where message_time = ?",new String[]{String.valueOf(token.getExpireTime())});
            if(!DataBaseTool.hasRows(cursor)){

                mDB.execSQL("INSERT INTO user_message(message_time,message_type,message_content,message_flag) VALUES(?,?,?,?);",
                        new Object[]{token.getExpireTime(),token.getUserId(),token.getToken(),"0"});
            }
            result = true;
        } catch (Exception e) {
            Logger.logException(logTag, e);
            result = false;
        } finally {
            DataBaseTool.closeCursor(cursor);
        }
        return result;
    }

    /**
     * When isReaded is true, new rows get flag "0"; when it is false they get "1", the unread
     * value. A null or empty list returns false. No transaction is used, so a failure partway
     * keeps the rows already inserted.
     */
    public synchronized static boolean saveUserMessages(List messageList, boolean isReaded) {
        boolean result;
        if(StringUtils.isEmptyList(messageList))return false;
        Cursor cursor = null;
        try {
            SQLiteDatabase mDB = getDatabase();
            for (int i = 0;i<messageList.size();i++){
                AuthToken token = (AuthToken) messageList.get(i);
                // Each lookup also sees rows inserted earlier in this loop, so tokens with the
                // same expire time in one list are stored only once.
                cursor = mDB.rawQuery("select * from user_message where message_time = ?",new String[]{String.valueOf(token.getExpireTime())});
                if(!DataBaseTool.hasRows(cursor)){
                    if(isReaded){
                        mDB.execSQL("INSERT INTO user_message(message_time,message_type,message_content,message_flag) VALUES(?,?,?,?);",
                                new Object[]{token.getExpireTime(),token.getUserId(),token.getToken(),"0"});
                    }else{
                        mDB.execSQL("INSERT INTO user_message(message_time,message_type,message_content,message_flag) VALUES(?,?,?,?);",
                                new Object[]{token.getExpireTime(),token.getUserId(),token.getToken(),"1"});
                    }
                }
                // Closes each iteration's cursor before the variable is reassigned; without this,
                // every earlier cursor would stay open.
                DataBaseTool.closeCursor(cursor);
            }
            result = true;
        } catch (Exception e) {
            Logger.logException(logTag, e);
            result = false;
        } finally {
            DataBaseTool.closeCursor(cursor);
        }
        return result;
    }
    /**
     * Rows come back in ascending message_time order. Columns are read by position 1, 2 and 3
     * (time, user id, token), so the table's column order matters. Only tokens passing isValid are
     * added. The result is null for an empty table or an error, but can be an empty list when no
     * row passes.
     */
    public synchronized static List getUserMessages() {
        List messageList = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase mSqLiteDatabase = getDatabase();
            cursor = mSqLiteDatabase.rawQuery("select * from user_message order by message_time asc", null);
            AuthToken token;
            if(DataBaseTool.hasRows(cursor)){
                messageList = new ArrayList();
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    token = new AuthToken();
                    token.setExpireTime(cursor.getLong(1));
                    token.setUserId(cursor.getInt(2));
                    token.setToken(cursor.getString(3));
                    if(token.isValid()){
                        messageList.add(token);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            messageList = null;
            Logger.logException(logTag, e);
        } finally {
            DataBaseTool.closeCursor(cursor);
        }
        return messageList;
    }

    /**
     * 获取未读消息数量
     */
    public synchronized static int getUnreadMessageCount() {
        Cursor cursor = null;
        int result = 0;
        try {
            SQLiteDatabase mSqLiteDatabase = getDatabase();
            // Flag "1" is the unread value, matching saveUserMessages called with isReaded false.
            cursor = mSqLiteDatabase.rawQuery("select count(*) from user_message where message_flag = ?", new String[]{"1"});
            if(DataBaseTool.hasRows(cursor)){
                cursor.moveToFirst();
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.logException(logTag, e);
        } finally {
            DataBaseTool.closeCursor(cursor);
        }
        return result;
    }

    public synchronized static boolean markAllMessagesRead(){
        boolean result;
        try {
            SQLiteDatabase mSqLiteDatabase = getDatabase();
            // Switches every flag of 1 to 0, so afterwards getUnreadMessageCount reports 0; rows
            // already at 0 are untouched.
            mSqLiteDatabase.execSQL("update user_message set message_flag = ? where message_flag = ?",new Object[]{0,1});
            result = true;
        } catch (Exception e) {
            Logger.logException(logTag, e);
            result = false;
        }
        return result;
    }

    /**
     * 获取最新消息的发送时间
     */
    public synchronized static long getLatestMessageTime() {
        Cursor cursor = null;
        long result = 0;
        try {
            SQLiteDatabase mSqLiteDatabase = getDatabase();
            // Returns the largest stored message_time, which is a token expire time saved by
            // saveUserMessage or saveUserMessages. The result stays 0 when no row is read or the
            // query fails.
            cursor = mSqLiteDatabase.rawQuery("select max(message_time) from user_message", null);
            if(DataBaseTool.hasRows(cursor)){
                cursor.moveToFirst();
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            Logger.logException(logTag, e);
        } finally {
            DataBaseTool.closeCursor(cursor);
        }
        return result;
    }

}
