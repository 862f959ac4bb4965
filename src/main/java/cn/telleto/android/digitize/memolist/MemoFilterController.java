/*
 * Builds the word list for one category key, splits it by familiarity, and serves it to a list
 * adapter with sorting and text search. load sets the key, pulls the review flag, the familiarity
 * map, the category and all items from MemoDao and MemoListHelper, splits the items into yes and
 * no lists, then rebuild sorts whichever list filterMode selects into displayedItems. getItem and
 * getCount read displayedItems or, while searching, filteredItems. release empties and drops every
 * list and the map.
 */
package cn.telleto.android.digitize.memolist;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.model.FilterFlag;
import cn.telleto.android.digitize.model.SortOrder;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 词库过滤器<br>
 */
public class MemoFilterController {

    private String key = null;

    /**
     * Loaded from MemoDao.isReviewFinished and only exposed through isLoaded; it does not decide
     * which list is shown.
     */
    private boolean filtering = false;
    /**
     * When true, getCount, getItem and search work on filteredItems instead of displayedItems.
     */
    private boolean showingFiltered = false;

    private SortOrder sortMode;
    private FilterFlag filterMode;

    private MemoCategory category = null;
    private List displayedItems = null;
    /**
     * Word id to familiarity value, read by the split and by sorting; release clears it in place,
     * so a map obtained earlier from getWordMap becomes empty too.
     */
    private Map wordMap = null;

    private List allItems = null;
    private List yesItems = null;
    private List noItems = null;
    private List filteredItems = null;
    
    /**
     * Snapshot of MemoDao.countPlanReviewWords taken in loadData; it changes only when load runs
     * again.
     */
    private int pendingCount = 0;

    public MemoFilterController() {
        filtering = false;
        sortMode = defaultSortMode();
        filterMode = FilterFlag.NO;
        showingFiltered = false;
    }
    
    /**
     * The key must be stored before loadData, since every DAO and helper call there reads it;
     * rebuild then needs the lists loadData creates.
     */
    public void load(String key) {
        this.key = key;
        loadData();
        rebuild();
    }

    private void loadData() {
        this.filtering = MemoDao.isReviewFinished(key);
        this.wordMap = MemoDao.loadFamiliars(key);
        this.category = MemoListHelper.getOrCreateCategory(key);
        this.allItems = MemoListHelper.loadItems(key, wordMap, true);
        // Must follow the loads of wordMap and allItems, because the split reads both.
        splitByStatus();
        this.pendingCount = MemoDao.countPlanReviewWords(key);
    }

    public void release() {
        if (wordMap != null) {
            wordMap.clear();
            wordMap = null;
        }
        if (allItems != null) {
            allItems.clear();
            allItems = null;
        }
        if (yesItems != null) {
            yesItems.clear();
            yesItems = null;
        }
        if (noItems != null) {
            noItems.clear();
            noItems = null;
        }
        if (filteredItems != null) {
            filteredItems.clear();
            filteredItems = null;
        }
        if (displayedItems != null) {
            displayedItems.clear();
            displayedItems = null;
        }
    }

    /** 切换列表源 */
    public void setFilterMode(FilterFlag mode) {
        apply(mode, sortMode);
    }

    /** 切换排序方式 */
    public void setSortMode(SortOrder mode) {
        apply(filterMode, mode);
    }


    /**
     * Stores both modes and rebuilds at once; setFilterMode and setSortMode route here, each
     * keeping the mode it does not change.
     */
    public void apply(FilterFlag filterMode, SortOrder sortMode) {
        this.filterMode = filterMode;
        this.sortMode = sortMode;
        rebuild();
    }

    /**
     * Empties the old displayed list before replacing it with a sorted list built from the one
     * filterMode selects.
     */
    public void rebuild() {
        List listRef = currentList();
        if (displayedItems != null) {
            displayedItems.clear();
        }
        displayedItems = MemoListHelper.sortItems(wordMap, sortMode, listRef, true);
    }

    public Map getWordMap() {
        return wordMap;
    }

    public MemoItem getItem(int positionInAdapter) {
        MemoItem memoItem = null;
        int count = getCount();
        if (positionInAdapter >= 0 && positionInAdapter < count) {
            if (showingFiltered) {
                if (filteredItems != null) {
                    memoItem = (MemoItem) filteredItems.get(positionInAdapter);
                }
            } else {
                if (displayedItems != null) {
                    memoItem = (MemoItem) displayedItems.get(positionInAdapter);
                }
            }

            // Headers are returned as they are; an item with an empty explanation is replaced by
            // the dictionary lookup by its word id, so the returned object may differ from the one
            // in the list.
            if (memoItem != null && !memoItem.isHeader()
                    && StringUtils.isEmpty(memoItem.getExplain())) {
                memoItem = LocalDictSearch.getInstance().searchByUwid(memoItem, memoItem.getWid());
            }
        }
        return memoItem;
    }
    
    public int getCount() {
        int count = 0;
        if (showingFiltered) {
            if (filteredItems != null) {
                count = filteredItems.size();
            }
        } else {
            if (displayedItems != null) {
                count = displayedItems.size();
            }
        }
        return count;
    }

    public int countByFilter(FilterFlag mode) {
        List listRef = listFor(mode);
        return listRef != null ? listRef.size() : 0;
    }

    public int getFilteredCount() {
        return countByFilter(filterMode);
    }

    /**
     * Results are produced only while showingFiltered is true and the key is non-empty; otherwise
     * filteredItems stays empty and getCount reports 0 in search mode. Matches come from the
     * current filter list and are sorted with MemoKeyComparator(false).
     */
    public void search(String key) {
        if (filteredItems == null) {
            filteredItems = new ArrayList();
        }
        filteredItems.clear();
        if (!StringUtils.isEmpty(key) && showingFiltered) {
            filteredItems = MemoListHelper.searchItems(currentList(), key);
            if (filteredItems != null) {
                Collections.sort(filteredItems, new MemoKeyComparator(false));
            }
        }
    }

    // ================================
    // getters & setters
    // ================================

    public void setSearching(boolean searching) {
        showingFiltered = searching;
    }

    public boolean isSearching() {
        return showingFiltered;
    }

    public boolean isLoaded() {
        return filtering;
    }

    public int getAllCount() {
        return allItems != null ? allItems.size() : 0;
    }

    public int getYesCount() {
        return yesItems != null ? yesItems.size() : 0;
    }

    public int getNoCount() {
        return noItems != null ? noItems.size() : 0;
    }

    public SortOrder getSortMode() {
        return sortMode;
    }

    /**
     * This and setFilterModeValue only store the value, unlike setSortMode and setFilterMode; call
     * rebuild to see the effect.
     */
    public void setSortModeValue(SortOrder sortMode) {
        this.sortMode = sortMode;
    }

    public FilterFlag getFilterMode() {
        return filterMode;
    }

    public void setFilterModeValue(FilterFlag filter_mode) {
        this.filterMode = filter_mode;
    }

    private List listFor(FilterFlag mode) {
        List listRef = null;
        switch (mode) {
        case ALL:
            listRef = allItems;
            break;
        case YES:
            listRef = yesItems;
            break;
        case NO:
            listRef = noItems;
            break;
        }
        return listRef;
    }

    /**
     * An item goes to yesItems only when wordMap holds its word id with value 5; all others, and
     * every item when wordMap is null, go to noItems. Example: ids mapped to 5 and 3 plus one
     * absent id put one item in yes and two in no.
     */
    private void splitByStatus() {
        yesItems = new ArrayList();
        noItems = new ArrayList();
        
        if (allItems != null) {
            
            if (wordMap != null) {
                for (Iterator i = allItems.iterator(); i.hasNext();) {
                    MemoItem item = (MemoItem) i.next();
                    if (wordMap.containsKey(item.getWid())
                            && ((Integer) wordMap.get(item.getWid())).intValue() == 5) {
                        yesItems.add(item);
                    } else {
                        noItems.add(item);
                    }
                }
                
            }else {
                noItems.addAll(allItems);
            }
            
        }
    }

    private List currentList() {
        List listRef = null;
        switch (filterMode) {
        case ALL:
            listRef = allItems;
            break;
        case YES:
            listRef = yesItems;
            break;
        case NO:
            listRef = noItems;
            break;
        }
        return listRef;
    }

    /**
     * True when the pending count read at load time is non-zero.
     */
    public boolean isMarked() {
        return this.pendingCount != 0;
    }

    /**
     * 清空词库
     */
    public void deleteCategory() {
        // Needs load to have run, because it dereferences category; the in-memory lists are not
        // changed here.
        MemoDao.purgeAndMarkSynced(this.category.getTableName(), this.key);
    }


    //=================================================================
    // setters & getters
    //=================================================================

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private SortOrder defaultSortMode() {
        SortOrder order = SortOrder.SORT_BY_KEY;
        return SortOrder.SORT_BY_FAMILIAR;
    }
    
}
