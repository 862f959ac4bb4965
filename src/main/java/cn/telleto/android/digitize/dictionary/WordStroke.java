package cn.telleto.android.digitize.dictionary;

import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 汉字笔顺数据：stroke order (sorder), stroke vectors (cvec) and pinyins, shown by the stroke
 * page. status tells the detail page how to show it (0 show, 1 and 2 close, 3 no data).
 */
public class WordStroke {
    public String word = null;
    public String sorder = null;
    public String pinyins = null;
    public String cvec = null;
    public int status = 0;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSorder() {
        return sorder;
    }

    public String getPinyins() {
        return pinyins;
    }

    public String getCvec() {
        return cvec;
    }

    /**
     * The stroke page can only draw with both the stroke order and the stroke vectors.
     */
    public boolean check() {
        return !StringUtils.isEmpty(sorder) && !StringUtils.isEmpty(cvec);
    }
}
