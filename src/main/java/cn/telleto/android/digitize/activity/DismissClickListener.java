/*
 * Click listener that only dismisses the dialog it was built with; the activity reference it
 * stores is never read here.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final WordDetailActivity activity;
    final android.app.Dialog dialog;

    DismissClickListener(WordDetailActivity activity, android.app.Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
