package cn.telleto.android.digitize.inside;

import cn.telleto.android.digitize.tools.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 本地词库词条：the fields LocalDictParser reads from an entry's JSON, kept raw in data. The
 * default pronunciation is the first of pronounceList.
 */
public class InsideData implements Serializable {
    private String type = null;
    private String parentId = null;
    private String wid = null;
    private String key = null;
    private String word = null;
    private String def = null;
    private String prev = null;
    private String next = null;
    private List pronounceList = null;
    private String data = null;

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

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List getPronounceList() {
        return pronounceList;
    }

    public void setPronounceList(List pronounceList) {
        this.pronounceList = pronounceList;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The first pronunciation, or null when the entry has none.
     */
    private InsidePronounce getDefaultPronounce() {
        InsidePronounce pronounce = null;
        if (pronounceList != null && pronounceList.size() > 0) {
            pronounce = (InsidePronounce) pronounceList.get(0);
        }
        return pronounce;
    }

    public String getDefaultSymbol() {
        InsidePronounce pronounce = getDefaultPronounce();
        return pronounce != null ? pronounce.getSymbol() : null;
    }

    public String getDefaultScode() {
        InsidePronounce pronounce = getDefaultPronounce();
        return pronounce != null ? pronounce.getScode() : null;
    }

    public String getDefaultLang() {
        InsidePronounce pronounce = getDefaultPronounce();
        return pronounce != null ? pronounce.getLang() : null;
    }

    public String getDefaultVersion() {
        InsidePronounce pronounce = getDefaultPronounce();
        return pronounce != null ? pronounce.getVersion() : null;
    }

    public String getDefaultAw() {
        InsidePronounce pronounce = getDefaultPronounce();
        return pronounce != null ? pronounce.getAw() : null;
    }

    /**
     * The phonetic symbol shown with the word, that of the default pronunciation.
     */
    public String getSymbol() {
        return getDefaultSymbol();
    }

    /**
     * An entry has its own detail section only when it carries its own definition; a sub-entry
     * without one is shown within its parent (see SuggestionParser).
     */
    public boolean supportDetail() {
        return !StringUtils.isEmpty(def);
    }

    /* 有词头时为true */
    public boolean check() {
        return !StringUtils.isEmpty(word);
    }
}
