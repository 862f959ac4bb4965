/*
 * Holds one saved word's display data: word and definition set at construction, flags edited
 * through setters, and parsed dictionary data in insideData. getWordText, getDefinitionText and
 * getPronounceText read only insideData, so they give null or empty text until setWordUrl or
 * setInsideData has supplied it; getLastKeySegment derives a short label from sourceKey.
 */
package cn.telleto.android.digitize.memolist;

import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.inside.InsidePronounce;
import cn.telleto.android.digitize.parser.LocalDictParser;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.List;

/**
 * 收藏词详情<br>
 *
 */
public class MemoDetail {
    
    private String word = null;
    
    private String definition = null;
    private boolean hasAudio = false;
    private boolean hasExample = false;
    private String explanation = null;
    /**
     * Parsed entry data; it stays null until setInsideData or setWordUrl fills it, and each text
     * accessor below checks for that null first.
     */
    private InsideData insideData = null;
    private String wordUrl;
    
    private boolean starred = false;

    /**
     * 词条来源键
     */
    private String sourceKey = null;

    /**
     * 是否已掌握
     */
    private boolean mastered = false;

    /**
     * 相关词汇
     */
    private List relatedWords = null;
    
    private MemoIndexEntry indexEntry = null;

    public MemoDetail(String word, String definition) {
        super();
        this.word = word;
        this.definition = definition;
    }

    public MemoIndexEntry getIndexEntry() {
        return indexEntry;
    }

    public void setIndexEntry(MemoIndexEntry indexEntry) {
        this.indexEntry = indexEntry;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public InsideData getInsideData() {
        return insideData;
    }

    public void setInsideData(InsideData insideData) {
        this.insideData = insideData;
    }

    public String getWordUrl() {
        return wordUrl;
    }

    /**
     * Setting the URL also replaces insideData with whatever LocalDictParser.parseInsideData
     * returns for it, discarding data set earlier through setInsideData, so the order of the two
     * setter calls decides which data wins.
     */
    public void setWordUrl(String url) {
        this.wordUrl = url;
        this.insideData = LocalDictParser.parseInsideData(url);
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean hasExample() {
        return hasExample;
    }

    public void setHasExample(boolean hasExample) {
        this.hasExample = hasExample;
    }

    public List getRelatedWords() {
        return relatedWords;
    }

    public void setRelatedWords(List relatedWords) {
        this.relatedWords = relatedWords;
    }

    public boolean isMastered() {
        return mastered;
    }

    public void setMastered(boolean mastered) {
        this.mastered = mastered;
    }

    /**
     * Comes from the parsed data, not from the word passed to the constructor; the two can differ.
     */
    public String getWordText() {
        return this.insideData != null ? this.insideData.getWord() : null;
    }

    public String getDefinitionText() {
        return this.insideData != null ? this.insideData.getDef() : null;
    }

    /**
     * Joins the symbols of the pronunciations that have a non-empty one, comma-separated; with no
     * parsed data the result is an empty string, never null.
     */
    public String getPronounceText() {
        StringBuilder pronounceBuffer = new StringBuilder();
        if (this.insideData != null && !StringUtils.isEmpty(this.insideData.getPronounceList())) {
            int size = this.insideData.getPronounceList().size();
            // Example: symbols "a" and "b" give "a,b"; a separator follows a symbol only when its
            // index is not the last one.
            for (int i = 0; i < size; i++) {
                InsidePronounce pronounce = (InsidePronounce) this.insideData.getPronounceList()
                        .get(i);
                String symbol = pronounce.getSymbol();
                if (!StringUtils.isEmpty(symbol)) {
                    pronounceBuffer.append(symbol);
                    if (i != size - 1) {
                        pronounceBuffer.append(",");
                    }
                }
            }
        }
        return pronounceBuffer.toString();
    }
    
    /**
     * Returns the text after the last underscore of sourceKey, the whole key when it has none, and
     * null when sourceKey is empty.
     */
    public String getLastKeySegment() {
        String ret = null;
        if (!StringUtils.isEmpty(sourceKey)) {
            if (sourceKey.contains("_")) {
                // Example: "x_y_z" splits into three parts and yields "z"; String.split drops
                // trailing empty parts, so "x_y_" yields "y".
                String[] segments = sourceKey.split("_");
                ret = segments[segments.length - 1];
            } else {
                ret = sourceKey;
            }
        }
        return ret;
    }

}
