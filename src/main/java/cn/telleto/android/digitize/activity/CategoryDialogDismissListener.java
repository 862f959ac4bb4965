/*
 * Dismisses the dialog it was built with when the bound view is clicked, and no category or list
 * state changes.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class CategoryDialogDismissListener implements View.OnClickListener {
    final MemoCategoryActivity activity;
    final Dialog dialog;

    CategoryDialogDismissListener(MemoCategoryActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
