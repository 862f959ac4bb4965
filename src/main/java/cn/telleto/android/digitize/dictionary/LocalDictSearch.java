/*
 * Keeps one static map from dictionary type suffix to a list of LocalDigitDict objects, and
 * answers every kind of lookup (words, uwids, suggestions, strokes, training, assist,
 * descriptions, resources, archetypes) against it. The map is rebuilt in three steps:
 * resetLocalDictMap closes old dicts and makes an empty list per suffix, updateLocalDictMap fills
 * the lists from asset files and, for the kv suffix, from downloaded files, and reloadLocalDictMap
 * loads each dict. Each query first asks isLoadedByType or isLoadedLocalDict with reload true,
 * which can start that rebuild. It then walks the list for its suffix in order, stops at the first
 * dict with a non-empty hit, and hands the raw line or bytes to a parser. The map and the
 * isLoading flag are static, so every caller shares one loaded set of dictionaries.
 */
package cn.telleto.android.digitize.dictionary;

import android.text.TextUtils;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.inside.InsideAssistData;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.memolist.MemoDetail;
import cn.telleto.android.digitize.parser.BlockIndexParser;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.parser.LocalDictParser;
import cn.telleto.android.digitize.parser.SuggestionParser;
import cn.telleto.android.digitize.parser.WordParser;
import cn.telleto.android.digitize.model2.ItemInfo;
import cn.telleto.android.digitize.suggestion.WordState;
import cn.telleto.android.digitize.tools.BitUtil;
import cn.telleto.android.digitize.tools.DictFileNames;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StemUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.ThreadUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class LocalDictSearch {

    /**
     * Tag passed to Logger by every logging call in this class.
     */
    static final String TAG = LocalDictSearch.class.getSimpleName();

    //字典列表map
    private static Map localDictMap = null;

    //是否加载词典中
    static boolean isLoading = false;

    /**
     * Created when the class loads, so getInstance normally just returns it.
     */
    private static LocalDictSearch instance = new LocalDictSearch();

    /**
     * The null branch only runs if the field is ever cleared; it is not synchronized.
     */
    public static LocalDictSearch getInstance() {
        if (instance == null) {
            instance = new LocalDictSearch();
        }
        return instance;
    }

    /**
     * All dictionary state is static, so the instance only serves as the access point for the
     * query methods.
     */
    private LocalDictSearch() {
    }

    /**
     * ANDs the loaded state of every suffix's list, passing reload false so that no single type
     * starts its own reload; once one type reports false, the && skips the remaining checks. When
     * the result is false and reload is true, the return value of reloadLocalDict replaces it. On
     * the main thread that value is false even though a background load has started.
     */
    public boolean isLoadedLocalDict(boolean reload) {
        boolean isLoaded = true;
        List<String> suffixList = DictFileNames.getAllSuffixes();
        for (String suffix : suffixList) {
            // Example: with suffixes A and B, if A has a dict whose isLoaded is false, isLoaded
            // becomes false and isLoadedByType is never called for B.
            isLoaded = isLoaded && isLoadedByType(suffix, false);
        }
        if (!isLoaded && reload) {
            //重新加载
            isLoaded = reloadLocalDict();
        }
        return isLoaded;
    }

    /**
     * Returns true only after a synchronous rebuild off the main thread. It returns false when a
     * load is already flagged as running, and false when it only hands the work to a
     * LocalDictLoader thread.
     */
    public boolean reloadLocalDict() {
        boolean ret = false;
        if (!isLoading) {
            // Set before branching, so a second caller arriving during the load sees isLoading and
            // returns false instead of starting another rebuild.
            isLoading = true;
            if (ThreadUtils.isMainThread()) {
                // The loader receives this instance; this call returns without waiting, so the
                // caller's query proceeds as not loaded.
                new LocalDictLoader(this).start();
            } else {
                try {
                    // Order matters: reset closes the old dicts and creates an empty list per
                    // suffix, update adds dicts into those lists (it casts and appends to
                    // map.get(key), so the lists must already exist), and reload then calls
                    // loadDict on each added dict.
                    resetLocalDictMap();
                    updateLocalDictMap();
                    reloadLocalDictMap();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
                // Reported as true even when one of the three steps threw and was only logged, so
                // a partial load still counts as a finished reload.
                ret = true;
                isLoading = false;
            }
        }
        return ret;
    }


    /**
     * Returns the live list stored in the map, not a copy; null when the map has not been built or
     * has been closed.
     */
    public List getLocalDigitDictListByType(String type) {
        return localDictMap != null ? (List) localDictMap.get(type) : null;
    }

    /**
     * Closes every dict in every list, then drops the map. After this, every isLoadedByType call
     * returns false until resetLocalDictMap builds a new map.
     */
    public void closeLocalDict() {
        if (localDictMap != null) {
            Set keySet = localDictMap.keySet();
            for (Object key : keySet) {
                List tempList = (List) localDictMap.get(key);
                if (!StringUtils.isEmpty(tempList)) {
                    for (int i = 0; i < tempList.size(); i++) {
                        LocalDigitDict tempDict = (LocalDigitDict) tempList.get(i);
                        tempDict.close();
                    }
                }
            }
            localDictMap.clear();
            localDictMap = null;
        }
    }

    /**
     * With a built map the type counts as loaded unless a non-null dict in its list reports
     * isLoaded false. Null entries are skipped, and an empty list counts as loaded.
     */
    public boolean isLoadedByType(String type, boolean reload) {
        boolean isLoad;
        if (localDictMap != null) {
            isLoad = true;
            List<LocalDigitDict> localDigitDictList = (List<LocalDigitDict>) localDictMap.get(type);
            for (LocalDigitDict dict : localDigitDictList) {
                if (dict != null) {
                    isLoad = isLoad && dict.isLoaded();
                }
            }
        } else {
            isLoad = false;
        }
        // The reload reloads every type, not just this one, but the value returned is the one
        // computed beforehand, so the query that triggers a reload still gets false on this call.
        if (!isLoad && reload) {
            isLoadedLocalDict(true);
        }
        return isLoad;
    }

    /******************************** 数据查询 ***********************************/

    public Word searchByArchtypeKey(String key) {
        // Tries the key as given; only on a miss does it resolve an archetype key and search
        // again, tagging a hit with the archetype key so callers can tell it came through that
        // path.
        Word word = searchByKey(key);
        if (word == null) {
            String archtypeKey = searchArchtypeKey(key);
            if (StringUtils.isEmpty(archtypeKey)) {
                word = null;
            } else {
                word = searchByKey(archtypeKey);
                if (word != null) {
                    word.setArchtypeKey(archtypeKey);
                }
            }
        }
        return word;
    }

    /**
     * 根据key查询数据
     */
    public Word searchByKey(String key) {
        Word word = null;
        // An empty key skips all lookups and returns null.
        if (!StringUtils.isEmpty(key)) {
            String suffix = DictFileNames.getDictSuffix();
            // Can trigger a full dictionary reload; if the dict type is still not loaded, the
            // result is null.
            if (isLoadedByType(suffix, true)) {
                List localDigitDictList = getLocalDigitDictListByType(suffix);
                //查询key对应的偏移
                int startIndex = -1;
                int endIndex = -1;
                // Each dict is searched in list order, and the loop does not stop early unless an
                // exact match is returned.
                for (int i = 0; i < localDigitDictList.size(); i++) {
                    LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                    // The first and last indexes bound the run of consecutive entries sharing this
                    // key, one entry per sense of the word.
                    startIndex = tempDict.searchByKeyForFirstIndex(key);
                    if (startIndex != -1) {
                        endIndex = tempDict.searchByKeyForLastIndex(key);
                    } else {
                        endIndex = -1;
                    }
                    if (startIndex != -1 && endIndex != -1) {
                        //多义项
                        for (int offset = startIndex; offset <= endIndex; offset++) {
                            String index = tempDict.searchByIndex(offset);
                            if (index != null) {
                                word = LocalDictParser.parseWord(index);
                                if (key.equals(word.getInsideData().getWord())) {
                                    return word;
                                }
                            }
                        }
                    }
                    // With no exact match, the word is reset to the first entry of this dict's
                    // run. Later dicts can overwrite it, so the fallback comes from the last dict
                    // that contains the key. Example: dict A holds the key at 10..12 with no exact
                    // word and dict B lacks it, so the result is A's entry 10.
                    if (startIndex != -1) {
                        String index = tempDict.searchByIndex(startIndex);
                        word = LocalDictParser.parseWord(index);
                    }
                }
            } else {
                word = null;
            }
        }
        return word;
    }

    /**
     * Returns the first non-empty raw line for the uwid across the dict-type dicts. Any exception
     * is printed and swallowed, leaving whatever value was found so far.
     */
    public String searchByUwidForVal(String uwid) {
        String val = null;
        try {
            String suffix = DictFileNames.getDictSuffix();
            if (isLoadedByType(suffix, true)) {
                List localDigitDictList = getLocalDigitDictListByType(suffix);
                for (int i = 0; i < localDigitDictList.size(); i++) {
                    LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                    val = tempDict.searchByUwid(uwid);
                    if (!StringUtils.isEmpty(val)) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * The raw line is tab-separated, and everything after the second tab is read as JSON. Example:
     * "k\tu\t{\"download_id\":\"7\"}" becomes the JSON text and yields "7".
     */
    public String searchByUwidForDownloadLessonId(String uwid) {
        String downloadId = null;
        try {
            String val = searchByUwidForVal(uwid);
            if(!StringUtils.isEmpty(val)){
                // If the line had no tab, indexOf gives -1 and substring(0) keeps the whole
                // string, so parsing then sees the original text.
                val = val.substring(val.indexOf("\t") + 1);
                val = val.substring(val.indexOf("\t") + 1);
                JSONObject data = JsonHelper.parseJsonObject(val);
                downloadId = JsonHelper.getString(data, "download_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadId;
    }

    /**
     * Same first-hit walk as searchByUwidForVal, parsing the line into a new Word; null when no
     * dict has the uwid or loading fails.
     */
    public Word searchByUwid(String uwid) {
        Word word = null;
        try {
            String suffix = DictFileNames.getDictSuffix();
            if (isLoadedByType(suffix, true)) {
                List localDigitDictList = getLocalDigitDictListByType(suffix);
                String val = null;
                for (int i = 0; i < localDigitDictList.size(); i++) {
                    LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                    val = tempDict.searchByUwid(uwid);
                    if (!StringUtils.isEmpty(val)) {
                        break;
                    }
                }
                if (!StringUtils.isEmpty(val)) {
                    word = LocalDictParser.parseWord(val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return word;
    }

    /**
     * The word argument is returned unchanged when nothing is found. On a hit it is replaced by a
     * freshly parsed Word, not filled in.
     */
    public Word searchByUwid(Word word, String uwid) {
        try {
            String suffix = DictFileNames.getDictSuffix();
            if (isLoadedByType(suffix, true)) {
                List localDigitDictList = getLocalDigitDictListByType(suffix);
                String val = null;
                for (int i = 0; i < localDigitDictList.size(); i++) {
                    LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                    val = tempDict.searchByUwid(uwid);
                    if (!StringUtils.isEmpty(val)) {
                        break;
                    }
                }
                if (!StringUtils.isEmpty(val)) {
                    word = LocalDictParser.parseWord(val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return word;
    }

    /**
     * On a hit the line is parsed by parseMemoItemInto with the given item, and that call's return
     * value is what this method returns; otherwise the argument comes back as passed.
     */
    public MemoItem searchByUwid(MemoItem memoItem, String uwid) {
        try {
            String suffix = DictFileNames.getDictSuffix();
            if (isLoadedByType(suffix, true)) {
                List localDigitDictList = getLocalDigitDictListByType(suffix);
                String val = null;
                for (int i = 0; i < localDigitDictList.size(); i++) {
                    LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                    val = tempDict.searchByUwid(uwid);
                    if (!StringUtils.isEmpty(val)) {
                        break;
                    }
                }
                if (!StringUtils.isEmpty(val)) {
                    memoItem = LocalDictParser.parseMemoItemInto(memoItem, val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoItem;
    }


    /**
     * Same pattern as the MemoItem overload, using parseDetailInto; the argument is returned as
     * passed when the uwid is not found.
     */
    public MemoDetail searchByUwid(MemoDetail memoDetail, String uwid) {
        try {
            String suffix = DictFileNames.getDictSuffix();
            if (isLoadedByType(suffix, true)) {
                List localDigitDictList = getLocalDigitDictListByType(suffix);
                String val = null;
                for (int i = 0; i < localDigitDictList.size(); i++) {
                    LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                    val = tempDict.searchByUwid(uwid);
                    if (!StringUtils.isEmpty(val)) {
                        break;
                    }
                }
                if (!StringUtils.isEmpty(val)) {
                    memoDetail = LocalDictParser.parseDetailInto(memoDetail, val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoDetail;
    }

    /**
     * Builds a new MemoItem from the first matching line, or returns null when no dict has the
     * uwid.
     */
    public MemoItem searchByUwidForMemo(String uwid) {
        MemoItem memo = null;
        try {
            String suffix = DictFileNames.getDictSuffix();
            if (isLoadedByType(suffix, true)) {
                List localDigitDictList = getLocalDigitDictListByType(suffix);
                String val = null;
                for (int i = 0; i < localDigitDictList.size(); i++) {
                    LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                    val = tempDict.searchByUwid(uwid);
                    if (!StringUtils.isEmpty(val)) {
                        break;
                    }
                }
                if (!StringUtils.isEmpty(val)) {
                    memo = LocalDictParser.parseMemoItem(val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memo;
    }

    /**
     * A null word or empty uwid returns null rather than the word. Otherwise it sets the key found
     * for the uwid on the given word and returns that same object; the key is left unchanged when
     * none is found.
     */
    public Word searchByUwidForKey(Word word, String uwid) {
        if (word == null || StringUtils.isEmpty(uwid)) {
            word = null;
        } else {
            try {
                String suffix = DictFileNames.getDictSuffix();
                if (isLoadedByType(suffix, true)) {
                    List localDigitDictList = getLocalDigitDictListByType(suffix);
                    String key = null;
                    for (int i = 0; i < localDigitDictList.size(); i++) {
                        LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                        key = tempDict.searchByUwidForKey(uwid);
                        if (!StringUtils.isEmpty(key)) {
                            break;
                        }
                    }
                    if (!StringUtils.isEmpty(key)) {
                        word.setKey(key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return word;
    }

    /**
     * Returns the key stored for the uwid in the first dict that has one; null for an empty uwid
     * or an unloaded dict type.
     */
    public String searchByUwidForKey(String uwid) {
        String val = null;
        if (!StringUtils.isEmpty(uwid)) {
            try {
                String suffix = DictFileNames.getDictSuffix();
                if (isLoadedByType(suffix, true)) {
                    List localDigitDictList = getLocalDigitDictListByType(suffix);
                    for (int i = 0; i < localDigitDictList.size(); i++) {
                        LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                        val = tempDict.searchByUwidForKey(uwid);
                        if (!StringUtils.isEmpty(val)) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    //获取inside的数据
    public InsideData searchByUwidForInsideData(String uwid) {
        // Parses the uwid's line into InsideData; null when not found, not loaded, or when lookup
        // or parsing throws.
        InsideData insideData = null;
        try {
            String suffix = DictFileNames.getDictSuffix();
            if (isLoadedByType(suffix, true)) {
                List localDigitDictList = getLocalDigitDictListByType(suffix);
                String val = null;
                for (int i = 0; i < localDigitDictList.size(); i++) {
                    LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                    val = tempDict.searchByUwid(uwid);
                    if (!StringUtils.isEmpty(val)) {
                        break;
                    }
                }
                if (!StringUtils.isEmpty(val)) {
                    insideData = LocalDictParser.parseInsideDataLine(val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insideData;
    }

    /**
     * Same as the uwid variant but looks up by key; an empty key returns null without touching the
     * dicts.
     */
    public InsideData searchByKeyForInsideData(String key) {
        InsideData insideData = null;
        if (StringUtils.isEmpty(key)) {
            insideData = null;
        } else {
            try {
                String suffix = DictFileNames.getDictSuffix();
                if (isLoadedByType(suffix, true)) {
                    List localDigitDictList = getLocalDigitDictListByType(suffix);
                    String val = null;
                    for (int i = 0; i < localDigitDictList.size(); i++) {
                        LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                        val = tempDict.searchByKey(key);
                        if (!StringUtils.isEmpty(val)) {
                            break;
                        }
                    }
                    if (!StringUtils.isEmpty(val)) {
                        insideData = LocalDictParser.parseInsideDataLine(val);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return insideData;
    }

    //Block查询
    public int getLessonLearnCount(String uwid) {
        // One is the default, used when there is no block count table, no line for the uwid, no
        // count for its block, or an exception.
        int learnCount = 1;
        // Without the block count JSON the dictionaries are not consulted at all.
        JSONObject blockCountJson = DictIndexUtils.getBlockCount();
        if (blockCountJson != null) {
            try {
                String suffix = DictFileNames.getDictSuffix();
                if (isLoadedByType(suffix, true)) {
                    List localDigitDictList = getLocalDigitDictListByType(suffix);
                    String val = null;
                    for (int i = 0; i < localDigitDictList.size(); i++) {
                        LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                        val = tempDict.searchByUwid(uwid);
                        if (!StringUtils.isEmpty(val)) {
                            break;
                        }
                    }
                    if (!StringUtils.isEmpty(val)) {
                        // The line's block index is used as a key into the block count JSON.
                        // Example: table {"3":"5"} with block index "3" gives 5.
                        String blockIndex = BlockIndexParser.parseBlockIndex(val);
                        val = JsonHelper.getString(blockCountJson, blockIndex);
                        if (StringUtils.isEmpty(val)) {
                            learnCount = 1;
                        } else {
                            // A non-numeric count throws here; the catch leaves learnCount at its
                            // earlier value of 1.
                            learnCount = Integer.valueOf(val);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return learnCount;
    }

    /**
     * True as soon as any free-type dict holds a non-empty line for the uwid; an empty uwid,
     * unloaded dicts or an exception give false.
     */
    public boolean supportInFreeByUwid(String uwid) {
        try {
            if (!StringUtils.isEmpty(uwid)) {
                String suffix = DictFileNames.getFreeSuffix();
                if (isLoadedByType(suffix, true)) {
                    List localDigitDictList = getLocalDigitDictListByType(suffix);
                    String val = null;
                    for (int i = 0; i < localDigitDictList.size(); i++) {
                        LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                        val = tempDict.searchByUwid(uwid);
                        if (!StringUtils.isEmpty(val)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    /**************************** 学习中心搜索 ************************************/

    public ItemInfo searchStudyEntityById(String wid) {
        // Defaults to also resolving the entity's options as sub-entities.
        return searchStudyEntityById(wid, true);
    }

    /**
     * Looks up the wid in the study-type dicts, decodes the value as UTF-8 and parses it into an
     * ItemInfo. When searchSubWord is set, each option id is also resolved into the tags list.
     */
    public ItemInfo searchStudyEntityById(String wid, boolean searchSubWord) {
        ItemInfo word = null;
        if (!StringUtils.isEmpty(wid)) {
            try {
                String suffix = DictFileNames.getStudySuffix();
                if (isLoadedByType(suffix, true)) {
                    List localDigitDictList = getLocalDigitDictListByType(suffix);
                    String val = null;
                    for (int i = 0; i < localDigitDictList.size(); i++) {
                        LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                        byte[] bytes = tempDict.searchByKeyForVal(wid);
                        if (bytes != null) {
                            // val keeps the last decoded value across dicts; the loop stops at the
                            // first non-empty one.
                            val = new String(bytes, "UTF-8");
                        }
                        if (!StringUtils.isEmpty(val)) {
                            break;
                        }
                    }
                    if (!StringUtils.isEmpty(val)) {
                        word = WordParser.parseWord(val);
                    }
                }
                //当前词语查询子词
                if (searchSubWord && word != null) {
                    if (!StringUtils.isEmpty(word.getOptions())) {
                        // Each option is resolved with searchSubWord false, so expansion goes only
                        // one level deep. A null result is still added, keeping tags aligned by
                        // position with options.
                        List<ItemInfo> tagList = new ArrayList<>();
                        for (String sOpen : (List<String>) word.getOptions()) {
                            ItemInfo sWord = searchStudyEntityById(sOpen, false);
                            tagList.add(sWord);
                        }
                        word.setTags(tagList);
                    }
                }
                if (searchSubWord && word != null) {
                    StringUtils.isEmpty(word.getChoices());
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return word;
    }

    /**************************** 搜索建议 ************************************/

    public List getSuggestions(String key) {
        // Stays null when no prefix yields anything, or ends as the last empty list built by the
        // fuzzy fallback.
        List wordStateList = null;
        // The raw key is normalised first; the prefixes are cut from the normalised key, while the
        // exact-match reordering below compares against the original key.
        String searchKey = DigitizeTool.updateSearchKey(key);
        if (!StringUtils.isEmpty(searchKey)) {
            // Tries ever shorter prefixes until one produces suggestions. Example: "apple" tries
            // "apple", "appl", "app", "ap", then "a".
            for (int j = 0; j < searchKey.length(); j++) {
                String tempKey = searchKey.substring(0, searchKey.length() - j);
                try {
                    // For each prefix, the suggestion index is consulted first. Its value is a run
                    // of unsigned 32-bit numbers (uwids), each looked up in the dictionary.
                    String suffix = DictFileNames.getSuggSuffix();
                    if (isLoadedByType(suffix, true)) {
                        List localDigitDictList = getLocalDigitDictListByType(suffix);
                        byte[] uIntBytes = null;
                        for (int i = 0; i < localDigitDictList.size(); i++) {
                            LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                            // Only the first dict with a non-null value for this prefix is used.
                            uIntBytes = tempDict.searchByKeyForVal(tempKey);
                            if (uIntBytes != null) {
                                break;
                            }
                        }
                        // The value is read as packed unsigned 32-bit numbers, turned into strings
                        // and resolved into WordState entries. If no dict matched, the null bytes
                        // go in as well, and any exception here resets the list to null.
                        List strDictionary = BitUtil.toUInt32Strings(uIntBytes);
                        wordStateList = SuggestionParser.lookupSuggestions(strDictionary);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    wordStateList = null;
                }
                //无索引，采用模糊匹配
                if (StringUtils.isEmpty(wordStateList)) {
                    try {
                        // Fallback: each dict-type dict returns up to 20 suggestion lines for the
                        // prefix, and the lines from all dicts are gathered.
                        String suffix = DictFileNames.getDictSuffix();
                        if (isLoadedByType(suffix, true)) {
                            List searchedList = new ArrayList();
                            List localDigitDictList = getLocalDigitDictListByType(suffix);
                            for (int i = 0; i < localDigitDictList.size(); i++) {
                                LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                                String suggestion = tempDict.getLocalSuggestion(tempKey, 20);
                                if (!StringUtils.isEmpty(suggestion)) {
                                    searchedList.add(suggestion);
                                }
                            }
                            if (!StringUtils.isEmpty(searchedList)) {
                                // Created once any dict returned text. Entries survive only if
                                // their word contains the prefix, ignoring case, so the list can
                                // stay empty and the next shorter prefix is tried.
                                wordStateList = new ArrayList();
                                for (int s = 0; s < searchedList.size(); s++) {
                                    String val = (String) searchedList.get(s);
                                    List objectList = SuggestionParser.parseSuggestions(val);
                                    if (!StringUtils.isEmpty(objectList)) {
                                        for (int x = 0; x < objectList.size(); x++) {
                                            WordState state = (WordState) objectList.get(x);
                                            if (state.getWord().toLowerCase().contains(tempKey.toLowerCase())) {
                                                wordStateList.add(state);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
                // A non-empty list ends the prefix search after reordering.
                if (!StringUtils.isEmpty(wordStateList)) {

                    int index = -1;

                    // 匹配精确词语，拼写一致，大小写不一致
                    {

                        // Finds the first entry whose word equals the original key ignoring case,
                        // so only one entry is moved.
                        for (int i = 0; i < wordStateList.size(); i++) {

                            WordState word = (WordState) wordStateList.get(i);

                            if (key.equalsIgnoreCase(word.getWord())) {
                                index = i;
                                break;
                            }

                        }

                    }

                    // Moves that entry to the front. Example: [Apples, apple, APPLE] with key
                    // "apple" becomes [apple, Apples, APPLE].
                    if (index != -1) {
                        final WordState word = (WordState) wordStateList.get(index);
                        wordStateList.remove(index);
                        wordStateList.add(0, word);
                    }

                    break;
                }
            }
        }
        return wordStateList;
    }


    /**************************** 全文搜索 ***************************************/

    //查询索引词典的所有Keys
    public List listIndexKeys() {

        // Returns null when the index type is not loaded or no dict returned keys.
        List list = null;
        String suffix = DictFileNames.getIndexSuffix();
        if (isLoadedByType(suffix, true)) {
            List localDigitDictList = getLocalDigitDictListByType(suffix);
            String val = null;
            for (int i = 0; i < localDigitDictList.size(); i++) {
                LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                val = tempDict.searchForKeys();
                if (!StringUtils.isEmpty(val)) {
                    break;
                }
            }
            // The value is a tab-joined list of keys; Arrays.asList gives a fixed-size list. An
            // empty string from the last dict passes this check and yields a list holding one
            // empty string.
            if (val != null) {
                list = Arrays.asList(val.split("\t"));
            }
        }

        return list;

    }

    //按key查询搜索索引数据
    public byte[] searchByKeyForVal(String key) {
        // Returns the raw value bytes from the first index-type dict that has the key, with no
        // decoding; null for an empty key or no hit.
        byte[] bytes = null;
        if (!StringUtils.isEmpty(key)) {
            String suffix = DictFileNames.getIndexSuffix();
            if (isLoadedByType(suffix, true)) {
                List localDigitDictList = getLocalDigitDictListByType(suffix);
                for (int i = 0; i < localDigitDictList.size(); i++) {
                    LocalDigitDict tempDict = (LocalDigitDict) localDigitDictList.get(i);
                    bytes = tempDict.searchByKeyForVal(key);
                    if (bytes != null) {
                        break;
                    }
                }
            }
        }
        return bytes;
    }

    /******************************** 笔顺查询 **********************************/

    //根据key查询笔顺数据
    public WordStroke searchStrokeByKey(String key, boolean online) {
        // With online true only dicts whose isInside is false are searched, and with online false
        // only those whose isInside is true. The first non-null value is decoded as UTF-8 and
        // parsed together with the key.
        WordStroke word = null;
        try {
            String suffix = DictFileNames.getKvSuffix();
            if (isLoadedByType(suffix, true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(suffix);
                byte[] bytes = null;
                for (LocalDigitDict tempDict : localDigitDictList) {
                    // bytes is assigned only for dicts that pass the filter, so skipped dicts
                    // leave it null and the loop moves on.
                    if (online && !tempDict.isInside()) {
                        bytes = tempDict.searchByKeyForVal(key);
                    }
                    if (!online && tempDict.isInside()) {
                        bytes = tempDict.searchByKeyForVal(key);
                    }
                    if (bytes != null) {
                        break;
                    }
                }
                if (bytes != null) {
                    word = LocalDictParser.parseWordStroke(key, new String(bytes, "UTF-8"));
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return word;
    }

    /******************************* 离线查询 ***********************************/

    //离线搜索
    public String searchOfflineData(String key) {
        // Searches only dicts whose isInside is false, and picks the uwid lookup or the key lookup
        // depending on whether the key has the uwid form.
        String val = null;
        try {
            String suffix = DictFileNames.getDictSuffix();
            if (isLoadedByType(suffix, true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(suffix);
                byte[] bytes = null;
                for (LocalDigitDict tempDict : localDigitDictList) {
                    if (!tempDict.isInside()) {
                        //判断key是否uwid
                        if (!StringUtils.isUwid(key)) {
                            bytes = tempDict.searchByKeyForVal(key);
                        } else {
                            bytes = tempDict.searchByUwidForVal(key);
                        }
                    }
                    if (bytes != null) {
                        break;
                    }
                }
                // An empty value is treated like a miss and leaves the result null.
                if (bytes != null && bytes.length != 0) {
                    val = new String(bytes, "UTF-8");
                    //去掉前面的key值
                    int index = val.indexOf("\t");
                    // Drops the leading key field. Example: "hello\t{...}" becomes "{...}"; a
                    // value without a tab is kept whole.
                    if (index != -1) {
                        val = val.substring(index + 1);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return val;
    }

    public boolean isLoadOfflineStroke() {
        // True when the kv list holds at least one dict whose isInside is false; it does not check
        // whether that dict has any entries.
        boolean hasOfflineStoke = false;
        try {
            String suffix = DictFileNames.getKvSuffix();
            if (isLoadedByType(suffix, true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(suffix);
                for (LocalDigitDict tempDict : localDigitDictList) {
                    if (!tempDict.isInside()) {
                        hasOfflineStoke = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return hasOfflineStoke;
    }

    /********************************* 发音训练查询 *********************************/

    public String searchPronTrainByType(String key) {
        // Passing a null type makes the lookup key the bare key.
        return searchPronTrain(key, null);
    }

    /**
     * Builds the lookup key as key, or key_type when a type is given. Example: "cat" and "us" give
     * "cat_us".
     */
    public String searchPronTrain(String key, String type) {
        String val = null;
        if (!StringUtils.isEmpty(key)) {
            StringBuilder builder = new StringBuilder();
            builder.append(key);
            if (!StringUtils.isEmpty(type)) {
                builder.append("_");
                builder.append(type);
            }
            try {
                // Requires every dict type to be loaded, not just the training type; if that
                // triggers a background reload the result is null for now.
                if (isLoadedLocalDict(true)) {
                    String suffix = DictFileNames.getTrainSuffix();
                    List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(suffix);
                    byte[] bytes = null;
                    for (LocalDigitDict tempDict : localDigitDictList) {
                        bytes = tempDict.searchByKeyForVal(builder.toString());
                        // Empty values are skipped so a later dict can supply the text.
                        if (bytes == null || bytes.length == 0) {
                            continue;
                        }
                        val = new String(bytes, "UTF-8");
                        if (!StringUtils.isEmpty(val)) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return val;
    }

    /**
     * Same as searchPronTrain but uses the key exactly as given, with no type suffix.
     */
    public String searchPronTrainByKey(String key) {
        String val = null;
        if (!StringUtils.isEmpty(key)) {
            try {
                if (isLoadedLocalDict(true)) {
                    String suffix = DictFileNames.getTrainSuffix();
                    List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(suffix);
                    byte[] bytes = null;
                    for (LocalDigitDict tempDict : localDigitDictList) {
                        bytes = tempDict.searchByKeyForVal(key);
                        if (bytes == null || bytes.length == 0) {
                            continue;
                        }
                        val = new String(bytes, "UTF-8");
                        if (!StringUtils.isEmpty(val)) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return val;
    }

    /********************************* 辅助建议 ************************************/

    public List getAssistSuggestion(String key) {
        // Null for an empty key, no assist line, or a line that does not parse; otherwise a list
        // with exactly one entry.
        List wordStateList = null;
        if (!StringUtils.isEmpty(key)) {
            String val = null;
            try {
                if (isLoadedLocalDict(true)) {
                    String suffix = DictFileNames.getAssistSuffix();
                    List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(suffix);
                    for (LocalDigitDict tempDict : localDigitDictList) {
                        val = tempDict.searchByKey(key);
                        if (!StringUtils.isEmpty(val)) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            InsideAssistData assistData = null;
            // Parsing still runs after a caught exception if a value was found before it.
            if (val != null) {
                assistData = LocalDictParser.parseInsideAssistData(val);
            }
            if (assistData != null) {
                wordStateList = new ArrayList<>();
                WordState wordState = new WordState();
                InsideData insideData = new InsideData();
                // The displayed word is a resource string formatted with the assist entry's word
                // as its argument; the entry keeps the assist wid so selecting it can look up that
                // entry.
                String word = DigitizeApplication.getInstance().getString(R.string.suggestion_assist_text1);
                insideData.setWord(String.format(word, assistData.word));
                insideData.setWid(assistData.wid);
                wordState.setInsideData(insideData);
                // State 1 marks this entry for whatever code reads WordState; it is the only state
                // value set here.
                wordState.setState(1);
                wordStateList.add(wordState);
            }
        }
        return wordStateList;
    }

    /**
     * Looks up the assist entry by wid instead of key; an exception resets the value so nothing
     * half-read is parsed.
     */
    public InsideAssistData searchAssistByWid(String wid) {
        InsideAssistData assistData = null;
        if (!StringUtils.isEmpty(wid)) {
            String val = null;
            try {
                if (isLoadedLocalDict(true)) {
                    String suffix = DictFileNames.getAssistSuffix();
                    List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(suffix);
                    for (LocalDigitDict tempDict : localDigitDictList) {
                        val = tempDict.searchByUwid(wid);
                        if (!StringUtils.isEmpty(val)) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
                val = null;
            }
            if (val != null) {
                assistData = LocalDictParser.parseInsideAssistData(val);
            }
        }
        return assistData;
    }

    /************************ 描述查询 ****************************/

    public String searchDescriptionByKey(String key) {
        // The first dict with non-null bytes wins, even if the array is empty, in which case the
        // result is an empty string rather than null.
        String val = null;
        if (!StringUtils.isEmpty(key)) {
            try {
                if (isLoadedLocalDict(true)) {
                    String suffix = DictFileNames.getDescriptionSuffix();
                    List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(suffix);
                    byte[] bytes = null;
                    for (LocalDigitDict tempDict : localDigitDictList) {
                        bytes = tempDict.searchByKeyForVal(key);
                        tempDict.searchForKeys();
                        if (bytes == null) {
                            continue;
                        } else {
                            val = new String(bytes, "UTF-8");
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return val;
    }

    /************************ 简单分词 ****************************/

    /**
     * 对传入的selectText 自动分词
     */
    public JSONObject splitWord(String selectText, int selectStart) {

        // Null when the text is empty, selectStart is outside the text, or the character there is
        // neither a word character nor a CJK character; otherwise a JSON object with the run split
        // around the selection.
        JSONObject obj = null;

        if (!TextUtils.isEmpty(selectText) && selectStart >= 0 && selectStart < selectText.length()) {

            final char ch = selectText.charAt(selectStart);

            if (!StringUtils.isWordChar(ch) && !StringUtils.isCjkChar(ch)) {
                //　点击得字符，非英文，数字（不包含。汉字）
                //　直接返回null，不做自动识字
            } else {
                try {
                    String prev = "";
                    String next = "";

                    //　向前查找，找到non-digital，non-alphabet的字符位置
                    //　提取前一个词语
                    if (selectStart > 0) {

                        int startIndex = 0;

                        // Walks left from selectStart while characters are word or CJK characters;
                        // the first other character sets the start just after it, and reaching
                        // index 0 leaves the start at 0.
                        for (int i = selectStart; i >= 0; --i) {

                            final char prevChar = selectText.charAt(i);

                            if (StringUtils.isWordChar(prevChar) || StringUtils.isCjkChar(prevChar)) {
                                // 和　第一个　点击的字符一样，都是数字或者字母
                                // 说明还可以向前
                                continue;
                            } else {
                                startIndex = i + 1;//　不一样，回退一次， 记住位置成功
                                break;
                            }

                        }

                        // The slice ends before selectStart, so the selected character belongs to
                        // nextText. Example: "hi there" with selectStart 4 gives prevText "t".
                        prev = selectText.substring(startIndex, selectStart);

                    }

                    if (selectStart < selectText.length()) {

                        int endIndex = selectText.length();

                        // Walks right from selectStart; the first non-word, non-CJK character ends
                        // the run, otherwise the run ends at the text's end.
                        for (int i = selectStart; i < selectText.length(); ++i) {

                            final char nextChar = selectText.charAt(i);

                            if (StringUtils.isWordChar(nextChar) || StringUtils.isCjkChar(nextChar)) {
                                continue;
                            } else {
                                endIndex = i;
                                break;
                            }

                        }

                        // Continuing the example, nextText is "here", running from selectStart to
                        // the end of the text.
                        next = selectText.substring(selectStart, endIndex);

                    }

                    obj = new JSONObject();
                    obj.put("prevText", prev);
                    obj.put("nextText", next);
                    obj.put("action", "highLight");

                } catch (Exception e) {
                    Logger.warn(TAG, e);
                }
            }
        }

        return obj;

    }

    /************************** archtype key **************************/

    public String searchArchtypeKey(String key) {
        // Keys failing isValidKey give null. The archetype dict is always consulted; stemming is
        // tried only when it has no entry and the key is also absent from the main dictionary, so
        // a key that is itself a headword without an archetype returns null.
        String archtypeKey = null;
        if (!StringUtils.isValidKey(key)) {
            archtypeKey = null;
        } else {
            InsideData insideData = searchByKeyForInsideData(key);
            archtypeKey = searchArchtypeKeyFromDict(key);
            if (StringUtils.isEmpty(archtypeKey) && insideData == null) {
                archtypeKey = searchArchtypeKeyByStemmer(key);
            }
        }
        return archtypeKey;
    }

    /**
     * The archetype-type value for the key, decoded as UTF-8, is itself the archetype key; empty
     * values are skipped so a later dict can answer.
     */
    private String searchArchtypeKeyFromDict(String key) {
        String archtypeKey = null;
        if (!StringUtils.isEmpty(key)) {
            // Checks all dict types and may trigger a reload; while not loaded the result is null.
            if (isLoadedLocalDict(true)) {
                try {
                    String suffix = DictFileNames.getArchetypeSuffix();
                    List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(suffix);
                    for (LocalDigitDict tempDict : localDigitDictList) {
                        byte[] bytes = tempDict.searchByKeyForVal(key);
                        if (bytes == null || bytes.length == 0) {
                            continue;
                        }
                        String suggestions = new String(bytes, "UTF-8");
                        if (!StringUtils.isEmpty(suggestions)) {
                            archtypeKey = suggestions;
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }
        }
        return archtypeKey;
    }

    /**
     * 通过词干在搜索建议中查找原型词
     */
    private String searchArchtypeKeyByStemmer(String key) {
        // Stems the key, fetches suggestions for the stem, and takes the first suggestion whose
        // own key stems the same. Example: if "running" stems to "run" and a suggestion keyed
        // "run" also stems to "run", the result is "run".
        String archtypeKey = null;
        if (!StringUtils.isEmpty(key)) {
            if (isLoadedLocalDict(true)) {
                String stem = StemUtils.stem(key);
                if (!StringUtils.isEmpty(stem)) {
                    List<WordState> wordStateList = getSuggestions(stem);
                    if (!StringUtils.isEmpty(wordStateList)) {
                        for (WordState item : wordStateList) {
                            String stemFinded = StemUtils.stem(item.getInsideData().getKey());
                            if (stem.equals(stemFinded)) {
                                // If that suggestion has its own archetype entry, the result stays
                                // null; the break means no later suggestion is tried either way.
                                String archetypeKeyFinded = searchArchtypeKeyFromDict(item.getInsideData().getKey());
                                if (StringUtils.isEmpty(archetypeKeyFinded)) {
                                    //no new archetypeKey
                                    archtypeKey = item.getInsideData().getKey();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        return archtypeKey;
    }

    /************************** 字典资源 **************************/

    //搜索资源文件文本
    public String searchResourceText(String key) {
        // Null when the resource is missing, empty or fails to decode.
        String text = null;
        try {
            byte[] data = searchResourceByte(key);
            if (data != null && data.length != 0) {
                text = new String(data, "UTF-8");
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
        return text;
    }

    public byte[] searchResourceByte(String key) {
        byte[] data = null;
        // The && means an empty key returns null without checking or reloading the dictionaries.
        if (!StringUtils.isEmpty(key) && isLoadedLocalDict(true)) {
            try {
                String suffix = DictFileNames.getResourceSuffix();
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(suffix);
                for (LocalDigitDict tempDict : localDigitDictList) {
                    data = tempDict.searchByKeyForVal(key);
                    // Empty arrays are skipped; if every dict returns an empty array, the last one
                    // is returned, and searchResourceText treats it as missing.
                    if (data == null || data.length == 0) {
                        continue;
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.warn(TAG, e);
                data = null;
            }
        }
        return data;
    }

    //重置词典数据
    final void resetLocalDictMap() {
        // Closing first releases every dict from the previous map before it is discarded.
        closeLocalDict();
        localDictMap = new HashMap();
        localDictMap.clear();
        List<String> suffixs = DictFileNames.getAllSuffixes();
        // Every suffix gets its own empty list, so updateLocalDictMap can append to map.get(key)
        // without a null check.
        for (String key : suffixs) {
            localDictMap.put(key, new ArrayList());
        }
    }

    final void updateLocalDictMap() {
        List<String> suffixs = DictFileNames.getAllSuffixes();
        // One counter across all suffixes, so each dict gets a distinct id in load order. Example:
        // two asset dicts of the first suffix and one of the second get ids 0, 1 and 2.
        int dictKey = 0;
        for (String key : suffixs) {
            //asset
            List<String> offList = FileManagerTool.listAssetFilesWithSuffix("ciku", key + ".dgz");
            if (!StringUtils.isEmpty(offList)) {
                for (String offName : offList) {
                    // Asset dicts are built with true as the third argument, and downloaded ones
                    // below with false.
                    LocalDigitDict tempDict = new LocalDigitDict(dictKey, key, true);
                    tempDict.setSrcName(offName);
                    // The destination name is the asset name with the .dgz suffix removed.
                    tempDict.setDestName(DictFileNames.removeDgzSuffix(offName));
                    ((List) localDictMap.get(key)).add(tempDict);
                    dictKey++;
                }
            }
            //sdcard
            if (key.equals(DictFileNames.getKvSuffix())) {
                String dir = FileManagerTool.getDownloadDir();
                List<String> onList = DictFileNames.listFilesWithSuffix(dir, key);
                if (!StringUtils.isEmpty(onList)) {
                    for (String onName : onList) {
                        LocalDigitDict tempDict = new LocalDigitDict(dictKey, key, false);
                        // The source name is rebuilt as the base name plus ".dgz", whether or not
                        // the listed file name already carried that suffix.
                        tempDict.setSrcName(DictFileNames.removeDgzSuffix(onName) + ".dgz");
                        tempDict.setDestName(DictFileNames.removeDgzSuffix(onName));
                        ((List) localDictMap.get(key)).add(tempDict);
                        dictKey++;
                    }
                }
            }
        }
    }

    /**
     * Calls loadDict on every dict added by updateLocalDictMap; it does nothing when the map has
     * not been built.
     */
    final void reloadLocalDictMap() {
        if (localDictMap != null) {
            Set keySet = localDictMap.keySet();
            for (Object key : keySet) {
                List tempList = (List) localDictMap.get(key);
                if (!StringUtils.isEmpty(tempList)) {
                    for (int i = 0; i < tempList.size(); i++) {
                        LocalDigitDict tempDict = (LocalDigitDict) tempList.get(i);
                        tempDict.loadDict();
                    }
                }
            }
        }
    }
}
