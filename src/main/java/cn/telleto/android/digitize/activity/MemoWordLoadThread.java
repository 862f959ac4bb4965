/*
 * Loads the memo items for the activity's current category filter on a background thread and hands
 * the list to the activity's handler as message 1, which MemoWordLoadHandler processes.
 */
package cn.telleto.android.digitize.activity;

import android.os.Message;

import java.util.List;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoItem;

class MemoWordLoadThread extends Thread {
    final MemoWordActivity activity;

    MemoWordLoadThread(MemoWordActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        List<MemoItem> memoItems = MemoDao.loadMemoItems(activity.categoryFilter.getTableName(), activity.categoryFilter.getAuth(), activity.categoryFilter.getCateId(), activity.categoryFilter.getSortBy(),
                activity.categoryFilter.isDesc(), true);
        // The result may be null or empty, and in that case the handler finishes the activity.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = memoItems;
        activity.handler.sendMessage(msg);
    }
}
