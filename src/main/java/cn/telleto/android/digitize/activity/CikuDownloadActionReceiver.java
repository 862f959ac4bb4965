/*
 * Applies one download broadcast to the item it names in the activity's adapter, then redraws the
 * list. The extra "download_action_package" picks the item through findByName, and
 * "download_action_stat" decides how its status, progress and local path change. An optional
 * string resource id in "download_action_msg" is shown as a toast. Nothing happens while the
 * activity has no adapter or when no item has that name, so broadcasts for packages outside the
 * list are dropped.
 */
package cn.telleto.android.digitize.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.Logger;

//接受下载信息
class CikuDownloadActionReceiver extends BroadcastReceiver{

    final OffLineCikuDownLoadActivity activity;

    CikuDownloadActionReceiver(OffLineCikuDownLoadActivity var1) {
        this.activity = var1;
    }


    public void onReceive(Context ctx, Intent intent) {

        // A broadcast that arrives while the adapter is null is ignored, not kept for later.
        if(activity.adapter != null) {
            String packageName = intent.getStringExtra("download_action_package");
            DownloadItem item = activity.adapter.findByName(packageName);
            if(item != null) {
                // Each int extra falls back to -1 when missing, and a missing stat matches no case
                // below, so the item is only redrawn.
                int stat = intent.getIntExtra("download_action_stat", -1);
                int progress = intent.getIntExtra("download_action_progress", -1);
                int msgId = intent.getIntExtra("download_action_msg", -1);
                String localFile = intent.getStringExtra("download_action_file");
                // Stats 0 and 2 both set status 1 with the reported progress, and 1 sets status 3
                // and records the finished file. Stats 3 to 7 all set status 2, and only 3 also
                // resets progress to 0. Any other value leaves the item as it was.
                switch(stat) {
                    case 0:
                        Logger.log(OffLineCikuDownLoadActivity.TAG, "");
                        item.status = 1;
                        item.progress = progress;
                        break;
                    case 1:
                        Logger.log(OffLineCikuDownLoadActivity.TAG, "");
                        item.status = 3;
                        item.localPath = localFile;
                        break;
                    case 2:
                        // Only this case logs the progress, for example "45%" when the broadcast
                        // carries 45.
                        Logger.log(OffLineCikuDownLoadActivity.TAG, progress + "%");
                        item.status = 1;
                        item.progress = progress;
                        break;
                    case 3:
                        Logger.log(OffLineCikuDownLoadActivity.TAG, "");
                        item.status = 2;
                        item.progress = 0;
                        break;
                    case 4:
                        Logger.log(OffLineCikuDownLoadActivity.TAG, "下载失败--网络问题");
                        item.status = 2;
                        break;
                    case 5:
                        Logger.log(OffLineCikuDownLoadActivity.TAG, "下载失败--存储空间不足");
                        item.status = 2;
                        break;
                    case 6:
                        Logger.log(OffLineCikuDownLoadActivity.TAG, "");
                        item.status = 2;
                        break;
                    case 7:
                        Logger.log(OffLineCikuDownLoadActivity.TAG, "");
                        item.status = 2;
                }

                // Runs for every matched item, even with an unknown stat, so the row is redrawn
                // after each broadcast for it.
                activity.adapter.notifyDataSetChanged();
                // Requiring msgId > 0 skips the -1 default and 0, so only broadcasts that carry a
                // resource id show a toast.
                if(msgId > 0) {
                    DialogUtil.getInstance().showToastResource(activity, msgId, 1000);
                }

            }
        }
    }
}
