/*
 * Closes a dialog and the account manager screen that owns it, both on the same click.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class AccountManagerCloseListener implements View.OnClickListener {
    final AccountManagerActivity activity;
    final Dialog dialog;

    AccountManagerCloseListener(AccountManagerActivity var1, Dialog var2) {
        this.activity = var1;
        this.dialog = var2;
    }

    public void onClick(View arg0) {
        // The dialog is dismissed first and the activity finished second, so a single click ends
        // both.
        dialog.dismiss();
        activity.finish();
    }
}
