/*
 * Dialog key listener for AccountManagerActivity that closes the whole activity when Back is
 * pressed, not only the dialog.
 */
package cn.telleto.android.digitize.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AccountManagerKeyListener implements DialogInterface.OnKeyListener {
    final AccountManagerActivity activity;

    AccountManagerKeyListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // True tells the dialog the key was handled; any other key returns false and gets the
        // dialog's default handling.
        boolean isFinished = false;
        if (keyCode == KeyEvent.KEYCODE_BACK){
            activity.finish();
            isFinished = true;
        }
        return isFinished;
    }
}
