/*
 * Runs on a worker thread to store one request record (name and time), then, if at least six hours
 * have passed since the last upload, sends all stored records through the manager and deletes them
 * once the upload succeeds. The manager's started flag is read and set under the manager's
 * monitor. The thread that flips it from false to true owns the upload step and clears it again
 * through release on each path. Database calls are serialized on a shared lock.
 */
package cn.telleto.android.digitize.analytics;

import cn.telleto.android.digitize.dao.StatisticsDao;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeUtils;

import java.util.List;

class StatisticsDbThread extends Thread {
	final StatisticsManager manager;
	final String name;
	final int time;
	
	StatisticsDbThread(StatisticsManager manager, String name, int time) {
		this.manager = manager;
		this.name = name;
		this.time = time;
	}
	
	@Override
	public void run() {
		// 保存请求数据
		synchronized ("statistics_db_lock") {
			StatisticsDao.saveRequestLog(name, time);
		}
		
		// 距离上次发送超过6小时且当前未在发送日志，则发送日志
		boolean claimed;
		synchronized (manager) {
			claimed = !manager.started;
			manager.started = true;
		}
		if (claimed) {
			final long lastsend = manager.settings.getLastSendSdkLogTime();
			final long now = TimeUtils.currentTimeMillis();
			// 21600000 ms is 6 × 60 × 60 × 1000, six hours; a last send at 0 lets an upload start
			// once now reaches 21600000.
			if (lastsend + 21600000L <= now) {
				
				// 读取数据
				List requests = null;
				synchronized ("statistics_db_lock") {
					requests = StatisticsDao.getRequestLogs();
				}
				
				// With no stored records the flag is released and the send time is left as it was.
				if (StringUtils.isEmptyList(requests)) {
					release();
					return;
				}
				
				// 标记为正在发送
				manager.started = true;
				
				// 开始上传数据
				if (manager.uploadRecords(requests)) {
		
					synchronized ("statistics_db_lock") {
						StatisticsDao.deleteRequestLogs(requests);
					}
					// The send time moves forward only after a successful upload, so after a
					// failure the six-hour check still passes for the next thread.
					manager.settings.setLastSendSdkLogTime(now);
				}
				
				// 标记发送已经结束
				release();
			} else {
				release();
			}
		}
	}
	
	private void release() {
		synchronized (manager) {
			manager.started = false;
		}
	}
}
