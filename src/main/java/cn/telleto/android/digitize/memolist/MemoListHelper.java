/*
 * Static helpers that sit between MemoDao, LocalDictSearch and the memo list screens: finding or
 * creating the plan category, loading and searching memo items, turning them into sectioned lists,
 * and forwarding review counts to MemoDao with dates based on today. A sectioned list is a flat
 * List in which a header MemoItem, flagged with setHeader(true) and titled with its section size,
 * comes before the items of its section. Both sorting paths first pass items through
 * excludeFamiliar, which returns a new list and, unless fake data is requested or no map is given,
 * drops words at familiarity 5. The grouping method chosen by the SortOrder then builds the
 * sectioned list; groupByLevel and groupByFamiliar clear the list they receive, which is always
 * that new list.
 */
package cn.telleto.android.digitize.memolist;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.model.SortOrder;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeSpanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MemoListHelper
 */
public class MemoListHelper {

    /**
     * Looks up category 1000 for the user; an empty auth is replaced with "0" before the lookup.
     */
    public static boolean hasCategory(String auth) {
        if (StringUtils.isEmpty(auth)) {
            auth = "0";
        }
        MemoCategory mc = MemoDao.findCategory(auth, "1000");
        if (mc == null) {
            return false;
        }
        return true;
    }

    /**
     * Get out memo category, only support plan mode.
     * 
     * @param auth
     *            User's auth
     * @return MemoCategory
     */
    public static MemoCategory getOrCreateCategory(String auth) {
        // An empty auth becomes "" here, whereas hasCategory uses "0".
        if (StringUtils.isEmpty(auth)) {
            auth = "";
        }
        MemoCategory mc = MemoDao.findCategory(auth, "1000");
        // When no category 1000 exists, one is built with zero counts, version "0", stat 1 and
        // today's date, and then saved. The name goes through StringUtils.encode, while the table
        // name is the raw "plan" plus timestamp.
        if (mc == null) { // create a default category
            mc = new MemoCategory();
            mc.setCategoryID(Integer.valueOf("1000"));
            mc.setCategoryName(StringUtils.encode("plan" + System.currentTimeMillis()));
            mc.setAuth(auth);
            mc.setVersion("0");
            mc.setTime(StringUtils.currentDate());
            mc.setWordCount(0);
            mc.setAddCount(0);
            mc.setStat(1);
            mc.setTableName("plan" + System.currentTimeMillis());

            // A failed save returns null instead of the unsaved object, so callers have to handle
            // null.
            boolean success = MemoDao.saveCategory(mc);
            if (!success) {
                return null;
            }
        }

        return mc;
    }

    public static boolean updateItem(MemoItem memo, String belong, String datetime) {

        // Only the item's wid is passed to the DAO, together with the given belong and datetime
        // values.
        return MemoDao.addMemo(memo.getWid(), belong, datetime);
    }

    
    public static List loadItems(String auth, Map fmmap, boolean useFakeData){
        // Mastered words are dropped after loading, following the rules of excludeFamiliar.
        List fullItems = MemoDao.listDefaultMemos(auth);
        return excludeFamiliar(fullItems, fmmap, useFakeData);
    }
    
    public static List sortItems(Map fmmap, SortOrder mode, List wordList, boolean useFake) {
        // Returns null for an empty word list and for any mode without a case below.
        List expandItems = null;
        if (!StringUtils.isEmpty(wordList)) {
            List memoItems = new ArrayList();
            // excludeFamiliar returns a new list, so the grouping calls below, which clear their
            // input, leave the caller's wordList intact.
            wordList = excludeFamiliar(wordList, fmmap, useFake);
            switch (mode) {
                case SORT_BY_KEY : {
                    // MemoKeyComparator(false) orders keys from a to z, ignoring case; passing
                    // true reverses the order.
                    Collections.sort(wordList, new MemoKeyComparator(false));
                    expandItems = groupByInitial(wordList);
                    break;
                }
                case SORT_BY_KEY_DESC : {
                    Collections.sort(wordList, new MemoKeyComparator(true));
                    expandItems = groupByInitial(wordList);
                    break;
                }
                case SORT_BY_LEVEL : {
                    Collections.sort(wordList, new MemoLevelComparator(false));
                    expandItems = groupByLevel(wordList); // use header to group it.
                    break;
                }
                case SORT_BY_LEVEL_DESC : {
                    Collections.sort(wordList, new MemoLevelComparator(true));
                    expandItems = groupByLevel(wordList); // use header to group it.
                    break;
                }
                case SORT_BY_FAMILIAR : {
                    // The familiar modes sort by key first, so items stay alphabetical within each
                    // familiarity section.
                    Collections.sort(wordList, new MemoKeyComparator(false));
                    expandItems = groupByFamiliar(wordList, fmmap, true); // use header to group it.
                    break;
                }
                case SORT_BY_FAMILIAR_DESC : {
                    Collections.sort(wordList, new MemoKeyComparator(false));
                    expandItems = groupByFamiliar(wordList, fmmap, false); // use header to group it.
                    break;
                }
                default :
                    break;
            }
        }
        return expandItems;
    }

    private static List excludeFamiliar(List fullWordList, Map map, boolean useFakeData) {
        // Always returns a new list. With useFakeData or a null map every item is copied;
        // otherwise items whose wid maps to familiarity 5 are dropped. Example: the map {w1:5,
        // w2:3} keeps w2 and any wid absent from the map.
        List wordList = new ArrayList();
        if (!StringUtils.isEmpty(fullWordList)) {
            if (useFakeData) {
                wordList.addAll(fullWordList);
            } else {
                if (map != null) {
                    Set masteredWords = new HashSet<String>();
                    Iterator<String> iters = map.keySet().iterator();
                    while (iters.hasNext()) {
                        String key = iters.next();
                        Integer familiar = (Integer) map.get(key);
                        // Only the value 5 counts as mastered; every lower level is kept.
                        if (familiar == 5) {
                            masteredWords.add(key);
                        }
                    }
                    Iterator<MemoItem> iter = fullWordList.iterator();
                    while (iter.hasNext()) {
                        MemoItem memoItem = (MemoItem) iter.next();
                        if (!masteredWords.contains(memoItem.getWid())) {
                            wordList.add(memoItem); // keep words that are not mastered.
                        }
                    }
                } else {
                    wordList.addAll(fullWordList);
                }
            }
        }
        return wordList;
    }

    public static List searchItems(List wordList, String key) {
        // Returns null only when wordList is null.
        List searchResult = null;
        if (wordList != null) {
            searchResult = new ArrayList();
            List fmIdList = new ArrayList();
            Iterator<MemoItem> iter = wordList.iterator();
            MemoItem memoItem = null;
            while (iter.hasNext()) {
                memoItem = null;
                memoItem = iter.next();
                if (memoItem==null) {
                    continue;
                }
                // Header rows, items without a key and items with stat 2 are skipped.
                if (memoItem.isHeader()) {
                    continue;
                }
                if (memoItem.getKey()==null) {
                    continue;
                }
                if (memoItem.getStat()==2) { // skip deleted items
                    continue;
                }

                // Matching ignores case. Prefix hits come first in list order, followed by items
                // whose key contains the search key or is contained in it. Example: key "car" with
                // items [scar, card, ca] gives [card, scar, ca].
                if (memoItem.getKey().toLowerCase().startsWith(key.toLowerCase())) { // starts with the key
                    searchResult.add(memoItem);
                } else if (memoItem.getKey().toLowerCase().contains(key.toLowerCase())||key.toLowerCase().contains(memoItem.getKey().toLowerCase())) {
                    fmIdList.add(memoItem);
                }

            }
            if (searchResult!=null) {
                searchResult.addAll(fmIdList);
            }
            
        }

        return searchResult;
    }
    
    // Pass in the keys, output the memo items whose key matches
    public static List matchItems(Map groupByLen, String key) { // word list contains the key of word.
        // groupByLen maps a wid to its key, and each match yields a fresh MemoItem holding only
        // the wid and key. Unlike searchItems, String.contains here is case-sensitive, and the
        // order follows the map's key iteration. A null map gives null.
        List itemList = null;
        if (groupByLen != null) {
            itemList = new ArrayList();
            MemoItem memoItem = null;
            Set<String> keySet = groupByLen.keySet(); // key is the wid of word
            Iterator<String> keyItem = keySet.iterator();
            String wid = null;
            while (keyItem.hasNext()) {
                memoItem = null;
                wid = keyItem.next();
                if (((String) groupByLen.get(wid)).contains(key) || key.contains((CharSequence) groupByLen.get(wid))) { // word key contains key or key contains word key.
                    memoItem = new MemoItem();
                    memoItem.setWid(wid);
                    memoItem.setKey((String) groupByLen.get(wid));
                    itemList.add(memoItem);
                }
            }
        }

        return itemList;
    }

    /**
     * Get out all plan memo words.
     * 
     * @return List memo item
     */
    public static List loadAllMemoWords() {

        // Returns null, not an empty list, when there are no pending ids. Each id is resolved
        // through LocalDictSearch, and the result is added without a null check in the set's
        // iteration order.
        List allMemoWords = null;
        Set<String> wids = MemoDao.getPendingUwids();
        if (wids != null && wids.size() > 0) {
            allMemoWords = new ArrayList();
            Iterator<String> it = wids.iterator();
            while (it.hasNext()) {
                MemoItem memoItem = LocalDictSearch.getInstance().searchByUwidForMemo(it.next());
                allMemoWords.add(memoItem);
            }
        }

        return allMemoWords;

    }

    /**
     * Get words from category
     * 
     * @param categoryId
     * @return
     */
    public static List loadCategoryWords(String categoryId) {

        // Same rules as loadAllMemoWords: null for no ids, otherwise one looked-up item per wid of
        // the category, in set order.
        List categoryWords = null;
        Set<String> wids = MemoDao.getWids(categoryId);
        if (wids != null && wids.size() > 0) {
            categoryWords = new ArrayList();
            Iterator<String> it = wids.iterator();
            while (it.hasNext()) {
                String wid = it.next();
                MemoItem memoItem = LocalDictSearch.getInstance().searchByUwidForMemo(wid);
                categoryWords.add(memoItem);
            }
        }
        return categoryWords;
    }

    /**
     * Get words from db and convert format to MemoItem, filtered by familiar
     * 
     * @param fmLevelMap
     * @param mode
     * @param useOldDatabaseSort
     * @param useFakeData
     * @return
     */
    public static List loadSortedItems(Map fmLevelMap, SortOrder mode, boolean useOldDatabaseSort, boolean useFakeData) {

        List processedList = null;
        // Items arrive from loadByMode already in the mode's order; no comparator sorts them here.
        List memoItems = loadByMode(mode, useOldDatabaseSort);
        // exclude the mastered words, should come after get memo item
        List filteredItems = excludeFamiliar(memoItems, fmLevelMap, useFakeData);
        // An empty filtered list still reaches the grouping methods, which return null for it, so
        // the result can be null.
        if (filteredItems != null) {
            switch (mode) {
                case SORT_BY_KEY :
                // Both key directions share groupByInitial because the loaded order already
                // carries the direction.
                case SORT_BY_KEY_DESC : {
                    processedList = groupByInitial(filteredItems);
                    break;
                }
                case SORT_BY_LEVEL :
                case SORT_BY_LEVEL_DESC : {
                    processedList = groupByLevel(filteredItems);
                    break;
                }
                case SORT_BY_FAMILIAR : {
                    processedList = groupByFamiliar(filteredItems, fmLevelMap, true);
                    break;
                }
                case SORT_BY_FAMILIAR_DESC : {
                    processedList = groupByFamiliar(filteredItems, fmLevelMap, false);
                    break;
                }
                default :
                    break;
            }
        }

        return processedList;
    }

    /**
     * Get familiar level words map; currently always returns null.
     * 
     * @param highLevel
     * @return
     */
    public static Map loadWordMap(boolean highLevel) {

        Map fmWordMap = null;

        return fmWordMap;
    }

    /**
     * Get familiar level index map; currently always returns null.
     * 
     * @param useAuth
     * @return level map
     */
    public static Map loadLevelMap(boolean useAuth) {


        Map fmLevelMap = null;

        return fmLevelMap;
    }

    /**
     * Load words from db by mode
     * 
     * @param mode
     * @param useAuth
     * @return
     */
    private static List loadByMode(SortOrder mode, boolean useAuth) {

        // The familiar modes load in key order; their grouping by familiarity happens afterwards
        // in loadSortedItems.
        List memoItems = null;
        switch (mode) {
            case SORT_BY_KEY :
                memoItems = loadKeyOrder(useAuth);
                break;
            case SORT_BY_KEY_DESC :
                memoItems = loadKeyOrderDesc(useAuth);
                break;
            case SORT_BY_LEVEL :
                memoItems = loadLevelOrder(useAuth);
                break;
            case SORT_BY_LEVEL_DESC :
                memoItems = loadLevelOrderDesc(useAuth);
                break;
            case SORT_BY_FAMILIAR :
                memoItems = loadKeyOrder(useAuth);
                break;
            case SORT_BY_FAMILIAR_DESC :
                memoItems = loadKeyOrder(useAuth);
                break;
            default :
                break;
        }

        return memoItems;
    }

    /**
     * Sort by key
     * 
     * @param useAuth
     * @return
     */
    private static List loadKeyOrder(boolean useAuth) {
        // Returns null; excludeFamiliar turns that into an empty list.
        List memoItems = null;
        return memoItems;
    }

    /**
     * Sort by desc key
     * 
     * @param useAuth
     * @return
     */
    private static List loadKeyOrderDesc(boolean useAuth) {
        List memoItems = null;
        return memoItems;
    }


    /**
     * Order by category
     * 
     * @param category
     * @param useAuth
     * @return
     */
    private static List loadByCategory(String category, boolean useAuth) {

        List memoItems = null;

        return memoItems;
    }

    /**
     * Load words by familiar level
     * 
     * @param level
     * @param useAuth
     * @return
     */
    private static List loadByLevel(int level, boolean useAuth) {
        return null;
    }

    /**
     * Load word ids by familiar level
     * 
     * @param level
     * @param useAuth
     * @return
     */
    private static Set loadIdsByLevel(int level, boolean useAuth) {
        return null;
    }

    /**
     * Sort by level
     * 
     * @param useAuth
     * @return
     */
    private static List loadLevelOrder(boolean useAuth) {

        return null;
    }

    /**
     * Sort by desc level
     * 
     * @param useAuth
     * @return
     */
    private static List loadLevelOrderDesc(boolean useAuth) {
        return null;
    }

    /**
     * Group by Level
     * 
     * @param demoList
     * @return
     */
    private static List groupByLevel(List demoList) {
        // Expects items already ordered by level. A header row is inserted whenever the level
        // changes, and its title "level(count)" is filled in once the section's count is known,
        // when the next header starts or after the loop. Example: levels [1, 1, 2] give header
        // "1(2)", two items, header "2(1)", one item.
        List headList = null;
        if (demoList == null || demoList.size() == 0) {
            return headList;
        }
        headList = new ArrayList();
        int htid = -1;
        int stid = 0;
        int count = 0;
        for (int i = 0; i < demoList.size(); i++) {
            MemoItem memoItem = (MemoItem) demoList.get(i);
            if (memoItem.getStat()==2) { // skip deleted items
                continue;
            }

            if (stid != memoItem.getLevel()) {
                MemoItem head = new MemoItem();
                head.setHeader(true);
                headList.add(head);
                if (htid != -1) {
                    // htid still points at the previous header, whose section has just ended, so
                    // its final count is available here.
                    String headStr = stid + "(" + count + ")";
                    ((MemoItem) headList.get(htid)).setHeadContent(headStr); // 上一个head的title
                }
                htid = headList.size() - 1;
                count = 0;
            }
            stid = memoItem.getLevel();
            headList.add(memoItem);
            count++;

        }
        if (htid != -1) {
            String headStr = stid + "(" + count + ")";
            ((MemoItem) headList.get(htid)).setHeadContent(headStr);
        }

        // The input list is emptied; the grouped rows exist only in the returned list.
        demoList.clear();
        return headList;
    }

    /**
     * Group by Familiar
     * 
     * @param demoList
     * @param map
     * @param shunXu
     *            true for ascending familiar order
     * @return
     */
    private static List groupByFamiliar(List demoList, Map map, boolean shunXu) {
        // Buckets items by their familiarity in the map, defaulting to 1 when the map or the wid's
        // entry is missing, and writes the value back onto each item.
        List headList = null;
        if (demoList == null || demoList.size() == 0) {
            return headList;
        }
        Map fmMap = new HashMap();
        MemoItem memoItem = null;
        headList = new ArrayList();
        for (int i = 0; i < demoList.size(); i++) { // demoList is arraylist
            memoItem = (MemoItem) demoList.get(i);
            if (memoItem.getStat()==2) { // skip deleted items
                continue;
            }

            String key = memoItem.getWid();
            int fm = 1; // the default familiar of demoList.
            if (map != null) {
                if (map.containsKey(key)) {
                    fm = (Integer) map.get(key);
                    memoItem.setFamiliar(fm);
                } else {
                    memoItem.setFamiliar(fm);
                }
            } else {
                memoItem.setFamiliar(fm);
            }

            if (!fmMap.containsKey(fm)) {
                fmMap.put(fm, new ArrayList());
            }
            ((List) fmMap.get(fm)).add(memoItem);
        }

        List list = null;
        if (shunXu) {
            // Levels 1 to 5 are emitted, ascending when shunXu is true and descending otherwise,
            // each after a header "level(count)". Example: two items at 3 and one at 5 give "3(2)"
            // then "5(1)" in ascending order.
            for (int i = 1; i < 6; i++) {
                list = null;
                list = (List) fmMap.get(i);
                if (list != null) {
                    MemoItem head = new MemoItem();
                    head.setHeader(true);
                    head.setHeadContent(i + "(" + list.size() + ")");
                    headList.add(head);
                    headList.addAll(list);
                    list.clear(); // 释放集合，等待GC
                }
            }
        } else {
            for (int i = 5; i > 0; i--) {
                list = null;
                list = (List) fmMap.get(i);
                if (list != null) {
                    MemoItem head = new MemoItem();
                    head.setHeader(true);
                    head.setHeadContent(i + "(" + list.size() + ")");
                    headList.add(head);
                    headList.addAll(list);
                    list.clear(); // 释放集合，等待GC
                }
            }
        }
        fmMap.clear();
        fmMap = null;
        // Like groupByLevel, the input list is emptied before returning.
        demoList.clear();
        return headList;
    }

    /**
     * Group by Initial
     * 
     * @param demoList
     * @return
     */
    private static List groupByInitial(List demoList) { // 没有在排序
        // Sections follow the order in which initials first appear, so a sorted input yields
        // sorted sections, each headed like "A ( 3 )". Items with an empty key go into a section
        // titled "". Unlike the other grouping methods, this one does not clear the input list.
        List headList = null;
        if (demoList == null || demoList.size() == 0) {
            return headList;
        }
        headList = new ArrayList();
        Map lzMap = new HashMap();
        List otherList = new ArrayList();
        for (int i = 0; i < demoList.size(); i++) {
            MemoItem word = (MemoItem) demoList.get(i);
            if (word.getStat()==2) { // skip deleted items
                continue;
            }
            String key = "";
            if (StringUtils.isEmpty(word.getKey())) {
                key = "";
            } else {
                key = word.getKey().trim();
                // The section key is the first character of the trimmed key, upper-cased, so
                // "apple" and "Avocado" share section "A".
                key = key.substring(0, 1).toUpperCase(); // 一个word一个word的往数组里面添加
            }
            if (!lzMap.containsKey(key)) {
                lzMap.put(key, new ArrayList());
                otherList.add(key);
            }
            ((List) lzMap.get(key)).add(word);

        }
        List list = null;
        for (Iterator<String> iterator = otherList.iterator(); iterator.hasNext();) {
            String title = iterator.next();
            list = (List) lzMap.get(title);
            if (list != null && list.size() > 0) {
                MemoItem head = new MemoItem();
                head.setHeader(true);
                head.setHeadContent(title + " ( " + list.size() + " )");
                headList.add(head);
                headList.addAll(list);
                list.clear(); // 释放集合，等待GC
            }
        }

        otherList.clear();
        otherList = null;
        lzMap.clear();
        lzMap = null;


        return headList;
    }

    /**
     * Decode 4-byte big-endian values into a list of longs
     * 
     * @param bytes
     * @return
     */
    private static List decodeLongs(byte[] bytes) {
        // Reads bytes.length / 4 whole values and ignores a trailing partial group, so 10 bytes
        // give 2 values; a null array gives an empty list.
        List values = new ArrayList();
        if (bytes != null) {
            for (int i = 0; i < bytes.length / 4; i++) {
                values.add(Long.valueOf(readInt(bytes, i)));
            }
        }
        return values;
    }

    /**
     * Decode 4-byte big-endian values into a set of id strings
     * 
     * @param bytes
     * @return
     */
    private static Set decodeIds(byte[] bytes) {
        // Follows the same rule as decodeLongs but stores each value as a decimal string, so
        // duplicate values collapse into one set entry.
        Set ids = new HashSet();
        if (bytes != null) {
            for (int i = 0; i < bytes.length / 4; i++) {
                ids.add(String.valueOf(readInt(bytes, i)));
            }
        }
        return ids;
    }

    /**
     * Read the index-th 4-byte big-endian value, -1 if out of range
     * 
     * @param bytes
     * @param index
     * @return
     */
    private static long readInt(byte[] bytes, int index) {
        long value = -1L;
        // Returns -1 when the array is null or the index lies past the last whole group of four
        // bytes.
        if (bytes != null && index < bytes.length / 4) {
            int offset = index * 4;
            // The first three bytes are shifted into the top 24 bits and masked to cancel sign
            // extension, and the last byte is then added unsigned. Example: bytes 00 00 01 02 give
            // 256 + 2 = 258.
            int high = (bytes[offset] << 24 & 0xff000000) + (bytes[offset + 1] << 16 & 0xff0000) + (bytes[offset + 2] << 8 & 0xff00);
            value = (bytes[offset + 3] & 0xff) + high;
        }
        return value;
    }

    /**
     * Apply keys to items
     * 
     * @param memoItems
     * @param keys
     * @param keys1
     */
    private static void applyKeys(List memoItems, Map keys, Map keys1) {
        // When a wid appears in both maps, the key from keys1 wins because it is applied second;
        // null or empty maps are skipped.
        Iterator<MemoItem> iter = memoItems.iterator();
        while (iter.hasNext()) {
            MemoItem memoItem = iter.next();
            if (keys != null && keys.size() != 0 && keys.containsKey(memoItem.getWid())) {
                memoItem.setKey((String) keys.get(memoItem.getWid()));
            }
            if (keys1 != null && keys1.size() != 0 && keys1.containsKey(memoItem.getWid())) {
                memoItem.setKey((String) keys1.get(memoItem.getWid()));
            }
        }
    }

    /**
     * Apply familiar level to items
     * 
     * @param memoItems
     * @param levelMap
     * @param levelMap1
     */
    private static void applyLevels(List memoItems, Map levelMap, Map levelMap1) {
        // Each map goes from a level to the set of wids at that level. Every level is checked, so
        // a wid listed under several levels ends with the last one in iteration order, and
        // levelMap1 overrides levelMap.
        Iterator<MemoItem> iter = memoItems.iterator();
        Iterator<Integer> iterator = null;
        Integer key = null;
        while (iter.hasNext()) {
            MemoItem memoItem = iter.next();
            if (levelMap != null && levelMap.size() != 0) {
                iterator = null;
                key = null;
                // 遍历值 筛选出该uwid的所在的级别
                iterator = levelMap.keySet().iterator();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    Set uwids = (Set) levelMap.get(key);
                    if (uwids.contains(memoItem.getWid())) {
                        memoItem.setLevel(key);
                    }
                }
            }
            if (levelMap1 != null && levelMap1.size() != 0) {
                iterator = null;
                key = null;
                // 遍历值 筛选出该uwid的所在的级别
                iterator = levelMap1.keySet().iterator();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    Set uwids = (Set) levelMap1.get(key);
                    if (uwids.contains(memoItem.getWid())) {
                        memoItem.setLevel(key);
                    }
                }
            }
        }
    }

    /**
     * Get number of items to be reviewed
     * 
     * @param auth
     * @return
     */
    public static int countDue(String auth) {
        // Passes today's date from StringUtils.currentDate.
        return MemoDao.countHasReviewedByTime(auth,StringUtils.currentDate());
    }

    /**
     * Get number of items to be reviewed tomorrow.
     * 
     * @param auth
     * @return
     */
    public static int countDueNext(String auth) {
        // Tomorrow's date is today's date with one day added by TimeSpanUtils.addDays.
        return MemoDao.countNeededToReview(auth, TimeSpanUtils.addDays(StringUtils.currentDate(), 1)); // next day, tomorrow
    }

    /**
     * Get number of words in plan
     *
     * @param auth
     * @return
     */
    public static int countCategoryWords(String auth) {
        return MemoDao.countReviewDays(auth);
    }

    /**
     * Get offset number of items to be reviewed
     *
     * @param auth
     * @param offset
     * @return
     */
    public static int countDueOffset(String auth,int offset) {
        // The date passed is today's date shifted by offset days through TimeSpanUtils.addDays.
        return MemoDao.countHasKnownByTime(auth, TimeSpanUtils.addDays(StringUtils.currentDate(), offset));
    }

    /**
     * Get number of memos at specified level
     *
     * @param auth
     * @param level
     * @return
     */
    @Deprecated
    public static int countLevel(String auth,int level) {
        return MemoDao.countPlanWordsAtLevel(auth,level);
    }

    /**
     * Get number of memos at specified familiarity level
     *
     * @param auth
     * @param familiar
     * @return
     */
    @Deprecated
    public static int countFamiliar(String auth,int familiar) {
        return MemoDao.countReviewedWordsAtLevel(auth, familiar);
    }

    /**
     * Get number of items
     * 
     * @param auth
     * @return
     */
    public static int countItems(String auth) {
        return  MemoDao.countPlanReviewWords(auth);
    }

    /**
     * List records at the given level
     *
     * @param auth
     * @param level
     * @return
     */
    public static List listRecords(String auth,int level) {
        return MemoDao.getWordIdsByLevel(auth,level);
    }

    @Deprecated
    public static int countLevelAt(String auth,int level) {
        // Passes the level together with today's date.
        return  MemoDao.countFamiliarByTime(auth,level,StringUtils.currentDate());
    }

    // 查询出集合，需要复习的数目
    public static List listDue(String auth) {
        // Passes today's date; the list comes back from MemoDao unchanged.
        return MemoDao.getFamiliarCountsByTime(auth,StringUtils.currentDate());
    }

    // 查询出集合，需要复习的数目
    public static List listFamiliarDue(String auth) {
        // Passes today's date and a fixed count of 5 to countKnownForDays.
        return MemoDao.countKnownForDays(auth,StringUtils.currentDate(),5);
    }

}
