/*
 * Sends one resume-upload request built from url on a worker thread. If the XML reply's status tag
 * reads OK, it clears the value stored under the manager's breakKey. The manager's breakSent flag
 * is cleared whenever run finishes, on success or failure.
 */
package cn.telleto.android.digitize.analytics;

import android.content.SharedPreferences;

import cn.telleto.android.digitize.account.HttpUtils;
import cn.telleto.android.digitize.parser.XmlParserTool;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

class StatisticsSendThread extends Thread {
	final StatisticsManager manager;
	final String url;
	
	StatisticsSendThread(StatisticsManager manager, String url) {
		this.manager = manager;
		this.url = url;
	}
	
	@Override
	public void run() {
		final SharedPreferences.Editor editor = manager.breakPrefs.edit();
		boolean success = false;
		
		try {
			final String feedbackUrl = DictUrls.buildFeedbackUrl(url);
			
			// 发送数据
			final String result = HttpUtils.fetchText(feedbackUrl, false, false);
			// A null or empty reply, a status other than OK, or any exception leaves the saved
			// value in place.
			if (!StringUtils.isEmpty(result) &&
					"OK".equals(XmlParserTool.extractTagText(result, "status"))) {
				success = true;	
			}
			
		} catch (Exception ex) {
			success = false;
			Logger.error("StatisticsUtil", ex);
		}
		
		// 发送成功后，清除断点上传数据
		if (success) {
			editor.putString(manager.breakKey, "");
			editor.commit();
		}
		
		manager.breakSent = false;
	}
}
