/*
 * Serializable bean for one pronunciation entry: lang, symbol, scode, version and aw, all strings
 * that start null and are read and written through plain getters and setters.
 */
package cn.telleto.android.digitize.inside;

import cn.telleto.android.digitize.tools.StringUtils;

import java.io.Serializable;

/**
 * 词汇的读音音标bean
 * 
 */
public class InsidePronounce implements Serializable {
    private String lang = null;
    private String symbol = null;
    private String scode = null;
    private String version = null;
    private String aw = null;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAw() {
        return aw;
    }

    public void setAw(String aw) {
        this.aw = aw;
    }

    /* symbol和scode不全为空时为true */
    public boolean check() {
        // True when at least one of symbol and scode is non-empty by StringUtils.isEmpty; lang,
        // version and aw play no part, so an object with only those set fails the check.
        if (!StringUtils.isEmpty(symbol) || !StringUtils.isEmpty(scode)) {
            return true;
        } else {
            return false;
        }
    }
}
