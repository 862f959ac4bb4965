/*
 * Folds the manager's pending events into per-day counters in a private SharedPreferences file,
 * under the log lock. Each entry "word=msg=type" becomes key "yyyyMMdd|type_word" with value
 * "count|msg|time", so repeats of one word and type on the same day only raise the count.
 * Afterwards the pending map is emptied and savingLog cleared, so recordEvent writes to
 * pendingSaves directly again.
 */
package cn.telleto.android.digitize.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeUtils;

import java.net.URLEncoder;
import java.util.Iterator;

class SavePendingEventsThread extends Thread {
	final StatisticsManager manager;

	SavePendingEventsThread(StatisticsManager statisticsmanager) {
		super();
		manager = statisticsmanager;
	}

	@Override
	public void run() {
		synchronized ("log_rw_lock") {
			try {
				if (manager.logPrefs == null)
					manager.logPrefs = DigitizeApplication
							.getInstance()
							.getSharedPreferences("wys_yysjchzjh_log", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = manager.logPrefs.edit();
				for (Iterator iterator = manager.pendingSaves.keySet()
						.iterator(); iterator.hasNext();) {
					Long key =(Long) iterator.next();
					long time = key.longValue();
					String entry = (String) manager.pendingSaves.get(Long
							.valueOf(time));

					if (StringUtils.isEmpty(entry))
						continue;
					// 格式: 词=消息=类型
					int firstIndex = entry.indexOf("=");
					int lastIndex = entry.lastIndexOf("=");
					// Splitting on the first and last '=' lets the message itself contain '=';
					// entries with an empty word or fewer than two '=' are skipped.
					if (firstIndex > 0 && firstIndex < lastIndex) {
						String word = entry.substring(0, firstIndex);
						String msg = entry.substring(firstIndex + 1, lastIndex);
						String type = entry.substring(lastIndex + 1);
						String prefKey = TimeUtils.formatDate(time, "yyyyMMdd")
								+ "|" + type + "_" + word;
						String value = manager.logPrefs.getString(prefKey,
								null);

						if (StringUtils.isEmpty(value)) {
							
							try {
								// If encoding fails, the raw message is stored.
								msg = URLEncoder.encode(msg, "UTF-8");
							} catch (Exception exception) {
							}
							value = (new StringBuilder())
									.append(1)
									.append("|")
									.append(msg)
									.append("|")
									.append(Long
											.valueOf(time)).toString();
						} else {
							// 已有记录时计数加一
							int sep = value.indexOf("|");
							// Only the leading count changes; the first stored message and time
							// stay, e.g. "3|hi|1700" becomes "4|hi|1700".
							int count = Integer.parseInt(value
									.substring(0, sep)) + 1;
							value = (new StringBuilder()).append(count)
									.append(value.substring(sep)).toString();
						}
						editor.putString(prefKey, value);
						editor.commit();
					}
				}

			} catch (Exception exception1) {
				Logger.error("StatisticsUtil", exception1);
			}
			// This runs even after an exception, so unsaved entries are dropped rather than kept
			// for a later pass.
			manager.pendingSaves.clear();
			manager.savingLog = false;
		}
	}
}
