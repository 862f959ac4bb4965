/*
 * Extracts the "block_index" string from the JSON object that follows the second tab of a cache
 * data line.
 */
package cn.telleto.android.digitize.parser;

import cn.telleto.android.digitize.tools.Logger;

import org.json.JSONObject;

public class BlockIndexParser {

  private static final String LOG_TAG = BlockIndexParser.class.getSimpleName();

  public static String parseBlockIndex(String dataLine) {
    String blockIndex = null;
    try {
      int keyIndex = dataLine.indexOf('\t');
      int wordIndex = dataLine.indexOf('\t', keyIndex + 1);
      // Null is returned when either tab is missing or the JSON fails to parse. If the key is
      // absent, getString gives "" instead.
      if (wordIndex != -1 && keyIndex != -1) {
        JSONObject inside = JsonHelper
          .parseJsonObject(dataLine.substring(wordIndex + 1));
        if (inside != null) {
          blockIndex = JsonHelper.getString(inside, "block_index");
        }
      }
    } catch (Exception e) {
      Logger.logException(LOG_TAG, e);
    }
    return blockIndex;
  }
}
