/*
 * Drives the word list screen for one category key. load fetches the familiarity map and the
 * category's saved items, plus history items and items from other categories, picks a default
 * source when none is set, then refresh builds visibleItems: a flat list from the chosen source
 * or, in grouped mode, the saved items. The add and remove methods call MemoDao first and change
 * allItems only when it reports success. getItem and getCount switch to filteredItems while
 * filtering is on.
 */
package cn.telleto.android.digitize.memolist;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.model.HistoryMode;
import cn.telleto.android.digitize.model.SortOrder;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 词库列表主控模块<br>
 */
public class MemoListController{
    
    /**
     * Upper bound on how many items addFirstPage saves in one call.
     */
    public static final int PAGE_SIZE = 30;

    private String key = null;
    private MemoCategory category = null;
    private boolean grouped = false;
    private SortOrder sortMode = null;
    private HistoryMode sourceType = null;
    private boolean filtering = false;

    /**
     * The category's saved items; grouped mode, membership checks and the add and remove methods
     * all read it, so load must run first.
     */
    private List allItems = null;
    private List visibleItems = null;
    private List filteredItems = null;

    private List historyItems = null;
    private List scbItems = null;
    private Map wordMap = null;
    
    /**
     * apply runs refresh here, but with source NONE the flat rebuild leaves visibleItems null
     * until load picks a source.
     */
    public MemoListController() {
        grouped = false;
        sortMode = defaultSortMode();
        sourceType = HistoryMode.NONE;
        filtering = false;
        apply(grouped, sourceType, sortMode);
    }

    public void load(String key) {
        this.key = key;
        this.category = MemoListHelper.getOrCreateCategory(key);
        
        //加载常见词列表
        wordMap = MemoDao.loadFamiliars(key);
        allItems = MemoListHelper.loadItems(key, wordMap, false);

        //加载历史词
        historyItems = MemoDao.getHistoryMemoItems();

        //加载收藏词
        scbItems = MemoDao.listOtherCategoryMemos(key);
        
        // Default source: history, unless history is empty and the other-category list is not.
        // Example: no history and three other-category items give SCB; both empty still give
        // HISTORY.
        if(sourceType == HistoryMode.NONE) {
            sourceType = HistoryMode.HISTORY;
            if(StringUtils.isEmpty(historyItems)) {
                if (!StringUtils.isEmpty(scbItems)) {
                    sourceType = HistoryMode.SCB;
                }
            }
        }

        refresh();
    }

    public void release() {
        this.category = null;
        if(allItems != null) {
            allItems.clear();
            allItems = null;
        }
        if(visibleItems != null) {
            visibleItems.clear();
            visibleItems = null;
        }
        if(wordMap != null) {
            wordMap.clear();
            wordMap = null;
        }
        if (scbItems != null) {
            scbItems.clear();
            scbItems = null;
        }
        if(filteredItems != null) {
            filteredItems.clear();
            filteredItems = null;
        }
        if (historyItems != null) {
            historyItems.clear();
            historyItems = null;
        }
    }

    /** 切换平铺/分组样式 */
    public void toggleGrouped() {
        grouped = !grouped;
        apply(grouped, sourceType, sortMode);
    }

    /** 切换列表源 */
    public void setSourceType(HistoryMode sourceType) {
        apply(grouped, sourceType, sortMode);
    }

    /** 切换排序方式 */
    public void setSortMode(SortOrder sortMode) {
        apply(grouped, sourceType, sortMode);
    }

    /** 设置参数并刷新列表 */
    public void apply(boolean grouped, HistoryMode type, SortOrder order) {
        this.grouped = grouped;
        this.sourceType = type;
        this.sortMode = order;
        refresh();
    }

    /** 刷新列表内容 */
    public void refresh() {
        if (!grouped) {
            rebuildFlatList();
        } else {
            rebuildGroupedList();
        }
    }

    /**
     * History and SCB lists are sorted from memory; SC_EC and SC_CE load their items through
     * MemoListHelper.loadSortedItems, differing only in the boolean passed. NONE leaves the
     * emptied list in place.
     */
    private void rebuildFlatList() {
        if (visibleItems != null) {
            visibleItems.clear();
        }
        switch (sourceType) {
        case HISTORY:
            visibleItems = MemoListHelper.sortItems(wordMap, sortMode, historyItems, false);
            break;
        case SCB:
            visibleItems = MemoListHelper.sortItems(wordMap, sortMode, scbItems, false);
            break;
        case SC_EC:
            visibleItems = MemoListHelper.loadSortedItems(wordMap, sortMode, true, false);
            break;
        case SC_CE:
            visibleItems = MemoListHelper.loadSortedItems(wordMap, sortMode, false, false);
            break;
        case NONE:
            break;
        }
    }

    /**
     * Grouped mode always shows the saved items, whatever the source type.
     */
    private void rebuildGroupedList() {
        if (visibleItems != null) {
            visibleItems.clear();
        }
        visibleItems = MemoListHelper.sortItems(wordMap, sortMode, allItems, false);
    }

    public int getCount() {
        int count = 0;
        if (filtering) {
            if (filteredItems != null) {
                count = filteredItems.size();
            }
        } else {
            if (visibleItems != null) {
                count = visibleItems.size();
            }
        }
        return count;
    }

    public Map getWordMap() {
        return wordMap;
    }

    public MemoItem getItem(int positionInAdapter) {
        MemoItem memoItem = null;
        int count = getCount();
        if (positionInAdapter >= 0 && positionInAdapter < count) {
            if (filtering) {
                if (filteredItems != null) {
                    memoItem = (MemoItem) filteredItems.get(positionInAdapter);
                }
            } else {
                if (visibleItems != null) {
                    memoItem = (MemoItem) visibleItems.get(positionInAdapter);
                }
            }

            // An item without an explanation is swapped for the dictionary lookup by word id, so
            // the returned object may not be the one held in the list.
            if (memoItem != null && !memoItem.isHeader()
                    && StringUtils.isEmpty(memoItem.getExplain())) {
                memoItem = LocalDictSearch.getInstance().searchByUwid(memoItem, memoItem.getWid());
            }
        }
        return memoItem;
    }

    /**
     * A word not yet saved is stored and appended to allItems only if the DAO reports success; a
     * word already saved is written to the DAO again and the list is left as is. Headers and null
     * are ignored.
     */
    public void addToMemo(MemoItem item) {
        if (item != null && !item.isHeader()) {
            MemoItem memoItem = findMemoById(item.getWid());
            if (memoItem == null) {
                if (MemoDao.addMemo(item.getWid(), category.getTableName(), key)) {
                    allItems.add(item);
                }
            } else {
                MemoDao.addMemo(memoItem.getWid(), category.getTableName(), key);
            }
        }
    }

    /**
     * Walks visibleItems in display order, skipping headers and saved words, and stops after
     * PAGE_SIZE picks. Example: 50 visible words of which 10 are saved yields the first 30 of the
     * other 40.
     */
    public void addFirstPage() {
        if (visibleItems != null) {
            List pageItems = new ArrayList();
            int count = 0;
            for (int i = 0; i < visibleItems.size(); ++i) {
                MemoItem item = (MemoItem) visibleItems.get(i);
                if (item != null && !item.isHeader() && !isInMemo(item)) {
                    pageItems.add(item);
                    count++;
                    if (count == PAGE_SIZE) {
                        break;
                    }
                }
            }
            // allItems grows only when the batch write succeeds.
            if (MemoDao.addMemos(pageItems, category.getTableName(), key)) {
                allItems.addAll(pageItems);
            }
        }
    }

    /**
     * Same as addFirstPage without the PAGE_SIZE cap; each candidate costs a scan of allItems
     * inside isInMemo.
     */
    public void addAllToMemo() {
        if (visibleItems != null) {
            List soucreAll = new ArrayList();
            for (int i = 0; i < visibleItems.size(); ++i) {
                MemoItem item = (MemoItem) visibleItems.get(i);
                if (item != null && !item.isHeader() && !isInMemo(item)) {
                    soucreAll.add(item);
                }
            }
            if (MemoDao.addMemos(soucreAll, category.getTableName(), key)) {
                allItems.addAll(soucreAll);
            }
        }
    }

    public void clearMemo() {
        if (allItems == null) {
            allItems = new ArrayList();
        }
        // With no category loaded only the in-memory list is cleared; otherwise it is cleared only
        // after the DAO purge reports success.
        if (category == null || MemoDao.purgeAndMarkSynced(category.getTableName(), key)) {
            allItems.clear();
        }
    }

    /**
     * The item comes through getItem, which may return a dictionary lookup result or an item from
     * history or another category, so the saved entry is found again by word id before it is
     * removed from allItems.
     */
    public void removeItem(int positionInAdapter) {
        if (positionInAdapter < getCount()) {
            MemoItem item = getItem(positionInAdapter);
            if (removeFromStore(item)) {
                item = findMemoById(item.getWid());
                if (item != null) {
                    allItems.remove(item);
                }
            }
        }
    }

    private boolean removeFromStore(MemoItem item) {
        return MemoDao.removeMemo(item.getWid(), category.getTableName(), key);
    }

    public boolean isItemInMemo(int positionInAdapter) {
        return isInMemo(getItem(positionInAdapter));
    }

    /**
     * Headers never count as saved; membership is by word id.
     */
    public boolean isInMemo(MemoItem item) {
        return !item.isHeader() && findMemoById(item.getWid()) != null;
    }

    /**
     * Linear scan returning the first saved item with an equal word id, or null.
     */
    private MemoItem findMemoById(String wordId) {
        for (Iterator it = allItems.iterator(); it.hasNext();) {
            MemoItem item = (MemoItem) it.next();
            if (item.getWid().equals(wordId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Call after allItems changes, since only the grouped view is built from it.
     */
    public void refreshIfGrouped() {
        if (grouped) {
            rebuildGroupedList();
        }
    }

    /**
     * Runs only when filtering is on and the key is non-empty. In flat mode only the HISTORY and
     * SCB sources are searched, so other sources give no results; grouped mode searches the saved
     * items. Matches are sorted with MemoKeyComparator(false).
     */
    public void search(String key) {
        if (filteredItems == null) {
            filteredItems = new ArrayList();
        }
        filteredItems.clear();
        
        if(!StringUtils.isEmpty(key) && filtering) {
            if(!grouped) {
                if(sourceType == HistoryMode.HISTORY) {
                    filteredItems = MemoListHelper.searchItems(historyItems, key);
                } else if (sourceType == HistoryMode.SCB) {
                    filteredItems = MemoListHelper.searchItems(scbItems, key);
                }
            } else {
                filteredItems = MemoListHelper.searchItems(allItems, key);
            }
            
            if(filteredItems != null) {
                Collections.sort(filteredItems, new MemoKeyComparator(false));
            }
        }
        
    }

    /**
     * Counts saved items whose stat is anything other than 2.
     */
    public int countNotMastered() {
        int count = 0;
        if (allItems != null) {
            for (Iterator i = allItems.iterator(); i.hasNext();) {
                MemoItem item = (MemoItem) i.next();
                if (item.getStat() != 2) {
                    count++;
                }
            }
        }
        return count;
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

    public boolean isGrouped() {
        return grouped;
    }

    /**
     * This setter and the two Value setters below only store the value; call refresh to rebuild
     * the list.
     */
    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public SortOrder getSortMode() {
        return sortMode;
    }

    public void setSortModeValue(SortOrder sortMode) {
        this.sortMode = sortMode;
    }

    public HistoryMode getSourceType() {
        return sourceType;
    }

    public void setSourceTypeValue(HistoryMode sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isFiltering() {
        return filtering;
    }

    /**
     * Turning filtering off empties earlier search results, and getCount falls back to
     * visibleItems.
     */
    public void setFiltering(boolean filtering) {
        this.filtering = filtering;
        if (!this.filtering && filteredItems != null) {
            filteredItems.clear();
        }
    }

    private SortOrder defaultSortMode() {
        SortOrder order = SortOrder.SORT_BY_KEY;
        return SortOrder.SORT_BY_FAMILIAR;
    }
    
}
