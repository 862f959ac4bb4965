package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class CdbDialogCancelListener implements View.OnClickListener {
    final BaseCdbActivity activity;
    final Dialog dialog;

    CdbDialogCancelListener(BaseCdbActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses only when the dialog is still showing. onCdbErrorConfirmed runs even if it is
        // null or already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.onCdbErrorConfirmed();
    }
}
