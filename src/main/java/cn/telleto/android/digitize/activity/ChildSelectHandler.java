/*
 * Handler on the lesson download screen that, for message 2, expands the group at arg1, selects
 * its child at arg2 and may start that child's download. It reads the activity's list, adapter and
 * download manager. lessonList is used outside the try, so it must be set before message 2
 * arrives.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.lesson.LessonGroup;
import cn.telleto.android.digitize.download.DownloadItem;

class ChildSelectHandler extends Handler {

    final LessonDownLoadActivity activity;

    ChildSelectHandler(LessonDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: // 开始下载
            {
                activity.lessonList.expandGroup(msg.arg1);
                activity.lessonList.setSelectedChild(msg.arg1, msg.arg2, true);

                // Any failure in lookup or cast, such as an index out of range, is swallowed,
                // leaving the list expanded and selected but no download started.
                try {
                    LessonGroup group = (LessonGroup) activity.adapter.getGroups().get(msg.arg1);
                    DownloadItem item = (DownloadItem) group.getSubLessons().get(msg.arg2);

                    // 条目未在下载时直接下载
                    boolean shouldNotStart = item.status != 0
                            && item.status != 2;

                    // Starts only for status 0 or 2, and only when the manager is not already
                    // downloading this key, so a repeated message does not queue the item twice.
                    if (!shouldNotStart && !this.activity.downloadManager.isDownloading(item.key)) {
                        activity.startDownload(item);
                    }
                } catch (Exception e) {
                    // 忽略
                }

            }
            break;
        }
    }

}
