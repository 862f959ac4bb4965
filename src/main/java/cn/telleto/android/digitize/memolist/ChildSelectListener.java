package cn.telleto.android.digitize.memolist;

/** 
 * ChildSelectListener
 */
public interface ChildSelectListener {

    /**
     * onChildSelected
     * @param queryDetailNode
     */
    void onChildSelected(MemoDetail queryDetailNode);
    
}
