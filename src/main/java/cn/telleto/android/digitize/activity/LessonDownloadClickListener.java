/*
 * Records the "g8" statistics event, closes the dialog and opens LessonDownLoadActivity for the
 * given lesson.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.analytics.StatisticsManager;

class LessonDownloadClickListener implements View.OnClickListener {
    final MemoWordActivity activity;
    final Dialog dialog;
    final String lessonId;


    LessonDownloadClickListener(MemoWordActivity activity, Dialog dialog, String lessonId){
        this.activity=activity;
        this.dialog=dialog;
        this.lessonId=lessonId;
    }
    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().onEvent("g8");
        dialog.dismiss();
        Intent intent = new Intent(activity, LessonDownLoadActivity.class);
        // The lesson id travels as a string extra under "extra_id". MemoWordDialogDismissListener
        // records the same "g8" event when it only closes the dialog.
        intent.putExtra("extra_id", lessonId);
        activity.startActivity(intent);
    }
}
