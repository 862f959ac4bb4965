/*
 * Closes the dialog after recording the "g8" statistics event, the same event that
 * LessonDownloadClickListener records before it opens the lesson download screen.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

import cn.telleto.android.digitize.analytics.StatisticsManager;

class MemoWordDialogDismissListener implements View.OnClickListener {
    final MemoWordActivity activity;
    final Dialog dialog;

    MemoWordDialogDismissListener(MemoWordActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().onEvent("g8");
        dialog.dismiss();
    }
}
