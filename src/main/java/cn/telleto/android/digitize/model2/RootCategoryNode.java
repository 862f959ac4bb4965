/*
 * Acts as the root category and builds its item list once: from its own keywords when it has no
 * children, or else by merging the keyword lists of its first four children in a fixed interleaved
 * order.
 */
package cn.telleto.android.digitize.model2;

import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 根节点。
 */
public class RootCategoryNode extends CategoryNode {

    public RootCategoryNode(String name) {
        super(name);
    }

    /**
     * 收集所有条目。
     *
     * @return 所有条目；有子节点时按固定顺序交错合并前四个子节点的关键词。
     */
    @Override
    public List collectItems() {
        // items is built only while it is empty, so later calls return the list that is already
        // built.
        if (StringUtils.isEmpty(items)) {
            if (children == null) {
                // Here items becomes the same list object as keywords, not a copy.
                items = keywords;
            } else {
                items = new ArrayList();
                List k = null;
                // The ten passes pick children 0,1,0,1,2,1,2,3,2,3, and each pass appends that
                // child's whole list, so child 0 is appended twice, children 1 and 2 three times
                // each, and child 3 twice. Children past index 3 are never used.
                for (int i = 0; i < 10; i++) {
                    if (i == 0 || i == 2) {
                        k = getChildKeywords(0);
                    } else if (i == 1 || i == 3 || i == 5) {
                        k = getChildKeywords(1);
                    } else if (i == 4 || i == 6 || i == 8) {
                        k = getChildKeywords(2);
                    } else if (i == 7 || i == 9) {
                        k = getChildKeywords(3);
                    }
                    // A child that is missing or has no keywords gives null or an empty list and
                    // adds nothing.
                    if (!StringUtils.isEmpty(k)) {
                        items.addAll(k);
                    }
                }
            }
        }
        return items;
    }

    /**
     * 获取第i个子节点的关键词。
     *
     * @param i 子节点下标。
     * @return 关键词列表，下标越界时为null。
     */
    @Override
    public List getChildKeywords(int i) {
        return children != null && i >= 0 && i < children.size() ? ((CategoryNode) children.get(i)).getKeywords() : null;
    }
}
