/*
 * Click listener for a dialog button that asks the activity to start its login screen and then
 * dismisses the dialog it was built with.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class LoginAndDismissListener implements android.view.View.OnClickListener {
    final WordDetailActivity activity;
    final android.app.Dialog dialog;

    LoginAndDismissListener(WordDetailActivity activity, android.app.Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.startLoginActivity();
        dialog.dismiss();
    }
}
