/*
 * Models an index node keyed by an underscore-separated string, with expanded and selected flags
 * for display; entries sort by key length first, then by key text ignoring case.
 */
package cn.telleto.android.digitize.memolist;

import cn.telleto.android.digitize.tools.StringUtils;

public class MemoIndexEntry implements Comparable{

    private String indexKey = null;
    private boolean expanded = false;
    private boolean selected = false;

    @Override
    public int compareTo(Object o) {
        return compareKey((MemoIndexEntry)o);
    }
    
    /**
     * Example: "ab" sorts before "abc" because it is shorter; "B" and "a" have equal length, so
     * the lowercase comparison puts "a" first.
     */
    public int compareKey(MemoIndexEntry another) {
        if(this.getIndexKey().length() > another.getIndexKey().length()){
            return 1;
        }else if(this.getIndexKey().length() < another.getIndexKey().length()){
            return -1;
        }else{
            return this.getIndexKey().toLowerCase().compareTo(another.getIndexKey().toLowerCase());
        }
    }

    public String getIndexKey() {
        return indexKey;
    }

    public void setIndexKey(String index_key) {
        this.indexKey = index_key;
    }
    
    /**
     * Skips as many leading characters as the literal has, splits the rest on underscores and
     * returns the part count minus one; an empty key gives 1. Example: a remainder of "_p_q"
     * splits into three parts, depth 2.
     */
    public int getDepth(){
        return !StringUtils.isEmpty(this.indexKey)
                ? this.indexKey.substring("wys_yysjchzjh".length()).split("_").length - 1 : 1;
    }

    /**
     * Returns the text after the last underscore, or the whole key when it has none; null for an
     * empty key.
     */
    public String getLastSegment(){
        if(StringUtils.isEmpty(this.indexKey)){
            return null;
        }else{
            String[] parts = this.indexKey.split("_");
            return parts[parts.length - 1];
        }
    }
    
    //========================================
    //   设置/获取扩展/选中状态
    //========================================
    
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "indexKey = " + indexKey + ",\tisExpanded = " + expanded;
    }
    
}
