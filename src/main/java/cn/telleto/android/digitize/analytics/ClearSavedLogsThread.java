/*
 * Writes the manager's cached logs to the statistics database under the shared DB lock, empties
 * them only when the save succeeds, and always ends the flushing phase.
 */
package cn.telleto.android.digitize.analytics;

import cn.telleto.android.digitize.dao.StatisticsDao;

class ClearSavedLogsThread extends Thread {
	final StatisticsManager manager;

	ClearSavedLogsThread(StatisticsManager statisticsmanager) {
		super();
		manager = statisticsmanager;
	}

	@Override
	public void run() {
		synchronized ("statistics_db_lock") {
			if (StatisticsDao.saveStatistics(manager.cachedLogs))
				manager.cachedLogs.clear();
			manager.flushing = false;
		}
	}
}
