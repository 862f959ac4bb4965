/*
 * Plain holder for one row of lookup history, filled through setters; each field starts as null or
 * false until set, so a row built with only setFirst(true) carries no word, definition or symbol.
 */
package cn.telleto.android.digitize.dictionary;

/**
 * 查词历史的一行。first marks the header row of the list, which shows no word.
 */
public class HistoryItem {
    private String uwid = null;
    private String key = null;
    private String word = null;
    private String define = null;
    private String symbol = null;
    /**
     * Defaults to false, so an item counts as an ordinary word row unless setFirst(true) is
     * called.
     */
    private boolean first = false;

    public String getUwid() {
        return uwid;
    }

    public void setUwid(String uwid) {
        this.uwid = uwid;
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

    public String getDefine() {
        return define;
    }

    public void setDefine(String define) {
        this.define = define;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
