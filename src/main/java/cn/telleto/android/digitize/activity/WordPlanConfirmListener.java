/*
 * Confirm button listener: logs event j27, starts a background TASK_DELETE only when planModel
 * still has words not mastered, and always dismisses the dialog.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.analytics.StatisticsManager;

class WordPlanConfirmListener implements android.view.View.OnClickListener {
    final WordPlanActivity activity;
    final android.app.Dialog dialog;

    WordPlanConfirmListener(WordPlanActivity activity, android.app.Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        StatisticsManager.getInstance().onEvent("j27");
        // With zero not-mastered words, no thread starts, so no progress or refresh message is
        // sent.
        if (activity.planModel.countNotMastered() > 0) {
            WordPlanUpdateThread thread = new WordPlanUpdateThread(activity,
                    WordPlanUpdateThread.TASK_DELETE);
            thread.start();
        }
        dialog.dismiss();
    }
}
