/*
 * Reads the bundled json/index.json asset and the key list from LocalDictSearch to work with
 * underscore-separated dictionary index keys. Keys carry the fixed prefix "wys_yysjchzjh-", and
 * each deeper level adds one more "_"-separated segment. The level, parent and last-segment
 * helpers strip that prefix first, so its own underscore is not counted. Child listing, counting
 * and tree building all rescan the full key list from LocalDictSearch. buildTree and
 * collectEntries recurse through listChildKeys until a key has no children, then load that key's
 * stored entries. Section lookups parse the asset again on every call and turn any failure into
 * null or -1.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.memolist.MemoIndexEntry;
import cn.telleto.android.digitize.model2.CategoryNode;
import cn.telleto.android.digitize.model2.RootCategoryNode;
import cn.telleto.android.digitize.parser.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers for dictionary index keys and the index json
 * 
 */
public class DictIndexUtils {
	private static final String TAG = DictIndexUtils.class.getSimpleName();

	/**
	 * Each of these four getters looks up a string resource whose name is built from the key; for
	 * example, key "abc" reads "home_index_abc_txt" here and "intro_left_abc" in getIntroLeft.
	 */
	public static String getHomeText(String key) {
		Context ctx = DigitizeApplication.getInstance().getApplicationContext();
		String resName = "home_index_" + key + "_txt";
		return ResourceIdCache.getStringResource(ctx, resName);
	}

	public static String getHomeTitle(String key) {
		Context ctx = DigitizeApplication.getInstance().getApplicationContext();
		String resName = "home_index_" + key + "_title";
		return ResourceIdCache.getStringResource(ctx, resName);
	}

	public static String getIntroLeft(String key) {
		Context ctx = DigitizeApplication.getInstance().getApplicationContext();
		String resName = "intro_left_" + key;
		return ResourceIdCache.getStringResource(ctx, resName);
	}

	public static String getIntroRight(String key) {
		Context ctx = DigitizeApplication.getInstance().getApplicationContext();
		String resName = "intro_right_" + key;
		return ResourceIdCache.getStringResource(ctx, resName);
	}

	/**
	 * Check if categories defined
	 * 
	 * @return
	 */
	public static boolean hasCategories() {
		// getCategories returns null when the section is missing or unreadable, and that null goes
		// straight into StringUtils.isEmpty.
		List categories = getCategories();
		return !StringUtils.isEmpty(categories);
	}

	public static List getTypes() {
		return getListFromJson("type");
	}

	public static List getCategories() {
		return getListFromJson("category");
	}

	/**
	 * Get index type. If the first lookup finds nothing, look it up again.
	 * 
	 * @return
	 */
	public static int resolveTypeIndex(String key) {
		// -1 is getIntField's not-found value. Only then is the second lookup made, and its
		// result, possibly -1 again, is returned.
		int result = getTypeIndex(key);
		if (result == -1) {
			result = getTypeIndexFallback(key);
		}

		return result;
	}

	/**
	 * Get index type from the "type" section of the index json.
	 * 
	 * @param key
	 * @return
	 */
	public static int getTypeIndex(String key) {
		return getIntField("type", key);
	}

	/**
	 * Get index type from the "type" section of the index json.
	 * 
	 * @param key
	 * @return
	 */
	public static int getTypeIndexFallback(String key) {
		return getIntField("type", key);
	}

	/**
	 * Read an int value from a section of the index json, -1 if missing
	 */
	private static int getIntField(String field, String val) {
		// Stays -1 when the section or key is missing, the value is empty or it does not parse as
		// an int; for example, {"type":{"abc":"3"}} with val "abc" gives 3, while a value "x3" is
		// logged and gives -1.
		int result = -1;

		try {
			JSONObject jObj = getJsonSection(field);

			if (jObj != null) {
				String value = JsonHelper.getString(jObj, val);
				if (!StringUtils.isEmpty(value)) {
					try {
						result = Integer.valueOf(value);
					} catch (Exception ee) {
						Logger.error(TAG, ee);
					}
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}

		return result;
	}

	/**
	 * Sorted key list of a section of the index json
	 */
	@SuppressWarnings({ "unchecked" })
	private static List getListFromJson(String key) {
		// Returns null, not an empty list, for an empty key or a missing section. Keys are sorted
		// in natural String order, so callers get a stable order whatever order keyList returns.
		List value = null;

		if (!StringUtils.isEmpty(key)) {
			try {
				JSONObject jObj = getJsonSection(key);

				if (jObj != null) {
					value = JsonHelper.keyList(jObj);
				}
			} catch (Exception ee) {
				Logger.error(TAG, ee);
			}

			if (!StringUtils.isEmpty(value)) {
				Collections.sort(value);
			}
		}

		return value;
	}

	/**
	 * Section of the index json under the given key
	 * 
	 * @return
	 */
	private static JSONObject getJsonSection(String key) {
		JSONObject jObj = null;

		// Each call reads and parses the whole asset again; nothing is cached here.
		JSONObject jsonIndex = loadIndexJson();
		if (jsonIndex != null) {
			jObj = JsonHelper.getJsonObject(jsonIndex, key);
		}

		return jObj;
	}

	/**
	 * Full index key
	 * 
	 * @param indexKey
	 * @return
	 */
	public static String getIndexKey(String indexKey) {
		// For example, "abc" becomes "wys_yysjchzjh-abc", which is the form filterKeysByPrefix
		// compares against.
		return new StringBuilder("wys_yysjchzjh-").append(indexKey).toString();
	}

	/**
	 * search by current key under db
	 * 
	 * 1. list all keys from db.
	 * 
	 * 2. split keys using key, the object must start_with key.
	 * 
	 * 3. return list
	 */
	public static List findIndexKeys(String indexKey) {
		// Null when the store has no keys; otherwise the list from filterKeysByPrefix, which may
		// be empty.
		List result = null;

		List indexes = LocalDictSearch.getInstance().listIndexKeys();
		if (!StringUtils.isEmpty(indexes)) {
			result = filterKeysByPrefix(indexes, indexKey);
		}

		return result;
	}

	/**
	 * 1. split keys using key, the object must start_with key.
	 * 
	 * 2. return list
	 * 
	 * @param keys
	 * @param indexKey
	 * @return
	 */
	public static List filterKeysByPrefix(List keys, String indexKey) {
		// Null when either input is empty; otherwise a new list, possibly empty.
		List result = null;

		if (!StringUtils.isEmpty(keys) && !StringUtils.isEmpty(indexKey)) {
			result = new ArrayList();

			for (int i = 0; i < keys.size(); i++) {
				String key = (String) keys.get(i);
				// Only the stored key is lower-cased before the comparison, and the key added to
				// the result keeps its original case. The match is textual, so indexKey "abc" also
				// matches stored keys that begin with "wys_yysjchzjh-abcd".
				if (key.toLowerCase().startsWith(getIndexKey(indexKey))) {
					result.add(keys.get(i));
				}
			}
		}

		return result;
	}

	/**
	 * An empty list never contains anything, but an empty key counts as contained; otherwise
	 * equals() is tried against each element.
	 */
	private static boolean containsKey(List keys, String key) {
		if (StringUtils.isEmpty(keys)) {
			return false;
		} else if (StringUtils.isEmpty(key)) {
			return true;
		}

		for (Object k : keys) {
			if (key.equals(k)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Count the distinct child keys of the index key
	 * 
	 * @param indexKey
	 * @return
	 */
	public static int countSubKeys(String indexKey) {
		// Each distinct result of getChildKey counts once, so a stored key equal to indexKey adds
		// one alongside its next-level children. For example, stored keys k, k_1, k_1_2 and k_2
		// under k give k, k_1 and k_2, a count of 3.
		List subKeys = new ArrayList();

		// get all keys
		List indexes = LocalDictSearch.getInstance().listIndexKeys();
		if (!StringUtils.isEmpty(indexes)) {
			for (String index : (List<String>) indexes) {
				String subIndex = getChildKey(indexKey, index);
				if (subIndex != null && !containsKey(subKeys, subIndex)) {
					subKeys.add(subIndex);
				}
			}
		}

		return subKeys.size();
	}

	/**
	 * Direct child nodes
	 * 
	 * @param indexKey
	 * @return
	 */
	public static List listChildKeys(String indexKey) {
		List subKeys = new ArrayList();

		// get all keys
		List indexes = LocalDictSearch.getInstance().listIndexKeys();
		if (!StringUtils.isEmpty(indexes)) {
			for (String index : (List<String>) indexes) {
				String subIndex = getChildKey(indexKey, index);
				// The indexKey + "_" test drops the key itself, which getChildKey returns
				// unchanged. It also drops keys that only share its text, such as k1 when indexKey
				// is k. The keys above give k_1 and k_2, in store order.
				if (subIndex != null && subIndex.startsWith(indexKey + "_") && !containsKey(subKeys, subIndex)) {
					subKeys.add(subIndex);
				}
			}
		}

		return subKeys;
	}

	/**
	 * Find ancestor nodes
	 * 
	 * @param indexKey
	 * @return
	 */
	public static List listAncestorKeys(String indexKey) {
		List ancestors = new ArrayList();

		// Walks up with getParentKey until it returns null, so the list runs nearest first. For
		// example, "wys_yysjchzjh-abc_1_2" gives "wys_yysjchzjh-abc_1" then "wys_yysjchzjh-abc",
		// and a top-level key gives an empty list.
		do {
			indexKey = getParentKey(indexKey);

			if (indexKey != null) {
				ancestors.add(indexKey);
			}
		} while (indexKey != null);

		return ancestors;
	}

	/**
	 * Get child nodes
	 * 
	 * @param originalIndex
	 *            root key
	 * @param indexKey
	 *            all keys
	 * @return
	 */
	private static String getChildKey(String originalIndex, String indexKey) {
		String subKey = null;

		// Cuts indexKey at the first "_" found after originalIndex plus one character, giving the
		// next-level key. For example, with original "k", key "k_1_2" gives "k_1", "k_1" gives
		// itself, an equal key gives originalIndex, and a key not starting with "k" gives null.
		if (!StringUtils.isEmpty(originalIndex) && !StringUtils.isEmpty(indexKey)) {
			// must start_with originalIndex
			if (indexKey.equals(originalIndex)) {
				// the same key
				subKey = originalIndex;
			} else if (indexKey.startsWith(originalIndex)) {
				// index is long than original index
				int endIndex = indexKey.indexOf("_", originalIndex.length() + 1);
				if (endIndex == -1) {
					if (!originalIndex.equals(indexKey)) {
						subKey = indexKey;
					}
				} else {
					subKey = indexKey.substring(0, endIndex);
				}
			} else {
				// end
			}
		} else {
			subKey = null;
		}

		return subKey;
	}

	/**
	 * Get key's parent key from leaf to root.
	 * 
	 * example: remove the part after the last "_" char.
	 * 
	 * @param indexKey
	 * @return
	 */
	public static String getParentKey(String indexKey) {
		String parentKey = null;

		// The prefix is removed only for this test, so its own underscore never makes a top-level
		// key look nested; the cut then uses lastIndexOf on the full key. For example,
		// "wys_yysjchzjh-abc_1" gives "wys_yysjchzjh-abc", which itself has no parent.
		if (!StringUtils.isEmpty(indexKey) && indexKey.replace("wys_yysjchzjh", "").contains("_")) {
			int endIndex = indexKey.lastIndexOf("_");
			if (endIndex != -1) {
				parentKey = indexKey.substring(0, endIndex);
			}
		}

		return parentKey;
	}

	/**
	 * True when indexKey starts with parentIndex and is exactly one level deeper by getLevel; for
	 * example, "...abc" and "...abc_1" qualify, but "...abc_1_2" does not.
	 */
	public static boolean isDirectChild(String parentIndex, String indexKey) {
		if (StringUtils.isEmpty(parentIndex) || StringUtils.isEmpty(indexKey)) {
			return false;
		} else if (!indexKey.startsWith(parentIndex)) {
			return false;
		} else if (DictIndexUtils.getLevel(parentIndex) + 1 != DictIndexUtils.getLevel(indexKey)) {
			return false;
		}

		return true;
	}

	/**
	 * Pick keys which are direct child of originalIndex
	 * 
	 * @param originalIndex
	 * @param indexKeys
	 * @return
	 */
	public static List buildNodeList(List indexKeys, String originalIndex) {
		List result = new ArrayList();

		// Works like getChildKey, but only for keys starting with originalIndex + "_". Each such
		// key is cut to its next-level key and wrapped in a MemoIndexEntry, and addNodeIfAbsent
		// keeps the first entry for each key in input order. indexKeys must not be null.
		for (int i = 0; i < indexKeys.size(); i++) {
			String indexKey = (String) indexKeys.get(i);

			if (!StringUtils.isEmpty(indexKey) && indexKey.startsWith(originalIndex + "_")) {
				int endIndex = indexKey.indexOf("_", originalIndex.length() + 1);
				if (endIndex == -1) {
					MemoIndexEntry node = new MemoIndexEntry();
					node.setIndexKey(indexKey);
					addNodeIfAbsent(result, node);
				} else {
					MemoIndexEntry node = new MemoIndexEntry();
					node.setIndexKey(indexKey.substring(0, endIndex));
					addNodeIfAbsent(result, node);
				}
			}
		}

		return result;
	}

	private static void addNodeIfAbsent(List nodes, MemoIndexEntry node) {
		if (node != null) {
			boolean foundKey = false;
			// A linear scan runs for each added node, so buildNodeList takes time quadratic in the
			// number of keys.
			for (int i = 0; i < nodes.size(); i++) {
				MemoIndexEntry currentNode = (MemoIndexEntry) nodes.get(i);
				if (currentNode != null && currentNode.getIndexKey().equals(node.getIndexKey())) {
					foundKey = true;
				}
			}

			if (!foundKey) {
				nodes.add(node);
			}
		}
	}

	private static String getLastSegment(String indexKey) {
		String lastKey = null;
		if (!StringUtils.isEmpty(indexKey)) {
			// After the prefix is removed, returns the text after the last "_". For example,
			// "wys_yysjchzjh-abc_1_2" gives "2", while "wys_yysjchzjh-abc" has no "_" left and
			// gives null.
			String newKey = indexKey.replace("wys_yysjchzjh", "");
			int endIndex = newKey.lastIndexOf("_");

			if (endIndex != -1) {
				lastKey = newKey.substring(endIndex + 1);
			}
		}

		return lastKey;
	}

	/**
	 * Key level
	 * 
	 * @param originalIndex
	 * @return
	 */
	public static int getLevel(String originalIndex) {
		// The level is the number of "_" separators outside the prefix, so a top-level key is
		// level 0.
		return countOccurrences(originalIndex, "_");
	}

	public static int countOccurrences(String str1, String str2) {
		if (StringUtils.isEmpty(str1) || StringUtils.isEmpty(str2) || str1.indexOf(str2) == -1) {
			return 0;
		}

		int count = 0;
		// split takes a regular expression, which "_" matches literally, and it drops trailing
		// empty parts. For example, "wys_yysjchzjh-abc_1_2" becomes "-abc_1_2", splits into three
		// parts and gives 2. The indexOf check above runs before the prefix is removed, so a key
		// whose only "_" is in the prefix gives 0 here.
		count = str1.replace("wys_yysjchzjh", "").split(str2).length - 1;

		return count;
	}

	/**
	 * Lesson ids listed for the key in the lesson section of the index json
	 */
	@SuppressWarnings("unchecked")
	public static List getLessonIds(String entryKey) {
		// Null for an empty key, an unreadable asset or any exception while reading the array or
		// its ints, so a partly read list is never returned. Otherwise holds one Integer per array
		// element, in array order.
		List result = null;

		try {
			if (!StringUtils.isEmpty(entryKey)) {
				JSONObject jsonIndex = loadIndexJson();
				if (jsonIndex != null) {
					result = new ArrayList();

					JSONObject lesson = JsonHelper.getJsonObject(jsonIndex, "lesson");
					JSONArray jArray = JsonHelper.getJsonArray(lesson, entryKey);
					for (int i = 0; i < jArray.length(); i++) {
						int lessonId = jArray.getInt(i);
						result.add(lessonId);
					}
				}
			}
		} catch (Exception ee) {
			Logger.error(TAG, ee);
			result = null;
		}

		return result;
	}

	/**
	 * Parse json/index.json from the assets
	 */
	private static JSONObject loadIndexJson() {
		JSONObject jsonIndex = null;

		try {
			String indexJson = StringUtils.readAsset(DigitizeApplication.getInstance().getApplicationContext(), "json/index.json");
			jsonIndex = JsonHelper.parseJsonObject(indexJson);
		} catch (Exception ee) {
			Logger.error(TAG, ee);
		}

		return jsonIndex;
	}

	/**
	 * The block_count object of the lesson section
	 */
	public static JSONObject getBlockCount() {
		// Null when the lesson section or its block_count object cannot be read.
		JSONObject lesson = null;

		try {
			JSONObject jObj = getJsonSection("lesson");

			if (jObj != null) {
				lesson = JsonHelper.getJsonObject(jObj, "block_count");
			}
		} catch (Exception ee) {
			Logger.error(TAG, ee);
		}

		return lesson;
	}

	/**
	 * Segment after the last "-", up to the next "_" if there is one
	 * 
	 * @param entryKey
	 * @return
	 */
	public static String getLessonSegment(String entryKey) {
		String segment = null;

		if (!StringUtils.isEmpty(entryKey)) {
			// Takes the text after the last "-" up to the next "_". For example,
			// "wys_yysjchzjh-abc_1_2" gives "abc", "x-abc" gives "abc", and a key without "-"
			// gives null.
			int startIndex = entryKey.lastIndexOf("-");
			int endIndex = -1;
			if (startIndex != -1) {
				endIndex = entryKey.indexOf("_", startIndex + 1);
			}

			if (startIndex != -1 && endIndex != -1) {
				segment = entryKey.substring(startIndex + 1, endIndex);
			}
			if (startIndex != -1 && endIndex == -1) {
				segment = entryKey.substring(startIndex + 1);
			}
		}
		return segment;
	}

	public static boolean isInLesson(String entryKey) {
		// The key's lesson segment names an array under "lesson", and the key is in a lesson when
		// its level equals one of the listed ids. For example, level 2 with "abc": [1, 2] is true,
		// and with [1] false. A missing or unreadable array gives false.
		String segment = getLessonSegment(entryKey);
		int level = DictIndexUtils.getLevel(entryKey);

		List lessonIds = DictIndexUtils.getLessonIds(segment);
		if (!StringUtils.isEmpty(lessonIds)) {
			Iterator it = lessonIds.iterator();
			while (it.hasNext()) {
				int lessonIndex = (Integer) it.next();
				if (lessonIndex == level) {
					return true;
				}
			}
		} else {
			return false;
		}

		return false;
	}

	public static List loadEntries(String originalIndex) {
		// Null when LocalDictSearch holds no value for the key; buildTree skips null entries, and
		// collectEntries passes the null up to a parent that skips it.
		byte[] qms = LocalDictSearch.getInstance().searchByKeyForVal(originalIndex);
		return qms == null ? null : BitUtil.toUInt32Strings(qms);
	}

	public static CategoryNode buildTree(String originalIndex) {
		CategoryNode root = null;

		if (!StringUtils.isEmpty(originalIndex)) {
			// Null only for an empty key; otherwise a RootCategoryNode is returned even when it
			// ends with neither keywords nor children.
			root = new RootCategoryNode(originalIndex);

			// Recursion stops at keys with no child keys, whose stored entries become the node's
			// keywords. Each child is one segment longer, so depth is bounded by the deepest
			// stored key, and every call rescans the full key list.
			List childKeys = DictIndexUtils.listChildKeys(originalIndex);
			if (StringUtils.isEmpty(childKeys)) {
				List qms = DictIndexUtils.loadEntries(originalIndex);
				if (!StringUtils.isEmpty(qms)) {
					root.setKeywords(qms);
				}
			} else {
				List subNodes = new ArrayList();

				for (String subKey : (List<String>) childKeys) {
					CategoryNode subNode = buildTree(subKey);
					if (subNode != null) {
						subNodes.add(subNode);
					}
				}

				if (!StringUtils.isEmpty(childKeys)) {
					root.setChildren(subNodes);
				}
			}
		}

		return root;
	}

	/**
	 * Retrieve all sub keys.
	 * 
	 * @param originalIndex
	 * @return
	 */
	public static List collectEntries(String originalIndex) {
		List result = null;

		// Gathers leaf entries depth-first in child order; an inner key contributes only what its
		// descendants hold, never its own stored value. Returns null for an empty key or a leaf
		// with no stored value.
		if (!StringUtils.isEmpty(originalIndex)) {
			List childKeys = DictIndexUtils.listChildKeys(originalIndex);
			result = new ArrayList();

			if (StringUtils.isEmpty(childKeys)) {
				List qms = DictIndexUtils.loadEntries(originalIndex);
				result = qms;
			} else {
				for (String subKey : (List<String>) childKeys) {
					if (!originalIndex.equals(subKey)) {
						List subQms = collectEntries(subKey);

						if (!StringUtils.isEmpty(subQms)) {
							result.addAll(subQms);
						}
					}
				}
			}
		}

		return result;
	}

	public static String getDisplayPath(String originalIndex) {
		StringBuilder currentPath = new StringBuilder();

		if (!StringUtils.isEmpty(originalIndex)) {
			// 倒数第二级
			String parentIndex = getParentKey(originalIndex);
			// Each shown part is the string resource named by that level's last segment; for
			// example, "...abc_1_2" shows the resource for "1", " → ", then the resource for "2".
			// A parent at level 0 has no segment, so only the key's own name appears.
			if (!StringUtils.isEmpty(parentIndex)) {
				if (getLevel(parentIndex) != 0) {
					currentPath.append(ResourceIdCache.getStringResource(DigitizeApplication.getInstance().getApplicationContext(), DictIndexUtils.getLastSegment(parentIndex)));
					currentPath.append(" \u2192 ");
				}
			}

			// 最后一级
			currentPath.append(ResourceIdCache.getStringResource(DigitizeApplication.getInstance().getApplicationContext(), DictIndexUtils.getLastSegment(originalIndex)));
		}

		return currentPath.toString();
	}
}
