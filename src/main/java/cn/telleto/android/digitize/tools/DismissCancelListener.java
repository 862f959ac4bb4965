/*
 * On cancel, dismisses the Dialog given at construction rather than the DialogInterface passed in.
 */
package cn.telleto.android.digitize.tools;

import android.app.Dialog;
import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {
    final Dialog dialog;

    DismissCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.dismiss();
    }
}
