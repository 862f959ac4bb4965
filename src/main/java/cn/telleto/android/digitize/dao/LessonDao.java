/*
 * Stores each user's lesson learning state in an SQLCipher-encrypted SQLite file and uses that
 * state to annotate lesson JSON. All methods share one static connection, which getDatabase opens
 * lazily; the other public methods that query it synchronize on LOCK_NAME. recordWordLearned
 * raises word counts in lesson_word, then marks the lesson done in the lesson table and, level by
 * level, its ancestors. getDoneLessonKeys and getDoneWordIds read those marks back, and
 * annotateLessons copies them into has_done, total and done_count fields. An empty user id is
 * stored and queried as "0", and updateAuth later reassigns those rows to a real user.
 */
package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.lesson.LessonHtmlBuilder;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class LessonDao
{
	private static String TAG="DaoLesson";
	/**
	 * Shared by every method; it is null until the first getDatabase call and again after close.
	 */
	private static SQLiteDatabase db=null;
	public static final String LOCK_NAME="lessondb_lock";
	
	public static SQLiteDatabase getDatabase()
	{
		// Also reopens when the handle was closed elsewhere. This method does not lock, so callers
		// hold LOCK_NAME around it.
		if(db==null || !db.isOpen())
		{
			db=DataBaseTool.openWithDefaultKey("lesson.db");
		}
		return db;
	}
	
	public static void close()
	{
		synchronized(LOCK_NAME)
		{
			if(db!=null)
			{
				db.close();
			}
			// Clearing the field makes the next getDatabase open a fresh connection instead of
			// returning a closed one.
			db=null;
		}
	}
	
	private static void endTransaction()
	{
		if(db!=null && db.inTransaction())
		{
			db.endTransaction();
		}
	}
	
	// 将未登录用户（auth为"0"）的课程数据全部分配给当前用户
	public static void updateAuth(String sth)
	{
		// 当前用户ID
		if(StringUtils.isEmpty(sth))
		{
			// With an empty id this becomes "0", so each update below assigns "0" to rows already
			// holding "0".
			sth="0";
		}
		
		synchronized(LOCK_NAME)
		{
			// Each table gets its own try with no transaction, so a failure on one table is logged
			// and the other tables are still updated.
			try
			{
				getDatabase().execSQL("update lesson set auth=? where auth=?;", new Object[]{sth,"0"});
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
		
			try
			{
				getDatabase().execSQL("update lesson_download set auth=? where auth=?;", new Object[]{sth,"0"});
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}

			try
			{
				getDatabase().execSQL("update lesson_word set auth=? where auth=?;", new Object[]{sth,"0"});
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
		}
	}

	// 根据学习记录为课程分类树和详情标注学习状态（包括单词是否已学习）
	public static JSONObject annotateLessons(String sth, JSONObject json)
	{
		// Modifies json in place and returns that same object. A "lessons" array and a "lesson"
		// object may both be present, and both are annotated.
		try
		{
			JSONArray arrLessons=JsonHelper.getJsonArray(json, "lessons");
			if(arrLessons != null)
			{
				JSONArray LearnInfoList=annotateLessonArray(sth, arrLessons);
				if(LearnInfoList!=null)
				{
					json.put("lessons", LearnInfoList);
				}
			}
			
			JSONObject joLesson=JsonHelper.getJsonObject(json, "lesson");
			if(joLesson!=null)
			{
				JSONObject LearnInfo=annotateLesson(sth, joLesson);
				if(LearnInfo!=null)
				{
					json.put("lesson", LearnInfo);
				}
			}
		}
		catch(Exception e)
		{
			Logger.error(TAG,e);
		}
		return json;
	}
	
	private static JSONArray annotateLessonArray(String sth, JSONArray lessonList)
	{
		try
		{
			if(lessonList!=null)
			{
				// Queried once for each array level, including each nested level reached through
				// sub_lesson. A null result marks every entry "0".
				Set doneKeys=getDoneLessonKeys(sth);
	
				String lessonKey;
				for(int i=0;i<lessonList.length();i++)
				{
					JSONObject joLesson=lessonList.getJSONObject(i);
					// 标记课程本身是否已全部学完
					lessonKey=JsonHelper.getString(joLesson, "lesson_key");
					if(doneKeys!=null && doneKeys.contains(lessonKey))
					{
						joLesson.put("has_done", "1");
					}
					else
					{
						joLesson.put("has_done", "0");
					}
					// 对子课程递归标注
					JSONObject joSub=JsonHelper.getJsonObject(joLesson, "sub_lesson");
					if(joSub!=null)
					{
						// Both branches make the same recursive call. A sub_lesson holding neither
						// "lesson" nor "lessons" is stored back unchanged.
						if(JsonHelper.getJsonObject(joSub, "lesson")!=null)
						{
							joSub=annotateLessons(sth, joSub);
						}
						else if(JsonHelper.getJsonArray(joSub, "lessons")!=null)
						{
							joSub=annotateLessons(sth, joSub);
						}
						joLesson.put("sub_lesson", joSub);
					}
				}
			}
		}
		catch(Exception e)
		{
			Logger.error(TAG,e);
		}
		return lessonList;
	}
	
	private static JSONObject annotateLesson(String sth, JSONObject json)
	{
		if(json!=null)
		{
			try
			{
				String lessonKey=JsonHelper.getString(json, "lesson_key");
				
				JSONArray arrWords=JsonHelper.getJsonArray(json, "words");
				if(arrWords!=null)
				{
					// "total","done_count"记录标出本层的学习情况
					Set words=getDoneWordIds(sth, lessonKey);
					// doneCount counts this lesson's done rows in the database and does not match
					// them against the ids in the array.
					int doneCount=words==null?0:words.size();
					json.put("total", arrWords.length());
					json.put("done_count", doneCount);
					
					// For example, 4 words with 4 done rows gives "1". An empty words array with
					// no done rows gives 0 == 0, which is also "1".
					if(arrWords.length()==doneCount)
					{
						json.put("has_done", "1");
					}
					else
					{
						json.put("has_done", "0");
					}
					
					String uwid;
					for(int i=0;i<arrWords.length();i++)
					{
						JSONObject joWord=arrWords.getJSONObject(i);
						// 标出单词是否已学完
						uwid=JsonHelper.getString(joWord, "uwid");
						if(words!=null && words.contains(uwid))
						{
							joWord.put("has_done", "1");
						}
						else
						{
							joWord.put("has_done", "0");
						}
					}
				}
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
		}
		return json;
	}
	
	public static Set getDoneLessonKeys(String sth)
	{
		if(StringUtils.isEmpty(sth))
		{
			sth="0";
		}

		synchronized(LOCK_NAME)
		{
			Cursor c=null;
			try
			{
				Set ret=null;
				// Returns null, not an empty set, when no lesson is done or when the query fails,
				// so callers must check for null.
				c=getDatabase().rawQuery("select lesson_key from lesson where auth=? and has_done=?", new String[]{sth,"1"});
				if(DataBaseTool.hasRows(c))
				{
					ret=new HashSet();
					String sRet;
	
					c.moveToFirst();
					while(!c.isAfterLast())
					{
						sRet=c.getString(0);
						ret.add(sRet);
						c.moveToNext();
					}
				}
				return ret;
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
			finally
			{
				DataBaseTool.closeCursor(c);
			}
			return null;
		}
	}
	
	public static boolean isLessonDone(String sth, String key)
	{
		if(StringUtils.isEmpty(sth))
		{
			sth="0";
		}
		
		Cursor c=null;
		synchronized(LOCK_NAME)
		{
			try
			{
				c=getDatabase().rawQuery("select lesson_key from lesson where auth=? and lesson_key=? and has_done=?", new String[]{sth,key,"1"});
				return DataBaseTool.hasRows(c);
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
			finally
			{
				DataBaseTool.closeCursor(c);
			}
			return false;
		}
	}
	
	/**
	 * Records one more sighting of a word, then walks upward through the lesson tree. The word is
	 * done once its count reaches the threshold from LocalDictSearch. The lesson is done once its
	 * done words reach the total from LessonHtmlBuilder. Each ancestor is done once all its direct
	 * children have lesson rows.
	 */
	public static void recordWordLearned(String sth, String SoughtKey, String SoughtWid)
	{
		if(StringUtils.isEmpty(sth))
		{
			sth="0";
		}
		
		Cursor c=null;

		synchronized(LOCK_NAME)
		{
			try
			{
				SQLiteDatabase dbh=getDatabase();
				
				// 记录本次学习
				c=dbh.rawQuery("select * from lesson_word where auth=? and lesson_key=? and uwid=?", new String[]{sth,SoughtKey,SoughtWid});
				boolean has_done=false;
				if(DataBaseTool.hasRows(c))
				{
					// 更新，累加本次单词出现次数
					c.moveToFirst();
					int count=c.getInt(c.getColumnIndex("count"));
					count++;
					
					LocalDictSearch Scanner=LocalDictSearch.getInstance();
					// has_done is recomputed on every call. With a threshold of 3, the first call
					// inserts count 1, the second stores 2, and the third stores 3 and flips
					// has_done to "1".
					if(count>=Scanner.getLessonLearnCount(SoughtWid))
					{
						has_done=true;
					}
					dbh.execSQL("update lesson_word set has_done=?, count=? where auth=? and lesson_key=? and uwid=?",
							new Object []{has_done?"1":"0", count, sth, SoughtKey, SoughtWid});
				}
				else
				{
					// 新建，首次学习本词
					int LearnCount=1;
					
					LocalDictSearch Scanner=LocalDictSearch.getInstance();
					if(LearnCount>=Scanner.getLessonLearnCount(SoughtWid))
					{
						has_done=true;
					}
		            
		            dbh.execSQL("insert into lesson_word(auth,lesson_key,uwid,count,has_done) values(?,?,?,?,?);",
		            		new Object []{sth, SoughtKey, SoughtWid, LearnCount, has_done?"1":"0"});
				}
				DataBaseTool.closeCursor(c);

				// 看本课单词是否已全部学完
				int total=LessonHtmlBuilder.countWords(SoughtKey);
				int newly_done=0;
	            c=dbh.rawQuery("select count(*) from lesson_word where auth=? and lesson_key=? and has_done=?", new String[]{sth,SoughtKey,"1"});
				if(DataBaseTool.hasRows(c))
				{
					c.moveToFirst();
					newly_done=c.getInt(0);
				}
				DataBaseTool.closeCursor(c);
				// Returns early while any word of the lesson is still below its threshold, so no
				// lesson or ancestor row is written.
				if(newly_done<total)
				{
					return;
				}
				
	            // 记录本课完成
	            c=dbh.rawQuery("select * from lesson where auth=? and lesson_key=?", new String[]{sth,SoughtKey});
	            // Inserts a done row only when this user has no row for the key; an existing row
	            // is left as it is.
	            if(!DataBaseTool.hasRows(c))
	            {
		            dbh.execSQL("insert into lesson(auth,lesson_key,has_done) values(?,?,?);",
		            		new Object []{sth,SoughtKey,"1"});
	            }
	            DataBaseTool.closeCursor(c);
	            // 从下到上逐级查看上层是否已全部完成
	            for(String FatherKey : (List<String>)DictIndexUtils.listAncestorKeys(SoughtKey))
	            {
        			// countChildLessons counts direct-child rows whatever their has_done value.
        			// For example, a parent with 3 child keys and 3 child rows is marked done.
        			int subLearnedCount=countChildLessons(dbh, sth, FatherKey);
        			int subCount=DictIndexUtils.listChildKeys(FatherKey).size();
        			
        			// 下层所有子节点都完成
        			if(subLearnedCount!=0 && subCount!=0 && subCount==subLearnedCount)
        			{
        				// 记录本层完成
    		            c=dbh.rawQuery("select * from lesson where auth=? and lesson_key=?", new String[]{sth,FatherKey});
    		            if(!DataBaseTool.hasRows(c))
    		            {
    			            dbh.execSQL("insert into lesson(auth,lesson_key,has_done) values(?,?,?);",
    			            		new Object []{sth,FatherKey,"1"});
    		            }
    		            else
    		            {
    			            dbh.execSQL("update lesson set has_done=? where auth=? and lesson_key=?;",
    			            		new Object []{"1",sth,FatherKey});
    		            }
    		            DataBaseTool.closeCursor(c);
    		            // 继续向上层遍历
        			}
        			else
        			{
        				// Stops at the first ancestor that is not complete, so ancestors after it
        				// in the list are not examined on this call.
        				break;
        			}
	            }
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
			finally
			{
				// c is reassigned after each query, so this closes whichever cursor was still open
				// when an exception left the try.
				DataBaseTool.closeCursor(c);
			}
		}
	}
	
	// 父节点在lesson表中已有记录的直接子节点个数
	private static int countChildLessons(SQLiteDatabase dbh, String auth, String SoughtKey)
	{
		// A null or empty list from the query counts as 0 children.
		List Keys=queryLessonKeysWithPrefix(dbh, auth, SoughtKey);
		return !StringUtils.isEmptyList(Keys)?Keys.size():0;
	}
	
	// 通过关键字前缀，查找父节点在lesson表中的直接子节点的关键字
	private static List queryLessonKeysWithPrefix(SQLiteDatabase dbh, String auth, String SoughtKey)
	{
		Cursor c=null;
		
		List Keys=null;
		List ret=null;
		// Takes no lock of its own and relies on the caller's LOCK_NAME. The prefix match also
		// returns the key itself and deeper descendants, and isDirectChild below filters these
		// out.
		c =dbh.rawQuery("select lesson_key from lesson where auth=? and lesson_key LIKE ?;",
				new String[]{auth, SoughtKey+"%"});
		if(DataBaseTool.hasRows(c))
		{
			Keys=new ArrayList();
			String key;
			c.moveToFirst();
			while(!c.isAfterLast())
			{
				key=c.getString(0);
				Keys.add(key);
				c.moveToNext();
			}
		}
		DataBaseTool.closeCursor(c);
		
		if(!StringUtils.isEmptyList(Keys))
		{
			ret=new ArrayList();
			for(int i=0;i<Keys.size();i++)
			{
				String key=(String)Keys.get(i);
				if(DictIndexUtils.isDirectChild(SoughtKey,key))
				{
					ret.add(key);
				}
			}
		}
		// Returns null when no row matches the prefix.
		return ret;
	}
	
	public static List getLearnedWordIds(String sth, String SoughtKey)
	{
		if(StringUtils.isEmpty(sth))
		{
			sth="0";
		}

		synchronized(LOCK_NAME)
		{
			Cursor c=null;
			try
			{
				List ret=null;
				// count>0 selects words seen at least once. getDoneWordIds instead selects words
				// that reached their learn threshold.
				c=getDatabase().rawQuery("select uwid from lesson_word where auth=? and lesson_key=? and count>?", new String[]{sth,SoughtKey,"0"});
				if(DataBaseTool.hasRows(c))
				{
					ret=new ArrayList();
					String uwid;
	
					c.moveToFirst();
					while(!c.isAfterLast())
					{
						uwid=c.getString(0);
						ret.add(uwid);
						c.moveToNext();
					}
				}
				return ret;
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
			finally
			{
				DataBaseTool.closeCursor(c);
			}
			return null;
		}
	}
	
	public static Set getDoneWordIds(String sth, String SoughtKey)
	{
		if(StringUtils.isEmpty(sth))
		{
			sth="0";
		}

		synchronized(LOCK_NAME)
		{
			Cursor c=null;
			try
			{
				Set ret=null;
				// Returns null when no word is done or the query fails; annotateLesson treats that
				// as zero done.
				c=getDatabase().rawQuery("select uwid from lesson_word where auth=? and lesson_key=? and has_done=?", new String[]{sth,SoughtKey,"1"});
				if(DataBaseTool.hasRows(c))
				{
					ret=new HashSet();
					String uwid;
	
					c.moveToFirst();
					while(!c.isAfterLast())
					{
						uwid=c.getString(0);
						ret.add(uwid);
						c.moveToNext();
					}
				}
				return ret;
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
			finally
			{
				DataBaseTool.closeCursor(c);
			}
			return null;
		}
	}
	
	public static boolean isLessonDownloaded(String sth, String lesson_key)
	{
		if(StringUtils.isEmpty(sth))
		{
		}
		
		Cursor c=null;
		synchronized(LOCK_NAME)
		{
			try
			{
				c=getDatabase().rawQuery("select lesson_key from lesson_download where lesson_key=? and has_download=?", new String[]{lesson_key,"1"});
				return DataBaseTool.hasRows(c);
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
			finally
			{
				DataBaseTool.closeCursor(c);
			}
			return false;
		}
	}
	
	public static boolean markLessonDownloaded(String sth, String lesson_key)
	{
		if(StringUtils.isEmpty(sth))
		{
			sth="0";
		}
		Cursor c=null;
		synchronized(LOCK_NAME)
		{
			try
			{
				SQLiteDatabase dbh=getDatabase();
				c=dbh.rawQuery("select lesson_key from lesson_download where auth=? and lesson_key=? and has_download=?", new String[]{sth,lesson_key,"1"});
				if(!DataBaseTool.hasRows(c))
				{
					dbh.execSQL("insert into lesson_download(auth,lesson_key,has_download) values(?,?,?);",
							new Object []{sth,lesson_key,"1"});
				}
				else
				{
					// Returns true after either the insert or the update, and false only when an
					// exception was logged.
					dbh.execSQL("update lesson_download set has_download=? where auth=? and lesson_key=?;",
							new Object []{"1",sth,lesson_key});
				}
				DataBaseTool.closeCursor(c);
				
				return true;
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
			finally
			{
				DataBaseTool.closeCursor(c);
			}
			return false;
		}
	}
	
	public static int getProgressIndex(String sth, String lesson_key)
	{
		if(StringUtils.isEmpty(sth))
		{
			sth="0";
		}
		Cursor c=null;
		synchronized(LOCK_NAME)
		{
			try
			{
				SQLiteDatabase dbh=getDatabase();
				// Returns 0 when this user has no progress row for the lesson or when the query
				// fails.
				c=dbh.rawQuery("select progress_index from lesson_progress where lesson_key=? and auth=?", new String[]{lesson_key,sth});
				if(DataBaseTool.hasRows(c))
				{
					c.moveToFirst();
					return c.getInt(0);
				}
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
			finally
			{
				DataBaseTool.closeCursor(c);
			}
			return 0;
		}
	}
	
	public static void saveProgress(String sth, String lesson_key, int submitCount)
	{
		if(StringUtils.isEmpty(sth))
		{
			sth="0";
		}
		Cursor c=null;
		synchronized(LOCK_NAME)
		{
			try
			{
				SQLiteDatabase dbh=getDatabase();
				c=dbh.rawQuery("select progress_index from lesson_progress where auth=? and lesson_key=?", new String[]{sth,lesson_key});
				if(!DataBaseTool.hasRows(c))
				{
					// The first save stores index 1 and each later save adds one, so three saves
					// leave progress_index at 3. progress_count is overwritten with submitCount
					// every time.
					dbh.execSQL("insert into lesson_progress(auth,lesson_key,progress_index,progress_count) values(?,?,?,?);",
							new Object []{sth,lesson_key,1,submitCount});
				}
				else
				{
					c.moveToFirst();
					int value=c.getInt(0);
					value++;
					dbh.execSQL("update lesson_progress set progress_index=?, progress_count=? where auth=? and lesson_key=?;",
							new Object []{value,submitCount,sth,lesson_key});
				}
				DataBaseTool.closeCursor(c);
			}
			catch(Exception e)
			{
				Logger.error(TAG,e);
			}
			finally
			{
				DataBaseTool.closeCursor(c);
			}
		}
	}
}
