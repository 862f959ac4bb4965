/*
 * Confirm listener for a download dialog: on click it closes the dialog, gives each item a package
 * download URL built from its package name and the activity's token, and hands the whole list to
 * the download manager.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.tools.DictUrls;

class StartDownloadClickListener implements View.OnClickListener {

    /** 下载对话框 */
    final Dialog dialog;

    /** 下载条目 */
    final List<DownloadItem> items;

    final LessonDownLoadActivity activity;

    StartDownloadClickListener(LessonDownLoadActivity activity, Dialog dialog, List<DownloadItem> items) {
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Each item's url is overwritten here, so any earlier value is replaced before addTasks
        // sees the list.
        for (DownloadItem item : items) {
            // 设置下载地址
            item.url = DictUrls.buildPackageDownloadUrl(item.packageName, activity.token, true);
        }
        this.activity.downloadManager.addTasks(items);
    }
}
