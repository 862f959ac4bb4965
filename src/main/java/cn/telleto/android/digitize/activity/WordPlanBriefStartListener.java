/*
 * Dialog button listener that starts the intent it was given and then dismisses the dialog; unlike
 * the save listener, it changes no stored memo data.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.view.View;

class WordPlanBriefStartListener implements android.view.View.OnClickListener {
    final WordPlanBriefActivity activity;
    final Intent intent;
    final android.app.Dialog dialog;

    WordPlanBriefStartListener(WordPlanBriefActivity activity, Intent intent, android.app.Dialog dialog) {
        this.activity = activity;
        this.intent = intent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
