package cn.telleto.android.digitize.memolist;

import cn.telleto.android.digitize.memo.MemoItem;

import java.util.Comparator;

/** Note: This class is used for compare object**/
public class MemoKeyComparator implements Comparator {
    
    private boolean ascending = false; // if true, sorts in descending order.

    @Override
    public int compare(Object obj1,Object obj2) {
        
        return compareKeys((MemoItem) obj1, (MemoItem) obj2);
    }

    public MemoKeyComparator(boolean ascending) {
        this.ascending = ascending;
    }

    public int compareKeys(MemoItem item0,MemoItem item1) {
        
        if (item0==null||item1==null) {
            return 0;
        }
        
        if(item1.getKey()==null)
            return 1;
        
        if(item0.getKey()==null)
            return -1;
        
        // sort frontal word with case insensitive.
        return ascending?item1.getKey().toLowerCase().compareTo(item0.getKey().toLowerCase()):item0.getKey().toLowerCase().compareTo(item1.getKey().toLowerCase());
    }
}
