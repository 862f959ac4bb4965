/*
 * Android service that downloads an installer file from a URL in the start intent and shows its
 * progress in a notification that cannot be cleared. startDownload posts that notification and
 * starts two threads: ApkDownloadTask fetches the file, and DownloadProgressTask polls the
 * downloader and posts progress to handler. DownloadHandler updates the notification and, at 100,
 * opens the installer and stops the service. Stopping runs onDestroy, which cancels the downloader
 * and removes the notification.
 */
package cn.telleto.android.digitize.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileDownloader;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class DictService extends Service implements DownloadCallback {
	private static final String TAG = "DictService";
	
	public static final String EXTRA_APK_URL = "extra_apk_url";
	
	/**
	 * Must match the literal 17 that DownloadHandler passes to notify, so progress updates replace
	 * this notification instead of adding another.
	 */
	private static final int NOTIFICATION_ID = 17;
	
	NotificationManager notificationManager = null;
	Notification notification = null;
	FileDownloader downloader = null;
	/**
	 * Set in startDownload and cleared in onDestroy. It blocks a second download while one runs
	 * and ends DownloadProgressTask's polling loop.
	 */
	boolean downloading = false;
	
	String apkPath = null;
	
	/**
	 * A Handler built without a looper argument is bound to the thread that creates the service,
	 * so progress messages from the polling thread are handled there.
	 */
	final Handler handler = new DownloadHandler(this);
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Logger.debug(TAG, "onCreate()");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Logger.debug(TAG, "onStartCommand()");
		// A null intent or a missing extra gives a null url, which starts nothing.
		final String url = intent != null ? intent.getStringExtra(EXTRA_APK_URL) : null;
		
		if (!StringUtils.isEmpty(url) && !downloading) {
			apkPath = FileManagerTool.getAppDataDir() + "wys_yysjchzjh.apk";
			startDownload(url);
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Logger.debug(TAG, "onDestroy()");
		
		this.downloading = false;
		
		final AppSettings settings = AppSettings.getInstance();
		// Only when the stop flag is set is the downloaded file deleted and the flag reset;
		// otherwise the file stays on disk.
		if (settings.getDictStopFlag()) {	// 取消下载
			// 删除apk文件
			settings.setDictStopFlag(false);
			FileManagerTool.deleteFileOrDir(apkPath);
		}
		
		if (downloader != null) {
			downloader.cancel();
			downloader = null;
		}

        // 取消显示通知栏
        notificationManager.cancel(NOTIFICATION_ID);

        notificationManager = null;
        notification = null;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 显示下载开始
	 */
	private void startDownload(String url) {
		Logger.debug(TAG, "downLoad_Dict()");
		this.downloading = true;
		notification = new Notification(R.drawable.app_icon, getString(R.string.notification_download_start), 
				System.currentTimeMillis());
		
		notification.icon = R.drawable.app_icon;
		// FLAG_NO_CLEAR keeps the user from dismissing the progress notification; it goes away
		// only through cancel in onDestroy.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		
		final RemoteViews  remoteView = new RemoteViews(getApplication().getPackageName(), R.layout.dict_download_view);
		notification.contentView = remoteView;
		notification.contentView.setTextViewText(
				R.id.progressTextView, getString(R.string.download_progress_text, 0));
		
		notificationManager.notify(NOTIFICATION_ID, notification);
		
		// The downloader must exist before both threads start, since each of them reads
		// service.downloader at once.
		downloader = new FileDownloader();
		
		new Thread(new ApkDownloadTask(this, url)).start();
		new Thread(new DownloadProgressTask(this)).start();
	}
	
	@Override
	public void onDownloadStarted() {}
	
	/**取消下载*/
	@Override
	public void cancelDownload() {
		// 删除apk文件
		FileManagerTool.deleteFileOrDir(apkPath);
		
		// stopSelf leads to onDestroy, which cancels the downloader and clears the notification.
		stopSelf();
	}
}
