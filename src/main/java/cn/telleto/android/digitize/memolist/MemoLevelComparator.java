/*
 * Orders MemoItem objects by level, ascending or descending as chosen at construction.
 */
package cn.telleto.android.digitize.memolist;

import cn.telleto.android.digitize.memo.MemoItem;

import java.util.Comparator;

/**
 * 按等级(level)的大小顺序比较<br>
 */
public class MemoLevelComparator implements Comparator<Object> {

    private boolean descending = false;

    public MemoLevelComparator(boolean descending) {
        this.descending = descending;
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareLevel((MemoItem) item1, (MemoItem) item2);
    }

    /**
     * Returns the level difference, reversed when descending; if either item is null the pair
     * counts as equal. Example: levels 3 and 5 give -2 ascending and 2 descending.
     */
    public int compareLevel(MemoItem item1, MemoItem item2) {
        int ret = 0;
        if(item1 != null && item2 != null) {
            if(descending) {
                ret = item2.getLevel() - item1.getLevel();
            } else {
                ret = item1.getLevel() - item2.getLevel();
            }
        }
        return ret;
    }

}
