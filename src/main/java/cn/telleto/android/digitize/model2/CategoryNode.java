/*
 * Keeps a tree of categories in which each node has a name, its own keyword list, optional child
 * nodes and an item list that subclasses fill. resolve searches depth-first: it checks the node's
 * own keywords first, then each child in list order, and stops at the first non-empty name it
 * finds. collectItems is left to subclasses to fill items, and getItem reads from that list, so
 * getItem returns null until items holds something. The lists are untyped: keywords and items must
 * hold Strings and children must hold CategoryNode instances, or the casts fail.
 */
package cn.telleto.android.digitize.model2;

import cn.telleto.android.digitize.tools.StringUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 类目节点，关联关键词和子节点。
 */
public abstract class CategoryNode {

    /**
     * 本类目的关键词。
     */
    protected List keywords;

    /**
     * 子节点。
     */
    protected List children;

    /**
     * 类目名称。
     */
    protected String name;

    /**
     * 收集到的条目。
     */
    protected List items;

    /**
     * 创建一个类目节点。
     *
     * @param name 类目名。
     */
    public CategoryNode(String name) {
        this.name = name;
    }

    /**
     * 查找包含关键词的类目。
     *
     * @param keyword 关键字。
     * @return 包含该关键词的类目名称，先查本节点，再依次查子节点。
     */
    public String resolve(String keyword) {
        String category = null;
        // A match in this node's own keywords wins, even when a child also lists the same keyword.
        if (!StringUtils.isEmpty(keywords) && keywords.contains(keyword)) {
            category = name;
        } else if (children != null) {
            Iterator iterator = children.iterator();
            while (iterator.hasNext()) {
                CategoryNode subNode = (CategoryNode) iterator.next();
                // Null entries in children are skipped rather than searched.
                if (subNode != null) {
                    category = subNode.resolve(keyword);
                    // A child that returns null or an empty name lets the loop go on; with
                    // children [A, B] where only B lists "x", A returns null and B's name is
                    // returned.
                    if (!StringUtils.isEmpty(category)) {
                        break;
                    }
                }
            }
        }
        // This is null when neither this node nor any descendant lists the keyword.
        return category;
    }

    /**
     * 获取第i个子节点的关键词。
     *
     * @param i 子节点下标。
     * @return 关键词列表，下标越界时为null。
     */
    public List getChildKeywords(int i) {
        return children != null && i >= 0 && i < children.size() ? ((CategoryNode) children.get(i)).getKeywords() : null;
    }

    /**
     * 收集所有条目。
     *
     * @return 所有条目。
     */
    public abstract List collectItems();

    /**
     * 获取条目。
     *
     * @param choice 条目下标，超出范围时取边界值。
     * @return 条目关键词。
     */
    public String getItem(int choice) {
        String keyword = null;
        if (!StringUtils.isEmpty(items)) {
            // An out-of-range index is clamped: with three items, -2 reads index 0 and 5 reads
            // index 2.
            if (choice < 0) {
                choice = 0;
            } else if (choice >= items.size()) {
                choice = items.size() - 1;
            }
            keyword = (String) items.get(choice);
        }
        return keyword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getKeywords() {
        return keywords;
    }

    public void setKeywords(List keywords) {
        this.keywords = keywords;
    }

    public List getChildren() {
        return children;
    }

    public void setChildren(List children) {
        this.children = children;
    }
}
