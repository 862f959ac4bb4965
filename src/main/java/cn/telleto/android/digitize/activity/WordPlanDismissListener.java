/*
 * Dialog button listener that only dismisses its dialog; the WordPlanActivity reference it stores
 * is never read here.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class WordPlanDismissListener implements android.view.View.OnClickListener {
    final WordPlanActivity activity;
    final android.app.Dialog dialog;

    WordPlanDismissListener(WordPlanActivity activity, android.app.Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
