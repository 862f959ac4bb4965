/*
 * Gathers the user's review statistics from MemoDao and MemoListHelper into fields of the
 * activity, then posts message 1 after 20 ms so the handler can update the views.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.memolist.MemoListHelper;
import cn.telleto.android.digitize.dao.MemoDao;

class ReviewShareLoadThread extends Thread {
    final WordReviewShareActivity activity;

    ReviewShareLoadThread(WordReviewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isFirstSession = MemoDao.isReviewFinished(activity.userId);
        activity.dailyCounts = MemoListHelper.listFamiliarDue(activity.userId);
        activity.planCounts = MemoListHelper.listDue(activity.userId);
        activity.reviewedCount = MemoListHelper.countDue(activity.userId);
        // Reads index 4 of the daily list, so that list must hold at least five entries and its
        // fifth entry must be an Integer.
        activity.remainingCount = (Integer) activity.dailyCounts.get(4);
        activity.reviewDays = MemoListHelper.countCategoryWords(activity.userId);
        activity.tomorrowCount = MemoListHelper.countDueNext(activity.userId);
        activity.handler.sendEmptyMessageDelayed(1, 20);
    }
}
