/*
 * On cancel, dismisses the dialog first and then finishes GetPwdActivity.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class PasswordDialogCancelListener implements View.OnClickListener {

	final GetPwdActivity activity;
	final Dialog dialog;
	
	PasswordDialogCancelListener(GetPwdActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

}
