/*
 * Moves logs buffered during a flush into the manager's cache, then saves the cache to the
 * statistics database and clears it on success, all under the shared DB lock. Afterwards it
 * requests an upload that skips the send-interval check.
 */
package cn.telleto.android.digitize.analytics;

import cn.telleto.android.digitize.dao.StatisticsDao;

import java.util.Iterator;

class FlushLogsThread extends Thread {
	final StatisticsManager manager;

	FlushLogsThread(StatisticsManager statisticsmanager) {
		super();
		manager = statisticsmanager;
	}

	@Override
	public void run() {
		synchronized ("statistics_db_lock") {
			if (manager.bufferedLogs.size() > 0) {
				for (Iterator iterator = manager.bufferedLogs.keySet()
						.iterator(); iterator.hasNext();) {
					long time = ((Long) iterator.next()).longValue();
					manager.cachedLogs.put(Long.valueOf(time),
							(String) manager.bufferedLogs.get(Long
									.valueOf(time)));
				}

			}
			if (manager.cachedLogs.size() > 0) {
				if (StatisticsDao.saveStatistics(manager.cachedLogs))
					manager.cachedLogs.clear();
			}
		}
		// Runs after the lock is released; the call still returns early when an upload is running
		// or no network is connected.
		manager.tryUploadLogs(true);
	}
}
