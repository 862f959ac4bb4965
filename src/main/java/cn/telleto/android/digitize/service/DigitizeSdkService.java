/*
 * Keeps itself running only while it is being used. Each start command resets lastActiveTime. A
 * single SdkTimeoutThread, created on the first start, stops the service once five minutes pass
 * without a new start.
 */
package cn.telleto.android.digitize.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.telleto.android.digitize.tools.Logger;

public class DigitizeSdkService extends Service {
	static final String TAG = DigitizeSdkService.class.getSimpleName();
	
	// 没有客户端访问时的等待最长时间
	private static final long TIMEOUT_MS = 5 * 60 * 1000;
	
	/**
	 * volatile so the watchdog thread sees each reset that onStartCommand makes.
	 */
	volatile long lastActiveTime = 0;
	
	private Thread watchdogThread = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Logger.debug(TAG, "onDestroy()");
		watchdogThread = null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Logger.debug(TAG, "onStartCommand()");
		
		startWatchdog();
		
		// START_NOT_STICKY means the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	private void startWatchdog() {
		if (watchdogThread == null) {
			watchdogThread = new SdkTimeoutThread(this);
			
			lastActiveTime = System.currentTimeMillis();
			watchdogThread.start();
			
		} else {
			// 重置计时器
			lastActiveTime = System.currentTimeMillis();
		}
	}
}
