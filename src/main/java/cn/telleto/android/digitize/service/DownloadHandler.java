/*
 * Handles progress messages on the looper it is bound to. A message with what 0 carries a
 * percentage in arg1, which is written into the service's notification. At 100 it opens the
 * package installer for the file at the service's apkPath and stops the service.
 */
package cn.telleto.android.digitize.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.io.File;

class DownloadHandler extends Handler {
	
	final DictService service;
	
	DownloadHandler(DictService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:	// 下载进度消息
			try {
				service.notification.contentView.setTextViewText(
						R.id.progressTextView, service.getString(R.string.download_progress_text, msg.arg1));
				service.notificationManager.notify(17, service.notification);
				
				if(msg.arg1 == 100){	// 下载完成后跳转到安装界面
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					// The service is not an activity, so starting an activity from it needs
					// FLAG_ACTIVITY_NEW_TASK.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(new File(service.apkPath)),"application/vnd.android.package-archive");
					service.startActivity(intent);
					
					// 关闭服务
					service.stopSelf();
				}
			} catch (Exception e) {
				// Any exception while updating the notification or launching the installer is only
				// logged as a warning.
				Logger.warn("DictService", e);
			}
			break;
		}
	}
}
