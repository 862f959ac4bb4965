/*
 * Keeps the state of a two-level expandable list over a dictionary index: rows of MemoIndexEntry
 * groups and, for the group expanded last, rows of MemoDetail children. setQuery loads the index
 * keys, seeds the visible rows with the top-level entries and expands row 0. toggleGroup then
 * inserts or removes sub-entries in visibleGroups and, through expandGroup, rebuilds childNodes
 * from prefix matches and their translations. toggleChild either inserts or removes a child's
 * related rows, or loads a plain child's detail and reports it to the ChildSelectListener. All
 * positions index into these shared lists, so the group and child accessors return nothing until
 * setQuery has filled them.
 */
package cn.telleto.android.digitize.memolist;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.tools.BitUtil;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * MemoExpandList
 */
public class MemoExpandList{ 
    
    private static final String TAG = MemoExpandList.class.getSimpleName();

    private String query = null;
    private boolean expanded = false;

    private String dictPath = null;
    
    /**
     * Raw index keys for dictPath, read as Strings by prefixMatches; buildNodeList turns them into
     * group entries for a given parent key.
     */
    private List dictEntries = null;
    /**
     * Top-level group entries; while this holds entries, loadDictEntries does not reload.
     */
    private List candidates = null;
    /**
     * Flattened rows: the top-level entries, with the sub-entries of the open group inserted right
     * after it. Positions given to getGroup and toggleGroup index into this list.
     */
    private List visibleGroups = null; // after expand or collapsed
    /**
     * -1 means no non-leaf group is open; toggleGroup uses this to close the open group at the
     * same depth before opening another.
     */
    private int expandedIndex = -1; // store the selected position

    /**
     * Position in childNodes of the child whose related rows are inserted after it, or -1;
     * expandGroup resets it whenever the children are rebuilt.
     */
    private int expandedChildIndex = -1; // store the selected position
    /**
     * Children of the last expanded group; toggleChild inserts and removes related detail rows
     * directly in this list.
     */
    private List childNodes = null; // each one store the detail translations. // after expand or collapsed.
    
    private ChildSelectListener listener = null;

    public void setListener(ChildSelectListener listener) {
        this.listener = listener;
    }

    /**
     * isExpanded
     * @return true if expanded,false if not expanded
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * setExpanded
     * @param expanded
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * getDictPath
     * @return String dict path
     */
    public String getDictPath() {
        return dictPath;
    }

    /**
     * setQuery
     * @param query
     * @param dictId
     */
    public void setQuery(String query,String dictId) {
        this.query = query;
        this.dictPath = dictId;

        // The lists are rebuilt only while the child or group list is empty; otherwise the new
        // query and path are stored but the displayed rows stay as they are.
        if (StringUtils.isEmpty(childNodes) || StringUtils.isEmpty(visibleGroups)) {
            // Order matters: initVisibleGroups copies the candidates that loadDictEntries builds,
            // and toggleGroup(0) needs the visible rows to exist.
            loadDictEntries();
            initVisibleGroups();
            toggleGroup(0); // select the first group
        }

    }

    /**
     * reset
     */
    public void reset() {
        
        // Clears the groups and the open position but leaves dictEntries and childNodes as they
        // are; clearing candidates lets the next loadDictEntries reload.
        if (candidates!=null) {
            candidates.clear();
            candidates = null;
        }
        
        if (visibleGroups!=null) {
            visibleGroups.clear();
            visibleGroups = null;
        }
        
        expandedIndex = -1;

    }

    /**
     * getGroupCount
     * @return
     */
    public int getGroupCount() {
        int size = 0;
        if (!StringUtils.isEmpty(visibleGroups)) {
            size = visibleGroups.size();
        }
        return size;
    }

    /**
     * getGroup
     * @param position
     * @return
     */
    public MemoIndexEntry  getGroup(int position) {
        
        // Out-of-range positions, including any position while no rows are loaded, yield null
        // rather than an exception.
        if (position<0||position>=getGroupCount()) {
            return null;
        }
        return (MemoIndexEntry) visibleGroups.get(position);
        
    }

    /**
     * toggleGroup
     * 
     * @param position
     * @return the adjusted position, or -1
     */
    public int toggleGroup(int position) {
        
        // Returns -1 for positions outside the visible rows without changing any state.
        if (position<0||position>=getGroupCount()) {
            return -1;
        }
        
        MemoIndexEntry queryIndexWord = (MemoIndexEntry) visibleGroups.get(position);
        
        List demoList = null;
        int collapses = -1;
        // An entry whose depth equals the dictionary's type index is a leaf: it has no
        // sub-entries, so only its children are rebuilt and -1 is returned.
        if (queryIndexWord.getDepth()==DictIndexUtils.resolveTypeIndex(dictPath)) {
            collapses = expandGroup(position);
            position = -1;
        } else {
            // Sub-entries for this key; while the group is open these are the rows shown below it,
            // which is what the collapse branch removes.
            demoList = DictIndexUtils.buildNodeList(dictEntries, queryIndexWord.getIndexKey()); // match demoList and remove
            
            if (queryIndexWord.isExpanded()) {
                
                // Rows are removed by index key, so any visible row that shares a key with a
                // sub-entry is removed too.
                removeGroups(demoList); // remove the sub visible item. 
                queryIndexWord.setExpanded(false);
                expandedIndex = -1;
            } else {
                
                // Only one group per depth stays open: opening a sibling first closes the one
                // currently open.
                if (expandedIndex!=-1) {
                    
                    MemoIndexEntry currentIndexWord = (MemoIndexEntry) visibleGroups.get(expandedIndex);
                    
                    if (currentIndexWord.getDepth()==queryIndexWord.getDepth()) {
                        
                        List currentDemoList = DictIndexUtils.buildNodeList(dictEntries, currentIndexWord.getIndexKey());
                        if (!StringUtils.isEmpty(currentDemoList)) {
                            removeGroups(currentDemoList); // remove the sub visible item. 
                        }
                        currentIndexWord.setExpanded(false); // collapse the previously expanded group.
                        
                        // Removing the old group's rows shifts the rows below it up. Example: the
                        // open group is at 2 with 3 sub-rows, and clicking row 7 leaves the target
                        // at 4; rows above 2 keep their index.
                        if (position>expandedIndex) { // shift position by the removed items
                            position -= currentDemoList.size();
                        }
                    }
                }
                
                expandedIndex = position;
                
                if (!StringUtils.isEmpty(demoList)) {
                    
                    // Sub-entries go in right after the clicked row, and the first one is selected
                    // and expanded so that children appear at once.
                    visibleGroups.addAll(position + 1, demoList);
                    ((MemoIndexEntry) demoList.get(0)).setSelected(true);
                    collapses = expandGroup(position + 1);
                    
                } else {
                
                    // With no sub-entries, the clicked entry itself supplies the children.
                    collapses = expandGroup(position);
                }
                
                queryIndexWord.setExpanded(true);
            }
            
        }
        
        // expandGroup returns the row after the one it expanded when a non-leaf key matched other
        // than exactly one index key. Toggling that row walks one level further down, and the
        // recursion stops at a leaf, whose expandGroup returns -1.
        if (collapses!=-1) {
            toggleGroup(collapses); // since the before item collapsed, need check again.
        }
        
        // For dictionaries whose type index is 1 or less, the caller receives -1 whatever position
        // was adjusted to.
        if ((DictIndexUtils.resolveTypeIndex(dictPath))<=1) {
            position = -1;
        }
        
        return position;
    }

    /**
     * getChildCount
     * @return
     */
    public int getChildCount() {
        int size = 0;
        if (!StringUtils.isEmpty(childNodes)) {
            size = childNodes.size();
        }
        return size;
    }

    /**
     * getChild
     * @param position
     * @return
     */
    public MemoDetail getChild(int position) {
        
        if (position<0||position>=getChildCount()) {
            return null;
        }
        // Detail data is fetched lazily, when a child is first requested for display rather than
        // when childNodes is built.
        MemoDetail demoQueryResult = (MemoDetail) childNodes.get(position);
        if (demoQueryResult!=null) {
            loadNodeDetail(demoQueryResult); // lazy load for the visible child items.
        }
        return demoQueryResult;
        
    }

    /**
     * toggleChild
     * @param position
     */
    public void toggleChild(int position) {
        
        if (position<0||position>=getChildCount()) {
            return;
        }
        final MemoDetail demoDetailNode = (MemoDetail) childNodes.get(position); 
        
        // hasAudio is set by fillChildNodes on children that carry related rows. Here it separates
        // a plain row, which is loaded and reported to the listener, from a row that opens or
        // closes its related rows.
        boolean hasAudio = demoDetailNode.hasAudio();
        if (!hasAudio) {
            
            loadNodeDetail(demoDetailNode);
            if (listener!=null) {
                listener.onChildSelected(demoDetailNode);
            }
            
            return;
        }
        
        List appendList = demoDetailNode.getRelatedWords(); // 添加、移除节点的缓存
        if (!StringUtils.isEmpty(appendList)) {
            
            // starred records that the related rows are currently inserted: the first toggle
            // inserts them after the row, and the second removes them by equality.
            if (demoDetailNode.isStarred()) {
                childNodes.removeAll(appendList);
                demoDetailNode.setStarred(false);
                expandedChildIndex = -1;
            } else {
                expandedChildIndex = position;
                childNodes.addAll(position + 1, appendList); // 添加节点的UI显示
                demoDetailNode.setStarred(true);
            }
        }
        
    }

    /**
     * lookupValues
     * @param key
     * @return
     */
    private List lookupValues(String key) {

        // Returns null when the dictionary has no value bytes for the key; otherwise
        // BitUtil.toUInt32Strings converts the bytes into the string list.
        byte[] bytes = LocalDictSearch.getInstance().searchByKeyForVal(key);
        List wordMeanList = null;
        if (bytes != null) {
            wordMeanList = BitUtil.toUInt32Strings(bytes);
        }
        return wordMeanList;
        
    }

    /**
     * prefixMatches
     * @param key
     * @return
     */
    private List prefixMatches(String key) {
        
        // Returns null for an empty key or when there are no index keys, and an empty list when
        // nothing matches.
        List searchResult = null;
        if (StringUtils.isEmpty(key)||StringUtils.isEmpty(dictEntries)) {
            return searchResult;
        }
        searchResult = new ArrayList();
        for (int i = 0; i < dictEntries.size(); i++) {
            
            String keyString = (String) dictEntries.get(i);
            if (StringUtils.isEmpty(keyString)) {
                continue;
            }
            // An exact hit discards earlier prefix hits and stops the scan. Example: with keys
            // [abc, ab, abd], key "ab" gives [ab], while key "a" gives all three in list order.
            if (keyString.equals(key)) {
                // exact match, only need show one.
                searchResult.clear();
                searchResult.add(keyString);
                break;
            } else if (keyString.startsWith(key)) {
                // add all matched words.
                searchResult.add(keyString);
            }
        }
        return searchResult;
    }
    
    /**
     * loadDictEntries
     */
    private void loadDictEntries() {
        
        // Skips loading while candidates already holds entries; reset is what clears them.
        if (!StringUtils.isEmpty(candidates)) {
            return;
        }
        
        dictEntries = DictIndexUtils.findIndexKeys(dictPath);
        if (!StringUtils.isEmpty(dictEntries)) {
            String indexKey = DictIndexUtils.getIndexKey(dictPath);
            
            // The top-level entries are the ones buildNodeList derives for the dictionary's own
            // index key.
            candidates = DictIndexUtils.buildNodeList(dictEntries,indexKey); // for layer and parent expanded.
            
        }
    }
    
    /**
     * initVisibleGroups
     */
    private void initVisibleGroups() {
        
        // visibleGroups starts as a separate copy of candidates, so later inserts and removals
        // leave the candidate list as it is.
        if (StringUtils.isEmpty(visibleGroups)&&!StringUtils.isEmpty(candidates)) {
            visibleGroups = new ArrayList();
            visibleGroups.addAll(candidates); // by default, set the candidates as the visible groups.
        }
        
    }
    
    /**
     * removeGroups
     * @param list
     */
    private void removeGroups(List list) {
        
        // Rebuilds the row list rather than removing rows during iteration, and keeps the
        // remaining rows in their relative order.
        List dest = new ArrayList();
        if (!StringUtils.isEmpty(visibleGroups)) {
            for (Iterator iterator = visibleGroups.iterator(); iterator.hasNext();) {
                MemoIndexEntry item = (MemoIndexEntry) iterator.next();
                if (!containsGroup(item, list)) {
                    dest.add(item);
                }
            }
        }
        visibleGroups.clear(); // remove previous
        visibleGroups.addAll(dest); // refresh it.
    }
    
    /**
     * containsGroup
     * @param queryIndexItem
     * @param childNodes
     * @return
     */
    private boolean containsGroup(MemoIndexEntry queryIndexItem, List childNodes) {
        
        boolean hasExist = false;
        if (!StringUtils.isEmpty(childNodes)) {
            Iterator iterator = childNodes.iterator();
            while (iterator.hasNext()) {
                MemoIndexEntry item = (MemoIndexEntry) iterator.next();
                // Entries are matched by index key, not by identity.
                if (item.getIndexKey().equals(queryIndexItem.getIndexKey())) {
                    return true;
                }
            }
        }
        return hasExist;
    }

    /**
     * expandGroup
     * @param position
     * @return
     */
    private int expandGroup(int position) {
        
        int collapses = -1;
        
        // Selection is applied first, so the expanded row is highlighted even when it yields no
        // children.
        markSelected(position);
        
        MemoIndexEntry queryIndexWord = (MemoIndexEntry) visibleGroups.get(position);

        List lookupList = prefixMatches(queryIndexWord.getIndexKey()); // lookup the dict_index list.
        // Example: matches [ab] take the single branch and list the translations of ab, while
        // [abc, abd] give one child per key. An empty match list takes the multi branch and leaves
        // childNodes empty.
        boolean onlyOne = (lookupList.size() == 1);
        if (StringUtils.isEmpty(childNodes)) {
            childNodes = new ArrayList();
        }
        // Children only ever belong to the latest expanded group; the previous group's children
        // are discarded here.
        childNodes.clear();
        expandedChildIndex = -1; // change the selected position

        if (!onlyOne) {
            // key matched more than one entry
            collapses = position + 1;
            
            for (Iterator iterator = lookupList.iterator(); iterator.hasNext();) {
                String key = (String) iterator.next();
                // Each child stands for one matching key; fillChildren then attaches that key's
                // translations as its related rows.
                MemoDetail memoDetailNode = new MemoDetail("",dictPath);
                memoDetailNode.setSourceKey(key);
                childNodes.add(memoDetailNode);
            }
            fillChildren(queryIndexWord);
        } else {
            // key matched only one entry, need create children to list the translations
            List demoTranslations = lookupValues((String) lookupList.get(0));
            
            // With a single matching key, the translations become the children directly and are
            // flagged without audio, so toggleChild treats them as plain detail rows.
            if (!StringUtils.isEmpty(demoTranslations)) {
                for (Iterator iterator = demoTranslations.iterator(); iterator.hasNext();) {
                    String string = (String) iterator.next();
                    MemoDetail detail = new MemoDetail("", dictPath);
                    detail.setExplanation(string);
                    detail.setHasAudio(false);
                    detail.setIndexEntry(queryIndexWord);
                    childNodes.add(detail);
                }
            }
        }
        
        // Leaf entries never request a further toggle, which ends the recursion in toggleGroup.
        if ((DictIndexUtils.resolveTypeIndex(dictPath)) == queryIndexWord.getDepth()) {
            // for only word's detail, don't need collapse
            collapses = -1;
        }
        
        return collapses;
    }

    /**
     * markSelected
     * @param pos
     */
    private void markSelected(int pos) {
        
        MemoIndexEntry selected = (MemoIndexEntry) visibleGroups.get(pos);

        for (Iterator iterator0 = visibleGroups.iterator(); iterator0.hasNext();) {
            MemoIndexEntry queryIndexItem = (MemoIndexEntry) iterator0.next();
            // Every row with the selected key is marked and all others are cleared, so rows with a
            // duplicate key are selected together.
            if (selected.getIndexKey().equals(queryIndexItem.getIndexKey())) {
                queryIndexItem.setSelected(true);
            } else {
                queryIndexItem.setSelected(false);
            }
        }
    }
    
    /**
     * fillChildren
     * @param groupItem
     */
    private void fillChildren(MemoIndexEntry groupItem) {
        
        if (StringUtils.isEmpty(childNodes)) {
            return;
        }
        for (int i = 0; i < childNodes.size(); i++) {
            MemoDetail demoDetailNode = (MemoDetail) childNodes.get(i);
            demoDetailNode = fillChildNodes(demoDetailNode, groupItem);
            childNodes.set(i, demoDetailNode);
        }
        // The first child is opened automatically when it has related rows, so a freshly expanded
        // group shows the first key's translations.
        MemoDetail demoDetailNode = (MemoDetail) childNodes.get(0);
        if (demoDetailNode.hasAudio()) {
            toggleChild(0);
        }
    }

    /**
     * fillChildNodes
     * @param demoDetailNode
     * @param queryIndexWord
     * @return
     */
    private MemoDetail fillChildNodes(MemoDetail demoDetailNode, MemoIndexEntry queryIndexWord) {
        List demoTranslations = lookupValues(demoDetailNode.getSourceKey());
        if (!StringUtils.isEmpty(demoTranslations)) {
            List groupList = new ArrayList();
            for (int i = 0; i < demoTranslations.size(); i++) {
                MemoDetail detailNode = new MemoDetail("", dictPath);
                String interpret = (String) demoTranslations.get(i);
                detailNode.setExplanation(interpret);
                detailNode.setHasAudio(false);
                detailNode.setHasExample(true);
                detailNode.setIndexEntry(queryIndexWord);

                // Only the last translation is marked mastered. Example: three translations give
                // the flags false, false, true.
                boolean memoedExample = i == demoTranslations.size() - 1;
                detailNode.setMastered(memoedExample);
                groupList.add(detailNode);
            }
            // Setting hasAudio makes toggleChild insert these rows under this child instead of
            // loading the child's detail.
            demoDetailNode.setHasAudio(true);
            demoDetailNode.setRelatedWords(groupList);
        }
        return demoDetailNode;
    }

    /**
     * loadNodeDetail
     * @param demoDetailNode
     */
    private MemoDetail loadNodeDetail(MemoDetail demoDetailNode) {
        
        if (demoDetailNode != null) {
            // Nodes that already have inside data, or that have no explanation to search with, are
            // returned unchanged.
            if (demoDetailNode.getInsideData() == null) {
                if (!StringUtils.isEmpty(demoDetailNode.getExplanation())) {
                    demoDetailNode = LocalDictSearch.getInstance().searchByUwid(demoDetailNode,demoDetailNode.getExplanation());
                }
            }
        }
        
        return demoDetailNode;
        
    }
    
    /**
     * getExpandedIndex
     * @return
     */
    public int getExpandedIndex() {
        // Returns 0 when no group is open, so callers cannot tell this apart from row 0 being
        // open.
        int index = 0;
        if (expandedIndex!=-1) {
            index = expandedIndex;
        }
        return index;
    }
    
    /**
     * setExpandedIndex
     * @param pos
     */
    public void setExpandedIndex(int pos) {
        expandedIndex = pos;
    }
    
    /**
     * getExpandedChildIndex
     * @return
     */
    public int getExpandedChildIndex() {
        // Maps -1 to 0 in the same way as getExpandedIndex.
        int index = 0;
        if (expandedChildIndex!=-1) {
            index = expandedChildIndex;
        }
        return index;
    }

    /**
     * setExpandedChildIndex
     * @param pos
     */
    public void setExpandedChildIndex(int pos) {
        expandedChildIndex = pos;
    }

}
