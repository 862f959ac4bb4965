package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Starts the download of the named lesson, then closes the confirm dialog.
 */
class LessonDownloadStartListener implements View.OnClickListener {

	final LessonActivity activity;
	final String lessonName;
	final Dialog dialog;

	LessonDownloadStartListener(LessonActivity activity, String lessonName, Dialog dialog) {
		this.activity = activity;
		this.lessonName = lessonName;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.startLessonDownload(lessonName);
		dialog.dismiss();
	}
}
