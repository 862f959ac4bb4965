/*
 * Collects log entries from a private SharedPreferences file and posts them as one form request.
 * When the JSON reply has status OK, it records the send time and removes the keys that were sent.
 * The whole run holds the lock of an interned string literal, so it never overlaps another block
 * that locks the same literal. Each exit path ends with manager.sending set to false: an empty
 * batch, a missing or failed reply, an exception and success.
 */
package cn.telleto.android.digitize.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.account.HttpUtils;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.json.JSONTokener;

class StatisticsUploadThread extends Thread {
	final StatisticsManager manager;
	
	StatisticsUploadThread(StatisticsManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
        synchronized ("log_rw_lock") {
        try {
        	final String logType  = manager.settings.getSendLogType();
        	
			// The preferences are opened on first need and cached on the manager for later runs.
			if (manager.logPrefs == null)
				manager.logPrefs = DigitizeApplication.getInstance().getSharedPreferences(
						"wys_yysjchzjh_log", Context.MODE_PRIVATE);
        	final Map<String, ?> logs = manager.logPrefs.getAll();
        	
        	StringBuffer records = new StringBuffer();
        	final Set<String> sentKeys = new HashSet<String>();
			
        	String record = null;
        	final Set<String> keys = logs.keySet();
        	// Keys look like prefix|flag_rest. Unless the log type is all, a key is chosen only
        	// when the text between its first | and first _ is a substring of the log type. For
        	// key a|err_1 the flag is err, so a log type of err,net selects it.
        	for (String key : keys) {
        		record = null;
        		
        		if ("all".equals(logType)) {	// 上传所有记录
        			record = manager.logPrefs.getString(key, null);
        		}
        		else {
        			final int bindex  = key.indexOf("|");
        			final int eindex = key.indexOf("_");
        			// Keys with no |, with | at index 0, with no _, or with the first _ before the
        			// first | are skipped.
        			if (bindex > 0 && bindex < eindex) {
        				final String logFlag = key.substring(bindex+1, eindex);
        				if (logType.contains(logFlag))
        					record = manager.logPrefs.getString(key, null);
        			}
        		}
        		
				// Each chosen entry is appended as key|record plus a comma, and its key is
				// remembered so only these keys are deleted after success; null or empty records
				// are left out.
				if (!StringUtils.isEmpty(record)) {
					records.append(key).append("|").append(record);
					sentKeys.add(key);
					records.append(",");
				}
			}
			
        	if (records == null || records.length() == 0) {
				manager.sending = false;
				return;
        	}
        	
			// The trailing comma is cut off before the batch goes into the upload URL, so
			// k1|v1,k2|v2, becomes k1|v1,k2|v2.
			final String url = DictUrls.buildDataUploadUrl(
					records.substring(0, records.length() - 1), 2);
			
			final String result = HttpUtils.postForm("http://capi.lexicon.example/lexicon/tongji.php?", url);
			if (StringUtils.isEmpty(result)) {
				manager.sending = false;
				return;
			}
			
			// If the reply does not parse to a JSON object, the cast throws and the catch block
			// logs it.
			final JSONObject jsonObj = (JSONObject) new JSONTokener(result.toString()).nextValue();

			if (!jsonObj.has("status")) {
				manager.sending = false;
				return;
			}
			
			final String status = JsonHelper.getString(jsonObj, "status");
			if (!"OK".equals(status)) {	// 失败
				manager.sending = false;
				return;
			}
			
			// 记录上次发送日志时间
			manager.settings.setLastSendLogTime(System.currentTimeMillis());

			// 成功（status值为OK）后，将上传的日志记录删除；
			final SharedPreferences.Editor editor = manager.logPrefs.edit();
			for (String key : sentKeys) {
				editor.remove(key);
				editor.commit();	// 立即提交
			}
			
		} catch (Exception ex) {
			Logger.error("StatisticsUtil", ex);
		}
        }
        
        manager.sending = false;
	}

}
