/*
 * Confirms a lesson package download. The dialog is dismissed, the item's URL is built from its
 * package name and the activity's token, and the item is queued on the activity's download
 * manager.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.tools.DictUrls;

class LessonDownloadConfirmListener implements View.OnClickListener {

	final LessonDownLoadActivity activity;
	final Dialog dialog;
	final DownloadItem item;

	LessonDownloadConfirmListener(LessonDownLoadActivity activity, Dialog dialog, DownloadItem item) {
		this.activity = activity;
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		// The URL is set before addTask, so the queued item already carries it.
		item.url = DictUrls.buildPackageDownloadUrl(item.packageName, activity.token, true);
		activity.downloadManager.addTask(item);
	}
}
