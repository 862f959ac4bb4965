/*
 * Receives the list loaded by MemoWordLoadThread, restores the saved mark position when it still
 * applies, and fills the adapter. An empty or null list closes the activity.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoItem;

class MemoWordLoadHandler extends Handler {
    final MemoWordActivity activity;

    MemoWordLoadHandler(MemoWordActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //完成数据加载处理
                activity.dismissLoading();
                List<MemoItem> list = (List<MemoItem>) msg.obj;
                if (list != null && list.size() > 0) {
                    int currentIndex = -1;
                    // The saved index is used only when the current sort field and direction match
                    // those stored with the mark.
                    if(activity.categoryFilter.getMarkSortBy() == activity.categoryFilter.getSortBy() && activity.categoryFilter.isMarkDesc() ==activity.categoryFilter.isDesc()){
                        if(activity.categoryFilter.getIndex()<list.size()){
                            currentIndex = activity.categoryFilter.getIndex();
                        }
                        else{
                            // A stale mark is cleared and its stored filter deleted. For example,
                            // a saved index of 40 with 30 words falls here, so the list opens
                            // unmarked at -1.
                            activity.categoryFilter.setIndex(-1);
                            MemoDao.deleteCategoryFilter(activity.categoryFilter);
                        }
                    }
                    // Both indices are set before the items, and scrollToPosition receives -1 when
                    // no mark was restored.
                    activity.memoListAdapter.setMarkIndex(currentIndex, false);
                    activity.memoListAdapter.setMoreDefineIndex(-1, false);
                    activity.memoListAdapter.setMemoItems(list);

                    activity.scrollToPosition(currentIndex);

                } else {
                    // 词本下无单词
                    activity.finish();
                }
                break;
        }
    }
}
