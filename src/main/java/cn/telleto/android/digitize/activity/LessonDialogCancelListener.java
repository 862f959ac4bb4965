/*
 * Dismisses the lesson dialog when cancel is clicked; the stored activity is not used by the
 * click.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class LessonDialogCancelListener implements View.OnClickListener {

	final LessonActivity activity;
	final Dialog dialog;

	LessonDialogCancelListener(LessonActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
