package cn.telleto.android.digitize.dictionary;

import cn.telleto.android.digitize.inside.InsideAssistData;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.parser.LocalDictParser;
import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 查词结果。A local entry carries its dictionary JSON (insideJsonData, parsed into insideData);
 * an online answer carries status, ids and the page data (wordData, data).
 */
public class Word {
    private String key = null;
    private String uwid = null;
    private String status = null;
    private String type = null;
    private String parentId = null;
    private String preWid = null;
    private String nextWid = null;
    private String autoWid = null;
    private String archtypeKey = null;
    private String dataVer = null;
    private String dsec = null;
    private String wordData = null;
    private byte[] data = null;
    private boolean cacheDataOverdue = false;
    private int level = 1;
    private String insideJsonData = null;
    private InsideData insideData = null;
    private InsideAssistData insideAssistData = null;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUwid() {
        return uwid;
    }

    public void setUwid(String uwid) {
        this.uwid = uwid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPreWid() {
        return preWid;
    }

    public void setPreWid(String preWid) {
        this.preWid = preWid;
    }

    public String getNextWid() {
        return nextWid;
    }

    public void setNextWid(String nextWid) {
        this.nextWid = nextWid;
    }

    public String getAutoWid() {
        return autoWid;
    }

    public void setAutoWid(String autoWid) {
        this.autoWid = autoWid;
    }

    public void setArchtypeKey(String archtypeKey) {
        this.archtypeKey = archtypeKey;
    }

    public String getDataVer() {
        return dataVer;
    }

    public void setDataVer(String dataVer) {
        this.dataVer = dataVer;
    }

    public String getDsec() {
        return dsec;
    }

    public void setDsec(String dsec) {
        this.dsec = dsec;
    }

    public String getWordData() {
        return wordData;
    }

    public void setWordData(String wordData) {
        this.wordData = wordData;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isCacheDataOverdue() {
        return cacheDataOverdue;
    }

    public void setCacheDataOverdue(boolean cacheDataOverdue) {
        this.cacheDataOverdue = cacheDataOverdue;
    }

    /**
     * Level a new word-book entry starts at, as MemoItem does.
     */
    public int getLevel() {
        return level;
    }

    public String getInsideJsonData() {
        return insideJsonData;
    }

    /**
     * Sets the dictionary JSON and re-parses insideData from it; JSON that does not parse, or
     * that InsideData.check() rejects, leaves insideData null.
     */
    public void setInsideJsonData(String insideJsonData) {
        this.insideJsonData = insideJsonData;
        this.insideData = LocalDictParser.parseInsideData(insideJsonData);
    }

    public InsideData getInsideData() {
        return insideData;
    }

    public InsideAssistData getInsideAssistData() {
        return insideAssistData;
    }

    public void setInsideAssistData(InsideAssistData insideAssistData) {
        this.insideAssistData = insideAssistData;
    }

    /**
     * The sound code of the default pronunciation; null without insideData.
     */
    public String getScode() {
        String result = null;
        if (insideData != null) {
            result = insideData.getDefaultScode();
        }
        return result;
    }

    /**
     * A word can be cached only with both its uwid and key, the two columns WordCacheDao keys
     * rows by.
     */
    public boolean check() {
        return !StringUtils.isEmpty(uwid) && !StringUtils.isEmpty(key);
    }

    /**
     * Builds the word-book entry for this word: uwid, key and the dictionary JSON (for an online
     * or cached answer, the entry under its "json"). Gives null without a uwid, since entries are
     * stored by uwid.
     */
    public MemoItem convertToMemoItem() {
        if (StringUtils.isEmpty(uwid)) {
            return null;
        }
        MemoItem item = new MemoItem();
        item.setWid(uwid);
        item.setKey(key);
        item.setData(insideJsonData != null ? insideJsonData
                : JsonHelper.getString(JsonHelper.parseJsonObject(wordData), "json"));
        item.setLevel(level);
        return item;
    }
}
