/*
 * Click listener used on the lesson download screen that dismisses the dialog it was constructed
 * with, whichever view the listener is attached to.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    /** 对话框 */
    final Dialog dialog;

    final LessonDownLoadActivity activity;

    DismissDialogClickListener(LessonDownLoadActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
