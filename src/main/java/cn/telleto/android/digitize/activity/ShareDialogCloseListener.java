/*
 * Closes the activity's share dialog on click; shareDialog must already be set when the click
 * arrives.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class ShareDialogCloseListener implements View.OnClickListener {
    final BaseActivity activity;

    ShareDialogCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
