/*
 * Builds lists of WordState objects around InsideData. parseSuggestions decodes newline-separated
 * lines with LocalDictParser.parseWord, and lookupSuggestions searches each id in the
 * LocalDictSearch singleton.
 */
package cn.telleto.android.digitize.parser;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.suggestion.WordState;
import cn.telleto.android.digitize.tools.BitUtil;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SuggestionParser {


	public static List parseSuggestions(String data){
		List wordStateList = null;
		// Empty input returns null, not an empty list.
		if(StringUtils.isEmpty(data))
			return wordStateList;
		try{
			String[] items = data.split("\n");
			if(items != null && items.length > 0){
				wordStateList = new ArrayList();
				for(int i = 0;i <items.length;i++){
					Word word = LocalDictParser.parseWord(items[i]);
					if(word != null){
						InsideData suggestData = word.getInsideData();
						if(suggestData != null){
							WordState wordState = new WordState();
							wordState.setInsideData(suggestData);
							wordStateList.add(wordState);
						} else {
							// The first parsed word without InsideData ends the scan and returns
							// the states gathered so far; lines that parse to null are only
							// skipped.
							return wordStateList;
						}
					}
				}
			}
		}catch(Exception e){
			Logger.error("SuggestionParser", e);
			// Any exception discards the partial list and returns null.
			wordStateList = null;
		}
		return wordStateList;
	}

	/**
	 * Each element is cast to String, so vuList must hold only strings, and a null vuList throws.
	 * Ids with no word or no InsideData are skipped.
	 */
	public static List lookupSuggestions(List vuList){
		List suggestList = new ArrayList();
		Iterator iter = vuList.iterator();
		while(iter.hasNext()) {
			String vuId = (String)iter.next();
			String searchId = vuId;
			
			if("wys_yysjchzjh".equals("oxford_necdict")){
				searchId = BitUtil.stripHighBit(vuId);
			}
			
			Word word = LocalDictSearch.getInstance().searchByUwid(searchId);
			if(word == null)
				continue;
            InsideData insideData = word.getInsideData();
            if(insideData == null)
            	continue;
            
            if("wys_yysjchzjh".equals("yw_xfh")){
            //补充下层数据的def
            if(insideData.getDef() == null && !StringUtils.isEmpty(insideData.getParentId()))
            {
            	Word parentWord = LocalDictSearch.getInstance().searchByUwid(insideData.getParentId());
            	if(parentWord == null)
            		continue;
            	
            	InsideData parentData = parentWord.getInsideData();
            	if(parentData != null){
            		insideData.setDef(parentData.getDef());
            	}
            }
            }
            
            
			WordState wordState = new WordState();
			// setWid is called on the InsideData object the search returned, giving it the id
			// exactly as it appears in vuList.
			insideData.setWid(vuId);
			wordState.setInsideData(insideData);
			suggestList.add(wordState);
		}
		return suggestList;
	}
}
