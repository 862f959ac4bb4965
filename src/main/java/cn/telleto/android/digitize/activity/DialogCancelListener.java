/*
 * When the dialog is cancelled, it is also dismissed through the same interface, and the activity
 * is not consulted.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    DialogCancelListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
