/*
 * Wraps a category name with an integer flag; equality and hashing use the name alone, so two keys
 * with the same name but different flags are equal and collide in hash-based collections.
 */
package cn.telleto.android.digitize.memolist;

import java.io.Serializable;

/**
 * 词库键<br>
 */
public class TaggedKey implements Serializable{

    public static final int FLAG_NONE = 0;
    public static final int FLAG_SET = 1;
    
    private int flag = 0;
    private String name = null;
    
    public TaggedKey(String key) {
        this.name = key;
    }
    
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isItemSame = false;
        if(obj instanceof TaggedKey) {
            if(((TaggedKey)obj).getName().equals(name)) {
                isItemSame = true;
            }
        }
        return isItemSame;
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, consistent with the name-only equality.
        return name == null ? 0 : name.hashCode();
    }
    
}
