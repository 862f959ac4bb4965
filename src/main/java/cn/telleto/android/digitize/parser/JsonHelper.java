/*
 * Null-tolerant wrappers over org.json that turn failures into fallback values instead of
 * exceptions, plus helpers that treat objects with numeric keys as arrays. sortedKeys orders such
 * keys by integer value, toJsonArray reads values in that order, and normalize applies the
 * conversion recursively, writing converted children back into the parent. A null object, a
 * missing key or a type mismatch each give the method's fallback: null, "", false or -1.
 */
package cn.telleto.android.digitize.parser;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {
  public static final String LOG_TAG = "ParserTool";

  /**
   * Returns null for input StringUtils treats as empty and for text that is not a JSON object; the
   * parse error is only printed.
   */
  public static JSONObject parseJsonObject(String dataJson) {
    JSONObject data = null;
    if (!StringUtils.isEmpty(dataJson)) {
      try {
        data = new JSONObject(dataJson);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return data;
  }

  /**
   * Null when the key is absent or its value is not an object; a null obj throws inside the try
   * and also yields null.
   */
  public static JSONObject getJsonObject(JSONObject obj, String key) {
    JSONObject jsonObj = null;

    try {
      if (obj.has(key))
        jsonObj = obj.getJSONObject(key);
    } catch (Exception ex) {
    }

    return jsonObj;
  }

  public static JSONObject getJsonObjectAt(JSONArray array, int index) {
    JSONObject data = null;
    try {
      data = array.getJSONObject(index);
    } catch (Exception e) {
      Logger.logException(LOG_TAG, e);
    }

    return data;
  }

  /**
   * Falls back to "" when the key is missing, holds JSON null, or the read fails, so callers
   * cannot tell an empty value from a missing one.
   */
  public static String getString(JSONObject obj, String key) {
    String result = "";
    try {
      if (obj.has(key) && !obj.isNull(key)) {
        result = obj.getString(key);
        if (result == null) {
          result = "";
        }
      }
    } catch (Exception e) {
    }

    return result;
  }

  /**
   * Same checks as getString, but missing, JSON null or unreadable values come back as null.
   */
  public static String getStringOrNull(JSONObject obj, String key) {
    String result = null;
    try {
      if (obj.has(key) && !obj.isNull(key)) {
        String temp = obj.getString(key);
        if (temp != null) {
          result = temp;
        }
      }
    } catch (Exception e) {
    }

    return result;
  }

  /**
   * Any failure, including a missing key or a non-boolean value, reads as false.
   */
  public static boolean getBoolean(JSONObject obj, String key) {
    boolean result = false;
    try {
      result = obj.getBoolean(key);
    } catch (Exception e) {
    }

    return result;
  }

  public static Object getValue(JSONObject obj, String key) {
    Object result = null;
    try {
      if (obj.has(key) && !obj.isNull(key)) {
        result = obj.get(key);
        if (result == null) {
          result = "";
        }
      }
    } catch (Exception e) {
    }

    return result;
  }

  public static JSONArray parseJsonArray(String dataJson) {
    JSONArray data = null;
    if (!StringUtils.isEmpty(dataJson)) {
      try {
        data = new JSONArray(dataJson);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return data;
  }

  public static JSONArray getJsonArray(JSONObject obj, String key) {
    JSONArray result = null;

    try {
      if (obj.has(key))
        result = obj.getJSONArray(key);
    } catch (Exception ex) {
    }

    return result;
  }

  public static boolean hasItems(JSONArray array) {
    return (array != null && array.length() > 0);
  }

  /**
   * Parses the whole string on each call. A missing key and JSON null both give "", because isNull
   * is true for absent keys; unparsable text gives null.
   */
  public static String getStringField(String json, String key) {
    String result = null;
    try {
      JSONObject obj = new JSONObject(json);
      result = (obj.isNull(key) ? "" : obj.getString(key));
    } catch (Exception ex) {
    }

    return result;
  }

  /**
   * Orders keys by integer value rather than text, e.g. names "10","2","1" become 1, 2, 10.
   * Returns null for a null or keyless object. If any key cannot be read as an int, keys stays
   * null and the names come back in their original order.
   */
  public static JSONArray sortedKeys(JSONObject obj) {
    JSONArray keys = null;
    if (obj != null) {
      JSONArray names = obj.names();
      if (names != null && names.length() > 0) {
        JSONArray sortedKeys = new JSONArray();
        try {
          int count = names.length();
          for (int i = 0; i < count; i++) {
            sortedKeys.put(names.get(i));
          }

          // bubble-sort
          for (int i = 0; i < count; i++) {
            for (int j = count - 1; j > i; j--) {
              int number = sortedKeys.getInt(j);
              int prevnumber = sortedKeys.getInt(j - 1);
              if (number < prevnumber) {
                // Swapped slots now hold ints instead of the original strings; callers read them
                // back with getString.
                sortedKeys.put(j, prevnumber);
                sortedKeys.put(j - 1, number);
              }
            }
          }

          keys = sortedKeys;
        } catch (Exception e) {
        }

        if (keys == null || keys.length() <= 0) {
          keys = names;
        }
      }
    }

    return keys;
  }

  /**
   * Depth first: children are normalized and put back before obj itself is tested, so
   * {"a":{"1":x,"0":y}} becomes {"a":[y,x]}. An empty object passes allKeysNumeric, but
   * toJsonArray gives null for it, so it stays an object.
   */
  public static Object normalize(JSONObject obj) {
    Object result = obj;
    try {
      for (Iterator<String> iterator = obj.keys(); iterator.hasNext();) {
        String key = iterator.next();
        JSONObject childObj = getJsonObject(obj, key);
        if (null != childObj) {
          obj.put(key, normalize(childObj));
        }
      }

      if (allKeysNumeric(obj)) {
        JSONArray array = toJsonArray(obj);
        if (array != null) {
          result = array;
        }
      }
    } catch (Exception e) {
    }

    return result;
  }

  /**
   * Values are appended in numeric key order and gaps collapse, so {"0":a,"5":b} gives [a,b]. Any
   * failure, including a keyless object where sortedKeys returns null, makes the result null.
   */
  public static JSONArray toJsonArray(JSONObject obj) {
    JSONArray result = null;
    try {
      JSONArray keys = sortedKeys(obj);
      for (int i = 0; i < keys.length(); i++) {
        String key = keys.getString(i);
        Object value = getValue(obj, key);
        if (result == null) {
          result = new JSONArray();
        }
        result.put(value);
      }
    } catch (Exception ex) {
      result = null;
    }
    Logger.log(LOG_TAG, String.valueOf(result));
    return result;
  }

  private static boolean allKeysNumeric(JSONObject obj) {
    for (Iterator<?> iterator = obj.keys(); iterator.hasNext();) {
      String key = "" + iterator.next();
      if (!StringUtils.isNumeric(key)) {
        return false;
      }
    }

    return true;
  }

  public static String getStringAt(JSONArray array, int index) {
    String value = null;
    try {
      value = array.getString(index);
    } catch (Exception exception) {
      Logger.logException(LOG_TAG, exception);
    }

    return value;
  }

  /**
   * -1 marks a missing, null or unconvertible value, so a stored -1 looks the same as an absent
   * one; getInt below follows the same rule.
   */
  public static long getLong(JSONObject obj, String key) {
    long value = -1;
    try {
      if (obj.has(key) && !obj.isNull(key)) {
        value = obj.getLong(key);
      }
    } catch (Exception ex) {
    }

    return value;
  }

  public static int getInt(JSONObject obj, String key) {
    int value = -1;
    try {
      if (obj.has(key) && !obj.isNull(key)) {
        value = obj.getInt(key);
      }
    } catch (Exception ex) {
    }

    return value;
  }

  public static List<String> keyList(JSONObject obj) {
    List<String> list = null;
    if (obj != null) {
      list = new ArrayList<String>();
      for (Iterator<String> iterator = obj.keys(); iterator.hasNext();) {
        list.add(iterator.next());
      }
    }

    return list;
  }

  /**
   * Skips entries StringUtils treats as empty and returns null rather than an empty list when none
   * remain. A read failure is logged and discards any partial list.
   */
  public static List<String> toStringList(JSONArray array) {
    List<String> list = null;
    if (hasItems(array)) {
      try {
        String text;
        for (int i = 0; i < array.length(); i++) {
          text = array.getString(i);
          if (!StringUtils.isEmpty(text)) {
            if (null == list) {
              list = new ArrayList<String>();
            }
            list.add(text);
          }
        }
      } catch (Exception e) {
        Logger.logException(LOG_TAG, e);
        list = null;
      }
    }
    return list;
  }

}
