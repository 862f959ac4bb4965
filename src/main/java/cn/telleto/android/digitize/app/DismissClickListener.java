/*
 * Closes the non-forced update dialog when its cancel button is clicked; nothing else happens, so
 * the update is simply skipped.
 */
package cn.telleto.android.digitize.app;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final DigitizeApplication application;
	final Dialog dialog;

	DismissClickListener(DigitizeApplication application, Dialog dialog) {
		this.application = application;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
