/*
 * Presents one level's word ids for a category as a selectable list. load fetches the ids for
 * pageLevel and the set of word ids already saved in the category, and starts an empty item cache;
 * getItem turns an id into a MemoItem through the local dictionary and reuses it on later calls,
 * and toggleSelected flips a word's saved state in storage and in the set together.
 */
package cn.telleto.android.digitize.memolist;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemoPage{

    private String categoryName = null;
    private int pageLevel = 1;
    /**
     * Word ids in display order; adapter positions index into this list.
     */
    private List wordIds = null;
    private Map itemCache = null;
    
    private MemoCategory memoCategory = null;
    /**
     * Word ids saved in the category; isSelected reads it and toggleSelected keeps it in step with
     * the DAO.
     */
    private Set collectedWords = null;
    
    public MemoPage(int pageLevel){
        this.pageLevel = pageLevel;
    }
    
    public void load(String key){
        this.categoryName = key;
        this.memoCategory = MemoListHelper.getOrCreateCategory(key);
        this.wordIds = MemoListHelper.listRecords(key,this.pageLevel);
        this.itemCache =  new HashMap();
        this.collectedWords =  MemoDao.loadWids(key);
    }
    
    public void release(){
        if(wordIds != null){
            wordIds.clear();
            wordIds = null;
        }
        if(itemCache != null){
            itemCache.clear();
            itemCache = null;
        }
        if(collectedWords != null){
            collectedWords.clear();
            collectedWords = null;
        }
    }
    
    public int getPageLevel() {
        return pageLevel;
    }

    public int getCount(){
        return this.wordIds != null ? this.wordIds.size() : 0;
    }
    
    public MemoItem getItem(int positionInAdapter){
        MemoItem item = null;
        int count = getCount();
        if(positionInAdapter >= 0 && positionInAdapter < count){
            String wordId = (String) wordIds.get(positionInAdapter);
            if(itemCache.containsKey(wordId)){
                item = (MemoItem) itemCache.get(wordId);
            }else{
                item = LocalDictSearch.getInstance().searchByUwidForMemo(wordId);
            }
            // The entry is written back on every call, so whatever the lookup returned is reused
            // for later calls with the same id.
            itemCache.put(wordId, item);
        }
        return item;
    }
    
    public boolean isSelected(int positionInAdapter){
        if(positionInAdapter >= 0 && positionInAdapter < getCount()){
            // A missing or empty saved set means nothing is selected; positions out of range are
            // never selected.
            if(this.collectedWords == null || this.collectedWords.size() == 0){
                return false;
            }
            
            String wordId = (String) this.wordIds.get(positionInAdapter);
            return this.collectedWords.contains(wordId);
        }else{
            return false;
        }
    }
    
    /**
     * Requires load, since it uses the saved set and the category directly; the set changes only
     * when the DAO add or remove reports success. Out-of-range positions are ignored.
     */
    public void toggleSelected(int positionInAdapter){
        if(positionInAdapter >= 0 && positionInAdapter < getCount()){
            String wordId = (String) this.wordIds.get(positionInAdapter);
            if(this.collectedWords.contains(wordId)){
                if(MemoDao.removeMemo(wordId, this.memoCategory.getTableName(),this.categoryName)){
                    this.collectedWords.remove(wordId);
                }
            } else {
                if(MemoDao.addMemo(wordId, this.memoCategory.getTableName(), this.categoryName)){
                    this.collectedWords.add(wordId);
                }
            }
        }
    }
}
