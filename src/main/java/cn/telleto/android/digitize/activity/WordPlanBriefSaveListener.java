/*
 * Dialog button listener that first looks up the user's memo category and purges that category's
 * table while marking it synced, then starts the given intent and dismisses the dialog.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memolist.MemoListHelper;

class WordPlanBriefSaveListener implements android.view.View.OnClickListener {
    final WordPlanBriefActivity activity;
    final Intent intent;
    final android.app.Dialog dialog;

    WordPlanBriefSaveListener(WordPlanBriefActivity activity, Intent intent, android.app.Dialog dialog) {
        this.activity = activity;
        this.intent = intent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        MemoCategory category = MemoListHelper.getOrCreateCategory(activity.userId);
        // If no category comes back, the purge is skipped, but the intent is still started and the
        // dialog still closed.
        if (category != null) {
            MemoDao.purgeAndMarkSynced(category.getTableName(), activity.userId);
        }
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
