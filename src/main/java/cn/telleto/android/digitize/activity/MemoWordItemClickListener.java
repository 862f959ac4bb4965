/*
 * Handles taps on the memo word list. Header rows are ignored, and other rows either toggle their
 * expanded definition or open the word detail.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telleto.android.digitize.memo.MemoItem;

class MemoWordItemClickListener implements AdapterView.OnItemClickListener {
    final MemoWordActivity activity;

    MemoWordItemClickListener(MemoWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemoItem item = (MemoItem) activity.memoListAdapter.getItem(position);
        if (!item.isHeader()) {
            activity.currentPosition = position; // 记录当前点击的item位置

            if (activity.memoListAdapter.isScb()) {
                // Tapping the expanded row again collapses it: tap row 3 and the index becomes 3,
                // tap it again and it becomes -1, then tap row 5 and the expansion moves there.
                if (position == activity.memoListAdapter.getMoreDefineIndex()) {
                    activity.memoListAdapter.setMoreDefineIndex(-1, true);
                } else {
                    activity.memoListAdapter.setMoreDefineIndex(position, true);
                }
            } else {//打开单词详解
                activity.openWordDetail(item.getWid());
            }
        }
    }
}
