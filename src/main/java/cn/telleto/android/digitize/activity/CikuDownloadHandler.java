/*
 * Applies install results for a dictionary package, reporting each outcome by toast and updating
 * the matching DownloadItem and list. The message code selects the case. Success (1) and failure
 * (0) carry the item in obj, and code 3 carries a progress label in obj and a value in arg1. Every
 * other handled code only hides the install indicator and shows its toast.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class CikuDownloadHandler extends Handler {
    final OffLineCikuDownLoadActivity activity;

    CikuDownloadHandler(OffLineCikuDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /**
             * 词库安装完成，将下载任务状态更改为已经安装成功
             */
            case 1: {
                // obj may be null; the success toast still shows, but no item changes.
                DownloadItem offlineDetail = (DownloadItem) msg.obj;
                activity.hideInstallState();
                DialogUtil.getInstance().showToastResource(activity, R.string.install_ciku_succ, 1000);
                if (offlineDetail != null && activity.adapter != null) {
                    // downloadTask stays set on success, unlike the failure branch, which clears
                    // it.
                    offlineDetail.status = 4;
                    offlineDetail.progress = 0;
                    offlineDetail.downloadThread = null;
                    activity.adapter.notifyDataSetChanged();
                }
            }
            break;
            /**
             * 词库安装失败
             */
            case 0: {
                DownloadItem offlineDetail = (DownloadItem) msg.obj;
                activity.hideInstallState();
                if (offlineDetail != null && activity.adapter != null) {
                    // Unlike the success branch, the failure toast appears only when both the item
                    // and the adapter exist.
                    DialogUtil.getInstance().showToastResource(activity, R.string.install_ciku_fail, 1000);
                    DownloadDao.deleteByPackage(offlineDetail.packageName, offlineDetail.packageType);
                    // Only the path built with true is deleted here, along with the database rows.
                    // The item then returns to status 0 and progress 0, with no task or thread.
                    FileManagerTool.deleteFileOrDir(FileManagerTool.buildDownloadPath(offlineDetail.packageName, offlineDetail.extension, true));
                    offlineDetail.status = 0;
                    offlineDetail.progress = 0;
                    offlineDetail.downloadTask = null;
                    offlineDetail.downloadThread = null;
                    activity.adapter.notifyDataSetChanged();
                }
            }
            break;
            /**
             * sd卡空间不足，安装词库失败
             */
            case 11:{
                // These error codes never touch the item, so its status stays at whatever value it
                // last held.
                activity.hideInstallState();
                DialogUtil.getInstance().showToastResource(activity, R.string.install_ciku_sd_full, 1000);
            }
            break;
            case 2: {
                activity.hideInstallState();
                DialogUtil.getInstance().showToastResource(activity, R.string.install_ciku_fail, 1000);
            }
            break;
            /**
             * 停止下载词库任务
             */
            case 4:{
                activity.hideInstallState();
                DialogUtil.getInstance().showToastResource(activity, R.string.install_ciku_stop_succ, 1000);
                // This is the only branch that clears the activity's installTask reference.
                activity.installTask = null;
            }
            break;
            /**
             * 安装过程中内存不足
             */
            case 12:{
                activity.hideInstallState();
                DialogUtil.getInstance().showToastResource(activity, R.string.install_ciku_memory_low, 1000);
            }
            break;
            /**
             * 数据出错
             */
            case 13:{
                activity.hideInstallState();
                DialogUtil.getInstance().showToastResource(activity,  R.string.install_ciku_data_erro, 1000);
            }
            break;

            case 3://更新当前正在更新的item
                // Integer.valueOf boxes arg1 for showInstallState, whose first argument is fixed
                // at 2 here.
                activity.showInstallState(2, (String) msg.obj, Integer.valueOf(msg.arg1));
                break;
            default:
                break;
        }
    }
}
