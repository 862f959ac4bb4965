/*
 * Dismisses the word move dialog when cancel is clicked; the stored activity is not used by the
 * click.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class WordMoveCancelListener implements View.OnClickListener {
	final EditWordActivity activity;
	final Dialog dialog;

	WordMoveCancelListener(EditWordActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
