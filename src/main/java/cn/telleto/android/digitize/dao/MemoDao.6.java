package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.memolist.TaggedKey;
import cn.telleto.android.digitize.tools.TimeUtils;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class MemoDao {
	public static final String LOCK_KEY = "";
	private static final String SEPARATOR = "&&&&&&";
	private static SQLiteDatabase database = null;
	private static String TAG = "";
	public static boolean purgeAndMarkSynced(String tableName,String auth){
		if(StringUtils.isEmpty(tableName)||StringUtils.isEmpty(auth))return false;
		synchronized (LOCK_KEY){
			try {
				SQLiteDatabase database=getDatabase();
				database.beginTransaction();
				database.execSQL("delete from "+tableName+" where stat = ?",new Object[]{"1"});
				database.execSQL("UPDATE "+tableName+" SET time=?,stat=? where stat = ?",new Object[]{StringUtils.currentTimeSeconds(),"2","0"});
				database.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor ((Cursor)null);
				endTransactionIfActive();
			}
			return false;
		}
	}

	public static int countNeededToReview(String auth, long now){
		int count = 0;
		List uwidOfAll = listUwidsNeededToReview(auth, now);
		if (uwidOfAll != null) {
			count = uwidOfAll.size();
			uwidOfAll.clear();
		}
		return count; 
	}
	
	public static List listNeededToReview(String auth, long now){
		List nextToBeFamiliarWords = null;
		List<String> uwidOfAll = listUwidsNeededToReview(auth, now);
		if (uwidOfAll != null) {
			nextToBeFamiliarWords = new ArrayList<>();
			for (String uwid : uwidOfAll) {
				nextToBeFamiliarWords.add(new TaggedKey(uwid));
			}
			uwidOfAll.clear();
		}
		return nextToBeFamiliarWords;
	}
	
	/*取出计划中的需要复习得单词
	 * */
	public static List listUwidsNeededToReview(String auth, long now) {
		List uwidListOfNeededToReviewInPlanByTime = null;
		if (StringUtils.isEmpty(auth)) {
			auth = "0";
		}
		int day = TimeUtils2.getDaysSince20132(now);
		Logger.debug(TAG, "uwidListOfNeededToReviewInPlanByTime:day = " + day);
		synchronized (LOCK_KEY) {
			SQLiteDatabase database = null;
			Cursor rs = null;
			Cursor planRS = null;
			Cursor familiarRS = null;
			try {
				database = getDatabase();
				String tableName = null, sql = null;
				rs = database.rawQuery("select tableName from categoery where categoryId=? and auth=? and stat!=?", new String[] {"1000", auth, "3"});
				if (!DataBaseTool.hasRows(rs)) {
					return null;
				}
				rs.moveToFirst();
				tableName = rs.getString(0);
				DataBaseTool.closeCursor(rs);
				sql = "SELECT DISTINCT uwid FROM plan_review_progress where auth = ? and day=? and (status = ? or status = ?)";
				String[] args = new String[] {auth, String.valueOf(day), "1", "3"};
				planRS = database.rawQuery(sql, args);
				Set<String> uwidHasFinishedInProgressByTime = null;
				if (DataBaseTool.hasRows(planRS)) {
					uwidHasFinishedInProgressByTime = new HashSet<String>();
					planRS.moveToFirst();
					while (!planRS.isAfterLast()) {
						uwidHasFinishedInProgressByTime.add(planRS.getString(0));
						planRS.moveToNext();
					}
				}
				DataBaseTool.closeCursor(planRS);
				sql = "SELECT plan_table.uwid FROM plan_table LEFT JOIN familiar_table ON familiar_table.auth = ? AND plan_table.uwid = familiar_table.uwid WHERE (((familiar_table.level is NULL) OR (familiar_table.level = 1) OR " +
					" ((" + now + "/ 86400 - familiar_table.time/ 86400) >= familiar_table.level) AND familiar_table.level != 5 ) AND plan_table.stat!=2)";
				sql = sql.replaceAll("plan_table", tableName).replaceAll("familiar_table", "familiar");
				familiarRS = database.rawQuery(sql, new String[] {auth});
				if (familiarRS != null) {
					uwidListOfNeededToReviewInPlanByTime = new ArrayList<String>();
					//与已复习过得token比较,set集合
					familiarRS.moveToFirst();
					while (!familiarRS.isAfterLast()) {
						String uwid = familiarRS.getString(0);
						if((uwidHasFinishedInProgressByTime == null || !uwidHasFinishedInProgressByTime.contains(uwid))){
							uwidListOfNeededToReviewInPlanByTime.add(uwid);
						}
						familiarRS.moveToNext();
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DataBaseTool.closeCursor(rs);
				DataBaseTool.closeCursor(planRS);
				DataBaseTool.closeCursor(familiarRS);
			}
		}
		return uwidListOfNeededToReviewInPlanByTime;
	}

    public static int countHasReviewedByTime(String auth, long time){
       int numberOfHasReviewedInProgressByTime = 0;
       if (StringUtils.isEmpty(auth)) {
           auth = "0";
       }
       int day = TimeUtils2.getDaysSince20132(time);
       Logger.debug(TAG, "numberOfHasReviewedInProgressByTime:day = " + day);
       String sql = "SELECT COUNT(DISTINCT uwid) FROM plan_review_progress where auth = ? and day = ?";
       String[] args = new String[] {auth, String.valueOf(day)};
       synchronized (LOCK_KEY){
	       Cursor cursor = null;
	       try{
	           SQLiteDatabase database = getDatabase();
	           cursor = database.rawQuery(sql, args);
	           if (DataBaseTool.hasRows(cursor)) {
	               cursor.moveToFirst();
	               numberOfHasReviewedInProgressByTime = cursor.getInt(0);
	           }
	       }catch (Exception e){
	           Logger.error(TAG, e);
	       }finally{
	       	DataBaseTool.closeCursor(cursor);
	       }
       }
       return numberOfHasReviewedInProgressByTime;
    }
    
    /**
     * 和countHasReviewedByTime不同之处:
     * 只统计plan_review_progress中状态为known的单词
     * countHasKnownByTime 作为已认识的单词数量
     */
    public static int countHasKnownByTime(String auth, long time){
        int numberOfHasKnownInProgressByTime = 0;
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        int day = TimeUtils2.getDaysSince20132(time);
        Logger.debug(TAG, "numberOfHasKnownInProgressByTime:day = " + day);
        String sql = "SELECT COUNT(DISTINCT uwid) FROM plan_review_progress where auth = ? and day = ? and status = ?";
        String[] args = new String[] {auth, String.valueOf(day), "1"};
        synchronized (LOCK_KEY){
 	       Cursor cursor = null;
	       try{
	           SQLiteDatabase database = getDatabase();
	           cursor = database.rawQuery(sql, args);
	           if (DataBaseTool.hasRows(cursor)) {
                    cursor.moveToFirst();
                    numberOfHasKnownInProgressByTime = cursor.getInt(0);
	            }
	        }catch (Exception e){
	            Logger.error(TAG, e);
	        }finally{
	        	DataBaseTool.closeCursor(cursor);
	        }
        }
        return numberOfHasKnownInProgressByTime;
    }
 
     
     /** 正向计算最近五天每天的背诵单词数
      */
     public static List countKnownForDays(String auth, long time, int recent_days){
    	 List listNumberListOfHasKnownInProgressByTime = new ArrayList(recent_days);
          if (StringUtils.isEmpty(auth)) {
              auth = "0";
          }
          String sql = "SELECT COUNT(DISTINCT uwid) FROM plan_review_progress where auth = ? and day = ? and status = ?";
          synchronized (LOCK_KEY){
         	 Cursor cursor = null;
	         try{
	        	 SQLiteDatabase database = getDatabase();
        	     for (int n = -4; n < 1 ; n++) {
                    int day = TimeUtils2.getDaysSince20132(TimeUtils2.addDays(time, n));
        		    Logger.debug(TAG, "numberListOfHasKnownInProgressByTime:day = " + day);
	                String[] args = new String[] {auth, String.valueOf(day), "1"};
	        		cursor = database.rawQuery(sql, args);
                    int numberOfHasKnownInProgressByTime = 0;
                    if (DataBaseTool.hasRows(cursor)) {
                        cursor.moveToFirst();
                        numberOfHasKnownInProgressByTime = cursor.getInt(0);
                    }
                    listNumberListOfHasKnownInProgressByTime.add(numberOfHasKnownInProgressByTime);
                    DataBaseTool.closeCursor(cursor);
        	     }
	         }catch(Exception ex){
	            Logger.error(TAG, ex);
	         }finally{
	            DataBaseTool.closeCursor(cursor);
	         }
          }
            return listNumberListOfHasKnownInProgressByTime;
     }
    
   /**
    * 已经复习了几天
    */
    public static int countReviewDays(String auth){
        int days = 0;
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        String sql = "SELECT COUNT(DISTINCT day) FROM plan_review_progress where auth = ?";
        String[] args = new String[] {auth};
        synchronized (LOCK_KEY){
	       Cursor cursor = null;
           try{
        	   SQLiteDatabase database = getDatabase();
               cursor = database.rawQuery(sql, args);
               if (DataBaseTool.hasRows(cursor)){
                   cursor.moveToFirst();
                   days = cursor.getInt(0);
               }
            }catch (Exception e){
               Logger.error(TAG, e);
            }finally{
            	DataBaseTool.closeCursor(cursor);
            }
        }
        return days;
    }
     
     /**
      * status:1
known
2
 review
3
 unkown
      */

    /** 正试复习过得卡片记录
     */
    public static boolean recordWordReview(String auth, String uwid, int flag){
        if (uwid == null || uwid.length() == 0)return false;
        auth = (auth == null || auth.length() == 0) ? "": auth;
        long now = TimeUtils.getServerTimeSeconds();
        int day = TimeUtils2.getDaysSince20132(now);
        Logger.debug(TAG, "reviewWordWithTime:day = " + day);
        synchronized (LOCK_KEY){
	       Cursor cursor = null;
	       try{
           SQLiteDatabase database = getDatabase();
           String sql = "select status from plan_review_progress where auth=? and uwid=? and day=?;";
           String[] sqlArgs = new String[]{auth, uwid, String.valueOf(day)};
           cursor = database.rawQuery(sql, sqlArgs);
           if (DataBaseTool.hasRows(cursor)) {
               cursor.moveToFirst();
               if("2".equals(cursor.getString(0))){
            	   String status = "2";
                   if(flag == 1){
                	   updateFamiliarLevel( database,  auth,  uwid,  flag,  now,  false) ;
                	   status = "3";
                   }
            	   sql = "UPDATE plan_review_progress SET update_time=?,is_sync=?,status=? where uwid=? and auth=? and day=?;";
            	   Object[] updateArgs = new Object[]{now,"0", status,uwid,auth,day};
            	   database.execSQL(sql, updateArgs);
				}
           }else{
        	   DataBaseTool.closeCursor(cursor);
        	   String status = "2";
        	   if(flag == 1){
        		   status = "1";
        	   }
        	   sql = "INSERT INTO plan_review_progress(auth,uwid,day,status,is_sync,update_time) VALUES(?,?,?,?,?,?);";
        	   Object[] insertArgs = new Object[]{auth,uwid,day,status,"0", now};
        	   database.execSQL(sql, insertArgs);
        	   updateFamiliarLevel( database,  auth,  uwid,  flag,  now,  true);
           }
           } catch (Exception e) {
               Logger.error(TAG, e);
               return false;
           }finally{
		   	 DataBaseTool.closeCursor(cursor);
	       }
	       return true;
        }
    }
   
    /**
     * 统计初始化数据到plan_table 的单词
    */ 
     @Deprecated
    public static int countPlanWordsAtLevel(String auth, int level){
        if (StringUtils.isEmpty(auth))auth="0";
        synchronized (LOCK_KEY){
	       int numInLevel = 0;
		   String tableName = null;
         	Cursor cursor = null;
	       try {
				SQLiteDatabase database = getDatabase();
		        String sql = "SELECT tableName FROM categoery WHERE categoryId=? and auth=? and stat!=?";
		        String[] sqlArgs = new String[]{"1000", auth, "3"};
				cursor = database.rawQuery(sql, sqlArgs);
				if (DataBaseTool.hasRows(cursor)) {
					cursor.moveToFirst();
					tableName = cursor.getString(0);
				}
		        DataBaseTool.closeCursor(cursor);
				if (tableName == null) return 0;
				String compareSign = "=";
				String condition = "familiar_table.level" + compareSign + level;
				if (level == 1) {
					condition = "(" + condition + " OR familiar_table.level is NULL)";
				}
	        	String sql2 = "SELECT COUNT(plan_table.uwid) FROM plan_table LEFT JOIN familiar_table ON plan_table.uwid=familiar_table.uwid AND familiar_table.auth = ? " +
	        			"WHERE plan_table.stat != ? AND " + condition + ";";
				sql2 = sql2.replace("plan_table", tableName).replace("familiar_table", "familiar");
				cursor = database.rawQuery(sql2, new String[]{auth, "2"});
				if (DataBaseTool.hasRows(cursor)) {
				     cursor.moveToFirst();
				     numInLevel = cursor.getInt(0);
				 }
			} catch (Exception e) {
				Logger.error(TAG, e);
			}finally{
				DataBaseTool.closeCursor(cursor);
			}
	        return numInLevel;
        }
   }

    public static boolean isReviewFinished(String auth){
        if (StringUtils.isEmpty(auth))auth="0";
        synchronized (LOCK_KEY){
    	Cursor cursor = null;
    	String tableName = null;
    	int totalNotInLevelFive = 0;
        try{
		      SQLiteDatabase database = getDatabase();
		      String sql = "SELECT tableName FROM categoery WHERE categoryId=? and auth=? and stat!=?";
		      String[] sqlArgs = new String[]{"1000", auth, "3"};
		      cursor = database.rawQuery(sql, sqlArgs);
            if (DataBaseTool.hasRows(cursor)) {
		    	  cursor.moveToFirst();
		    	  tableName = cursor.getString(0);
		      }
        	  DataBaseTool.closeCursor(cursor);      	
		      if (tableName == null) return true;
		      String sql1 = "SELECT COUNT(plan_table.uwid) FROM plan_table LEFT JOIN familiar_table ON plan_table.uwid=familiar_table.uwid AND familiar_table.auth = ? WHERE plan_table.stat != ? AND (familiar_table.level != 5 or familiar_table.level is NULL)";
		      sql1 = sql1.replace("plan_table", tableName).replace("familiar_table", "familiar");
		      cursor = database.rawQuery(sql1, new String[]{auth, "2"});
		      if (DataBaseTool.hasRows(cursor)) {
                  cursor.moveToFirst();
                  totalNotInLevelFive = cursor.getInt(0);
              }
        }
		catch (Exception e) {
               Logger.error(TAG, e);
        } finally {
			DataBaseTool.closeCursor(cursor);
        }
	    return totalNotInLevelFive == 0;
       } 
   }
    
    /*
     * 统计复习过的单词中familiar表里level等于指定值的单词数(无记录按1计)
     * */
    @Deprecated
   public static int countReviewedWordsAtLevel(String auth, int level){
	   if (StringUtils.isEmpty(auth)) {
	       auth = "0";
	   }
	   Cursor cursor1 = null;
	   Cursor cursor2 = null;
	   int numberInLevel = 0;
       synchronized (LOCK_KEY){
		   try {
			   SQLiteDatabase database = getDatabase();
               String sql = "SELECT DISTINCT uwid FROM plan_review_progress where auth = ?;";
			   String[] sqlArgs = new String[]{auth};
			   cursor1 = database.rawQuery(sql, sqlArgs);
			   if (DataBaseTool.hasRows(cursor1)) {
                   cursor1.moveToFirst();
                   for (; !cursor1.isAfterLast(); cursor1.moveToNext()) {
                       String uwid = cursor1.getString(0);
                       cursor2 = database.rawQuery("SELECT level FROM familiar where uwid = ? and auth=?;", new String[]{uwid, auth});
                       int realLevel = 1;
                       if (DataBaseTool.hasRows(cursor2)) {
                           cursor2.moveToFirst();
                           realLevel = cursor2.getInt(0);
                       }
                       if(level == realLevel){
                           numberInLevel++;
                       }
                       DataBaseTool.closeCursor(cursor2);
                   }
               }
		   } catch (Exception e) {
			   Logger.error(TAG, e);
			   numberInLevel = 0;
		   } finally {
			   DataBaseTool.closeCursor(cursor1);
			   DataBaseTool.closeCursor(cursor2);
		   }
	   }
       return numberInLevel;
    }
    
    public static List countWordsPerLevel(String auth){
        Cursor cursor = null;
        Cursor cursor2 = null;
        List<Integer> numberInLevel =new ArrayList(5);
        numberInLevel.add(0); 
        numberInLevel.add(0); 
        numberInLevel.add(0);
        numberInLevel.add(0);
        numberInLevel.add(0);
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        synchronized (LOCK_KEY){
			try {
				SQLiteDatabase database = getDatabase();
				String sql = "SELECT DISTINCT uwid FROM plan_review_progress where auth = ?;";
				String[] sqlArgs = new String[]{auth};
				cursor = database.rawQuery(sql, sqlArgs);
				if (DataBaseTool.hasRows(cursor)) {
				    cursor.moveToFirst();
				    while (!cursor.isAfterLast()) {
				         String uwid = cursor.getString(0);
				         cursor2 = database.rawQuery("SELECT level FROM familiar where uwid = ? and auth =?;", new String[]{uwid, auth});
				         int real_level = 0;
				         if (DataBaseTool.hasRows(cursor2)) {
				            cursor2.moveToFirst();
				             real_level = cursor2.getInt(0) - 1;
				         }
				     numberInLevel.set(real_level, numberInLevel.get(real_level) + 1);
				     DataBaseTool.closeCursor(cursor2);
				     cursor.moveToNext();
				     }
				} 
			} catch (Exception ex) {
			    Logger.error(TAG, ex);
			}finally{
				DataBaseTool.closeCursor(cursor);
				DataBaseTool.closeCursor(cursor2);
			}
		}
       return numberInLevel;
    }

}
