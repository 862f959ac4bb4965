/*
 * Turns cached dictionary lines into model objects. The word, memo and detail parsers, and
 * parseInsideDataLine, split a line of key, tab, id, tab, payload on its first two tabs.
 * parseInsideDataLine hands the payload to parseInsideData, which reads the JSON through
 * JsonHelper and builds pronunciations from one of two layouts. A line lacking two tabs gives
 * null, or the object passed in unchanged, and exceptions are logged rather than thrown.
 */
package cn.telleto.android.digitize.parser;

import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.dictionary.WordStroke;
import cn.telleto.android.digitize.inside.InsideAssistData;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.inside.InsidePronounce;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.memolist.MemoDetail;
import cn.telleto.android.digitize.storage.AppConstants;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalDictParser {
  private static final String LOG_TAG = "LocalDictParser";

  public static Word parseWord(String dataLine) {
    Word word = null;
    try {
      // For "k\tid\t{...}", p1 and p2 are the two tab positions; the key is "k" and the payload is
      // everything after p2, later tabs included. Adjacent tabs (p2 - p1 == 1) leave the id unset
      // rather than empty.
      int p1 = dataLine.indexOf('\t');
      int p2 = dataLine.indexOf('\t', p1 + 1);
      if (p1 != -1 && p2 != -1) {
        word = new Word();
        word.setKey(dataLine.substring(0, p1));
        if (p2 - p1 > 1) {
          word.setUwid(dataLine.substring(p1 + 1, p2));
        }
        word.setInsideJsonData(dataLine.substring(p2 + 1));
      }
    } catch (Exception e) {
      word = null;
      Logger.logException(LOG_TAG, e);
    }
    return word;
  }

  /**
   * Fills the caller's Word in place and returns it. A line without two tabs leaves it untouched,
   * a null word gives null, and an exception such as a null line also returns null.
   */
  public static Word parseWordInto(Word word, String dataLine) {
    Word data = null;
    if (word != null) {
      try {
        int p1 = dataLine.indexOf('\t');
        int p2 = dataLine.indexOf('\t', p1 + 1);
        if (p1 != -1 && p2 != -1) {
          word.setKey(dataLine.substring(0, p1));
          if (p2 - p1 > 1) {
            word.setUwid(dataLine.substring(p1 + 1, p2));
          }
          word.setInsideJsonData(dataLine.substring(p2 + 1));
        }
      } catch (Exception e) {
        word = null;
        Logger.logException(LOG_TAG, e);
      }
      data = word;
    }
    return data;
  }

  public static MemoItem parseMemoItem(String dataLine) {
    MemoItem item = null;
    try {
      int p1 = dataLine.indexOf('\t');
      int p2 = dataLine.indexOf('\t', p1 + 1);
      if (p1 != -1 && p2 != -1) {
        item = new MemoItem();
        item.setKey(dataLine.substring(0, p1));
        if (p2 - p1 > 1) {
          item.setWid(dataLine.substring(p1 + 1, p2));
        }
        item.setData(dataLine.substring(p2 + 1));
      }
    } catch (Exception e) {
      item = null;
      Logger.logException(LOG_TAG, e);
    }
    return item;
  }

  /**
   * When both tabs are found a new MemoItem is created and the argument is not used; otherwise the
   * argument comes back as passed.
   */
  public static MemoItem parseMemoItemInto(MemoItem data, String dataLine) {
    try {
      int p1 = dataLine.indexOf('\t');
      int p2 = dataLine.indexOf('\t', p1 + 1);
      if (p1 != -1 && p2 != -1) {
        data = new MemoItem();
        data.setKey(dataLine.substring(0, p1));
        if (p2 - p1 > 1) {
          data.setWid(dataLine.substring(p1 + 1, p2));
        }
        data.setData(dataLine.substring(p2 + 1));
      }
    } catch (Exception e) {
      data = null;
      Logger.logException(LOG_TAG, e);
    }
    return data;
  }


  /**
   * 把缓存的数据解析成一个对象
   */
  public static MemoDetail parseDetailInto(MemoDetail data, String dataLine) {
    try {
      int p1 = dataLine.indexOf('\t');
      int p2 = dataLine.indexOf('\t', p1 + 1);
      if (p1 != -1 && p2 != -1) {
        // Only the payload after the second tab is kept, as the word URL; a null data object
        // throws here and the method returns null.
        data.setWordUrl(dataLine.substring(p2 + 1));
      }
    } catch (Exception e) {
      data = null;
      Logger.logException(LOG_TAG, e);
    }
    return data;
  }

  /**
   * key becomes the stroke's word, and the three fields default to "" when absent. The stroke is
   * returned only if its check() accepts it.
   */
  public static WordStroke parseWordStroke(String key, String dataLine) {
    WordStroke stroke = null;
    if (!StringUtils.isEmpty(dataLine)) {
      try {
        JSONObject object = JsonHelper.parseJsonObject(dataLine);
        if (object != null) {
          WordStroke newStroke = new WordStroke();
          newStroke.word = key;
          newStroke.sorder = JsonHelper.getString(object, "sorder");
          newStroke.pinyins = JsonHelper.getString(object, "pinyins");
          newStroke.cvec = JsonHelper.getString(object, "cvec");
          if (newStroke.check()) {
            stroke = newStroke;
          }
        }
      } catch (Exception e) {
        Logger.logException(LOG_TAG, e);
      }
    }
    return stroke;
  }

  /**
   * 每行格式为 "值\t键\n"
   */
  public static Map parseKeyValueMap(String dataLine) {
    // Walks the text one newline-terminated line at a time, mapping the part after the tab to the
    // part before it: "a\t1\nb\t2\n" gives {1=a, 2=b}. Parsing stops at the first line with no tab
    // before its newline, since p1 then lands past p2. A last line lacking a newline is dropped,
    // and a repeated key keeps the later value.
    Map map = new HashMap();
    if (!StringUtils.isEmpty(dataLine)) {
      int p0 = 0;
      while (true) {
        int p1 = dataLine.indexOf("\t", p0);
        int p2 = dataLine.indexOf("\n", p0);
        if (p1 != -1 && p2 != -1 && p1 < p2) {
          map.put(dataLine.substring(p1 + 1, p2), dataLine.substring(p0, p1));
          p0 = p2 + 1;
        } else {
          break;
        }
      }
    }
    return map;
  }

  public static InsideData parseInsideData(String dataLine) {
    InsideData data = null;
    JSONObject object = JsonHelper.parseJsonObject(dataLine);
    if (object != null) {
      data = new InsideData();
      String type = JsonHelper.getString(object, "type");
      String parentId = JsonHelper.getString(object, "parentID");
      String wid = JsonHelper.getString(object, "uwid");

      String key = JsonHelper.getString(object, "key");
      String word = JsonHelper.getString(object, "word");
      String def = JsonHelper.getString(object, "def");
      String prev = JsonHelper.getString(object, "prev");
      String next = JsonHelper.getString(object, "next");
      List pronounceList = null;
      // The flag picks the pronunciation layout: a JSON array whose entries carry the text in
      // "symbol", or a number-keyed object whose entries carry it in "pinyin" and are read in
      // numeric key order.
      if (AppConstants.PRON_AS_ARRAY) {
        pronounceList = parsePronounceArray(JsonHelper.getJsonArray(object,
          "pron"));
      } else {
        pronounceList = parsePronounceList(JsonHelper.getJsonObject(object,
          "pron"));
      }

      data.setType(type);
      data.setParentId(parentId);
      data.setWid(wid);
      data.setKey(key);
      data.setWord(word);
      data.setDef(def);
      data.setPrev(prev);
      data.setNext(next);
      data.setPronounceList(pronounceList);
      // The raw JSON line is kept alongside the parsed fields; the whole object is discarded when
      // check() rejects it.
      data.setData(dataLine);
      if (!data.check()) {
        data = null;
      }
    }
    return data;
  }

  /**
   * An entry that is not an object throws from getJSONObject and discards the whole list. The list
   * is created lazily, so it is null rather than empty when no entry passes check().
   */
  private static List parsePronounceList(JSONObject object) {
    List pronounceList = null;
    if (object != null) {
      try {
        JSONArray keys = JsonHelper.sortedKeys(object);
        if (keys != null && keys.length() > 0) {
          for (int i = 0; i < keys.length(); i++) {
            JSONObject pronounceObject = object.getJSONObject(keys
              .getString(i));
            InsidePronounce pronounce = new InsidePronounce();
            pronounce.setLang(JsonHelper.getString(pronounceObject, "lang"));
            pronounce.setScode(JsonHelper.getString(pronounceObject, "scode"));
            pronounce.setSymbol(JsonHelper
              .getString(pronounceObject, "pinyin"));
            pronounce.setVersion(JsonHelper.getString(pronounceObject, "v"));
            pronounce.setAw(JsonHelper.getString(pronounceObject, "aw"));
            if (pronounce.check()) {
              if (pronounceList == null) {
                pronounceList = new ArrayList();
              }
              pronounceList.add(pronounce);
            }
          }
        }
      } catch (Exception e) {
        Logger.logException(LOG_TAG, e);
        pronounceList = null;
      }
    }
    return pronounceList;
  }

  private static List parsePronounceArray(JSONArray array) {
    List pronounceList = null;
    if (array != null) {
      try {

        for (int i = 0; i < array.length(); i++) {

          // A non-object element gives null here; getString then catches the failure and returns
          // "", so that entry has all fields empty and stays only if check() accepts it.
          JSONObject pronounceObject = JsonHelper.getJsonObjectAt(array, i);
          InsidePronounce pronounce = new InsidePronounce();
          pronounce.setLang(JsonHelper.getString(pronounceObject, "lang"));
          pronounce.setScode(JsonHelper.getString(pronounceObject, "scode"));
          pronounce.setSymbol(JsonHelper.getString(pronounceObject, "symbol"));
          pronounce.setVersion(JsonHelper.getString(pronounceObject, "v"));
          pronounce.setAw(JsonHelper.getString(pronounceObject, "aw"));
          if (pronounce.check()) {
            if (pronounceList == null) {
              pronounceList = new ArrayList();
            }
            pronounceList.add(pronounce);
          }
        }

      } catch (Exception e) {
        Logger.logException(LOG_TAG, e);
        pronounceList = null;
      }
    }
    return pronounceList;
  }

  /**
   * The first two fields are skipped; only the payload after the second tab is parsed.
   */
  public static InsideData parseInsideDataLine(String dataLine) {
    InsideData data = null;
    try {
      int p1 = dataLine.indexOf('\t');
      int p2 = dataLine.indexOf('\t', p1 + 1);
      if (p1 != -1 && p2 != -1) {
        data = parseInsideData(dataLine.substring(p2 + 1));
      }
    } catch (Exception e) {
      Logger.logException(LOG_TAG, e);
    }
    return data;
  }

  public static InsideAssistData parseInsideAssistData(String dataLine) {
    return null;
  }

}
