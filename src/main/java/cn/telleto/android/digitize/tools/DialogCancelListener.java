/*
 * Clears DeadlineDialogUtil.dialogShowing when a dialog is cancelled, so the next prompt can
 * appear.
 */
package cn.telleto.android.digitize.tools;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DeadlineDialogUtil.dialogShowing = false;
    }
}
