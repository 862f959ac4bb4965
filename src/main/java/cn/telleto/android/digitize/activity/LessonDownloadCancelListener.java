/*
 * Dismisses the download confirm dialog when cancel is clicked; the stored activity is not used by
 * the click.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class LessonDownloadCancelListener implements View.OnClickListener {

	final LessonDownLoadActivity activity;
	final Dialog dialog;

	LessonDownloadCancelListener(LessonDownLoadActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
