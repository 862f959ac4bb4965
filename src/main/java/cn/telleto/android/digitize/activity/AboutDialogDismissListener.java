/*
 * Closes the dialog passed in at construction when the bound view is clicked, and changes nothing
 * else in the activity.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class AboutDialogDismissListener implements View.OnClickListener {
    final AboutActivity activity;
    final Dialog dialog;

    AboutDialogDismissListener(AboutActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

    }
}
