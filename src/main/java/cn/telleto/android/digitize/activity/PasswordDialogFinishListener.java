/*
 * Dismisses the dialog and then finishes GetPwdActivity when its button is clicked, in the same
 * order as the cancel listener.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class PasswordDialogFinishListener implements
		android.view.View.OnClickListener {

	final GetPwdActivity activity;
	final Dialog dialog;
	
	PasswordDialogFinishListener(GetPwdActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

}
