/*
 * Receives download progress broadcasts for the lesson download screen and copies them onto the
 * matching DownloadItem in the adapter. It finds the item by the package extra, maps the action
 * code in download_action_stat to the item's status, progress and file path, then asks the adapter
 * to redraw. Broadcasts arriving before the adapter exists, or naming a package no item holds, are
 * dropped without a refresh.
 */
package cn.telleto.android.digitize.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.tools.Logger;

class DownloadActionReceiver extends BroadcastReceiver {

    final LessonDownLoadActivity activity;

    DownloadActionReceiver(LessonDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast can arrive before the activity has built its adapter; without this check
        // findChildByPackage would be called on null.
        if (this.activity.adapter == null) {
            return;
        }

        // 根据下载包名，找到对应的条目
        String aPackage = intent.getStringExtra("download_action_package");
        DownloadItem item = this.activity.adapter.findChildByPackage(aPackage);
        if (item == null) {
            return;
        }

        // Both integer extras default to -1 when absent; an action code that matches no case
        // leaves the item unchanged.
        int action = intent.getIntExtra("download_action_stat", -1);
        int progress = intent.getIntExtra("download_action_progress", -1);
        intent.getIntExtra("download_action_msg", -1);
        String file = intent.getStringExtra("download_action_file");
        switch (action) {
            // Codes 0 and 2 both set status 1 and copy progress, so a broadcast with action 2 and
            // progress 40 leaves the item at status 1 with progress 40.
            case 0:
                Logger.debug("LessonDownLoadActivity", "");
                item.status = 1;
                item.progress = progress;
                break;

            // Completion stores the delivered file path and keeps progress at its last reported
            // value.
            case 1: // 下载完成
                Logger.debug("LessonDownLoadActivity", "");
                item.status = 3;
                item.filePath = file;
                break;

            case 2: // 正在下载
                Logger.debug("LessonDownLoadActivity", "" + progress + "%");
                item.status = 1;
                item.progress = progress;
                break;

            // Code 3 resets progress to 0 along with status 2, while codes 4 to 7 set status 2 and
            // keep the last progress.
            case 3:
                Logger.debug("LessonDownLoadActivity", "");
                item.status = 2;
                item.progress = 0;
                break;

            case 4:
                Logger.debug("LessonDownLoadActivity", "\u4e0b\u8f7d\u5931\u8d25--\u7f51\u7edc\u95ee\u9898");
                item.status = 2;
                break;

            case 5:
                Logger.debug("LessonDownLoadActivity", "\u4e0b\u8f7d\u5931\u8d25--\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3");
                item.status = 2;
                break;

            case 6:
                Logger.debug("LessonDownLoadActivity", "");
                item.status = 2;
                break;

            case 7:
                Logger.debug("LessonDownLoadActivity", "");
                item.status = 2;
                break;

            case 9:
                Logger.debug("LessonDownLoadActivity", "");
                item.status = 4;
                break;

            // Code 10 returns the item to status 0 with zero progress, a status ChildSelectHandler
            // will start again.
            case 10:
                Logger.debug("LessonDownLoadActivity", "");
                item.status = 0;
                item.progress = 0;
                break;
        }

        // Runs for every matched item, including unknown codes, so the list redraws after each
        // broadcast that finds an item.
        this.activity.adapter.notifyDataSetChanged();
    }
}
