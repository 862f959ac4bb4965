/*
 * Wraps an InsideData with a row state; the three text getters read through to insideData at each
 * call, so changing the wrapped entry changes what the row shows.
 */
package cn.telleto.android.digitize.suggestion;

import cn.telleto.android.digitize.inside.InsideData;

/**
 * 联想列表的一行。Word, wid and definition come from insideData; state picks the row kind
 * (0 word, 1 assist hint, 2 group header).
 */
public class WordState {
    private InsideData insideData = null;
    private int state = 0;

    public InsideData getInsideData() {
        return insideData;
    }

    public void setInsideData(InsideData insideData) {
        this.insideData = insideData;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Each text getter returns null while no entry is set instead of throwing, so a row without
     * insideData can still be drawn.
     */
    public String getWord() {
        return insideData != null ? insideData.getWord() : null;
    }

    public String getWid() {
        return insideData != null ? insideData.getWid() : null;
    }

    public String getDefinition() {
        return insideData != null ? insideData.getDef() : null;
    }
}
