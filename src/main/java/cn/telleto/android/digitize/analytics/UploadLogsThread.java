/*
 * Builds one payload from rows saved in the statistics database plus cached logs, posts it, and on
 * an "OK" reply removes what was sent, all under the shared DB lock. Every exit path clears both
 * flushing and uploading, ending the phase that uploadLogs started.
 */
package cn.telleto.android.digitize.analytics;

import cn.telleto.android.digitize.dao.StatisticsDao;
import cn.telleto.android.digitize.account.HttpUtils;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

class UploadLogsThread extends Thread {
	final StatisticsManager manager;

	UploadLogsThread(StatisticsManager statisticsmanager) {
		super();
		manager = statisticsmanager;
	}

	@Override
	public void run() {
		synchronized ("statistics_db_lock") {
			long time;
			String statistics;
			String url;
			long time2;
			List<Long> statisticss;
			long time1 = 0;
			
			try {
				time2 = 0;
				time = TimeUtils.getServerTimeMillis();
				statistics = StatisticsDao.fetchStatistics();
				int index;
				if (!StringUtils.isEmpty(statistics)) {
					// 已保存的统计以 ",时间" 结尾
					index = statistics.lastIndexOf(",");
					String lastTime = statistics.substring(index + 1);
					time2 = Long.parseLong(lastTime);
					statistics = statistics.substring(0, index);
				}
				if (StringUtils.isEmpty(statistics))
					statistics = "";
				StringBuffer strurl = new StringBuffer();
				statisticss = new ArrayList<Long>();
				if (manager.cachedLogs.size() > 0) {
					for (Iterator iterator = manager.cachedLogs.keySet()
							.iterator(); iterator.hasNext();) {
						long time3 = ((Long) iterator.next()).longValue();
						String log = (String) manager.cachedLogs.get(Long
								.valueOf(time3));
						// Only entries stamped before the current server time are sent, each as
						// "log|time,", and their keys are kept for removal after success.
						if (time3 < time && log != null) {
							strurl.append(log).append("|").append(time3)
									.append(",");
							statisticss.add(Long.valueOf(time3));
						}
					}
					if (strurl.length()>0) {
						// With nothing saved, the trailing comma is dropped; otherwise the new
						// entries go in front and their last comma joins the two parts, e.g.
						// "x|5," + "a|100" gives "x|5,a|100".
						if (StringUtils.isEmpty(statistics)) {
							statistics = (new StringBuilder())
									.append(statistics)
									.append(strurl
											.substring(0, strurl.length() - 1))
									.toString();
							time1 = time;
						} else {
							statistics = (new StringBuilder())
									.append(strurl.toString())
									.append(statistics).toString();
							time1 = time;
						}
					}
				}
				if (StringUtils.isEmpty(statistics)) {
					manager.flushing = false;
					manager.uploading = false;
					return;
				}
				url = "http://api.example/stats/report.php?";
				String result = HttpUtils.postForm(url, DictUrls.buildDataUploadUrl(statistics, 1));
				// On an empty reply, a missing status or a status other than "OK", the method
				// returns with database rows and cached logs left in place for a later attempt.
				if (StringUtils.isEmpty(result)) {
					manager.flushing = false;
					manager.uploading = false;
					return;
				}
				JSONTokener tokener = new JSONTokener(result.toString());
				JSONObject jsonObject = (JSONObject) tokener.nextValue();
				if (!jsonObject.has("status")) {
					manager.flushing = false;
					manager.uploading = false;
					return;
				}
				String status = JsonHelper.getString(jsonObject, "status");
				if (!"OK".equals(status)) {
					manager.flushing = false;
					manager.uploading = false;
					return;
				}
				// Saved rows are deleted up to the time carried in their text, and the last send
				// time moves only when that delete succeeds, so uploading cached logs alone leaves
				// it unchanged.
				if (time2 > 0
						&& StatisticsDao.deleteStatisticsBefore(time2)) {
					manager.settings.setLastSendStatisticsTime(time);
				}
				if (time1 > 0 && statisticss.size() > 0) {
					// Removes only the keys collected above.
					for (Iterator iterator1 = statisticss.iterator(); iterator1
							.hasNext(); manager.cachedLogs.remove(iterator1
							.next())) {
					}
				}
			} catch (Exception exception) {
				// Any exception, including a saved text whose tail is not a number, lands here and
				// falls through to clearing the flags.
				Logger.info("StatisticsUtil", exception);
			}
			manager.flushing = false;
			manager.uploading = false;
		}
	}
}
