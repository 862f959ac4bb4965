/*
 * Background load of the plan summary: reads the due, review, plan, per-level and sync figures for
 * the activity's user into the activity's fields, then signals refreshHandler so the views are
 * redrawn from them.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memolist.MemoListHelper;
import cn.telleto.android.digitize.tools.StringUtils;

class WordPlanBriefLoadThread extends Thread {
    final WordPlanBriefActivity activity;

    WordPlanBriefLoadThread(WordPlanBriefActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.readyCount = MemoListHelper.countDue(activity.userId);
        activity.reviewCount = MemoDao.countNeededToReview(activity.userId, StringUtils.currentDate());
        activity.planWordCount = MemoDao.countItems(activity.userId);
        activity.familiarCounts = MemoDao.countWordsPerLevel(activity.userId);
        activity.isPlanOver = MemoDao.isReviewFinished(activity.userId);
        // Total vocabulary is the sum of the per-level counts.
        activity.vocabularyCount = 0;
        // For level counts 3, 5, 0 and 2, the loop leaves vocabularyCount at 10.
        for (int count : activity.familiarCounts) {
            activity.vocabularyCount += count;
        }
        activity.syncTime = MemoDao.getSyncTime(activity.userId);
        // The refresh message goes out only after every field, vocabularyCount included, has been
        // written.
        activity.refreshHandler.sendEmptyMessage(2);
    }
}
