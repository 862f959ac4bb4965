/*
 * Watchdog that checks every 500 ms how long the service has gone without a start command. After
 * 300000 ms (five minutes) it stops the service and ends; interruptions are ignored.
 */
package cn.telleto.android.digitize.service;

import cn.telleto.android.digitize.tools.Logger;

class SdkTimeoutThread extends Thread {
	final DigitizeSdkService service;
	
	SdkTimeoutThread(DigitizeSdkService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		while (true) {
			final long now = System.currentTimeMillis();
			final long elapse = now - service.lastActiveTime;
			Logger.debug(DigitizeSdkService.TAG, "内部线程已运行时间：" + elapse + "ms");
			
			if (elapse >= 300000L) {
				service.stopSelf();
				break;
			}
			
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {}
		}
	}
}
