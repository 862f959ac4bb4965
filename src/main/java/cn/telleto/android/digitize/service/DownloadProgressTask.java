/*
 * Polls the downloader's progress every 200 ms and posts a what 0 message to the service's handler
 * when progress has grown by more than two points or reached 100. It stops at 100 or once
 * downloading is cleared.
 */
package cn.telleto.android.digitize.service;

import android.os.Message;

import cn.telleto.android.digitize.tools.Logger;

class DownloadProgressTask implements Runnable {
	
	final DictService service;
	
	DownloadProgressTask(DictService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		int progress = 0;
		int old_progress = 0;
		Message msg;
		
		while(true){
			progress = service.downloader.getProgress();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				Logger.warn("DictService", e);
			}
			// Starting from old_progress 0: 3 is sent, then 5 is held back because it is not above
			// 3 + 2, and 6 is sent.
			if(progress > old_progress + 2 || progress == 100){
				msg = new Message();
				msg.what = 0;
				msg.arg1 = progress;
				service.handler.sendMessage(msg);
				old_progress = progress;
			}
			if(progress >= 100 || !service.downloading){
				break;
			}
		}
	}
}
