/*
 * Maps one JSON word record onto an ItemInfo, copying its scalar keys through JsonHelper and
 * turning the sub_id and child arrays into string lists.
 */
package cn.telleto.android.digitize.parser;

import cn.telleto.android.digitize.model2.ItemInfo;
import cn.telleto.android.digitize.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordParser {

	private static final String TAG = WordParser.class.getSimpleName();

	public static ItemInfo parseWord(String data){
		ItemInfo wordInfo = null;
		try{
			List<String> subList = null;
			List<String> childList = null;

			JSONObject dict = JsonHelper.parseJsonObject(data);
			// A record that does not parse gives a null dict and a null result. A later failure is
			// logged and also yields null, since wordInfo is created only after every read has
			// succeeded.
			if(dict != null){
				String uwid = JsonHelper.getString(dict, "id");
				int type = JsonHelper.getInt(dict, "type");
				String word = JsonHelper.getString(dict, "word");
				String parentId = JsonHelper.getString(dict, "parent_id");
				// The "id" key goes to setIcon and the "uwid" key goes to setAuthor, whatever the
				// local variable names suggest.
				String vuId = JsonHelper.getString(dict, "uwid");
				int number = JsonHelper.getInt(dict, "number");
				String desc = JsonHelper.getString(dict, "description");
				JSONArray subArr = JsonHelper.getJsonArray(dict,"sub_id");
				JSONArray childArr = JsonHelper.getJsonArray(dict, "child");

				// A missing array leaves its list null rather than empty, and ItemInfo receives
				// that null.
				if(subArr != null){
					subList = new ArrayList<String>();
					for (int i = 0; i < subArr.length(); i++) {
						String sub = subArr.getString(i);
						subList.add(sub);
					}
				}

				if(childArr != null){
					childList = new ArrayList<String>();
					for (int i = 0; i < childArr.length(); i++) {
						String child = childArr.getString(i);
						childList.add(child);
					}
				}

				wordInfo = new ItemInfo();
				wordInfo.setIcon(uwid);
				wordInfo.setSortOrder(type);
				wordInfo.setTitle(word);
				wordInfo.setPublisher(parentId);
				wordInfo.setAuthor(vuId);
				wordInfo.setVersion(number);
				wordInfo.setSummary(desc);
				wordInfo.setOptions(subList);
				wordInfo.setChoices(childList);
			}
		}catch(Exception e){
			Logger.error(TAG, e);
		}
		return wordInfo;
	}
}
