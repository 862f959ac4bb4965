/*
 * Parses JSON dictionary replies into a Word object or an integer status code. Each method reads
 * the status field. For statuses 0, 3, 4 and 5 it checks the sn value against TimeStampRegistry
 * and treats a mismatch as a rejected reply, though parseWord makes this check only for local
 * searches. parseWord stores starttime and endtime in AppSettings for local searches, along with
 * the day counts; parseStatus stores the two times for any reply that passes or skips the check.
 * All three catch every exception, log it and return a fallback value instead of throwing.
 */
package cn.telleto.android.digitize.parser;

import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeStampRegistry;
import cn.telleto.android.digitize.tools.TimeUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;
import org.json.JSONTokener;

public class WordParser2 {

	public static final String TAG = "WordParser";

	/**
	 * Returns null for empty input, an unparsable reply or a failed sn check. A status other than
	 * 0 gives a Word holding only the status, and status 0 gives a filled Word.
	 */
	public static Word parseWord(String s, boolean isLocalSearch, String dsec) {

		Word word = null;
		try {
			if (!StringUtils.isEmpty(s)) {
				JSONTokener jsonParser = new JSONTokener(s);

				// A reply whose top level is not a JSON object fails this cast, and the exception
				// is caught below so the method returns null.
				JSONObject root = (JSONObject) jsonParser.nextValue();
				word = new Word();

				String status = JsonHelper.getString(root, "status");
				word.setStatus(status);
				
				

				if (isLocalSearch) {
					if (isAcceptedStatus(status)) {
						// A missing or non-numeric sn leaves -1, which is still passed to
						// matchesTime, so that method alone decides whether it matches.
						long retSn = -1;

						if (root.has("sn")) {
							try {
								retSn = Long.parseLong(JsonHelper.getString(root, "sn"));
								Logger.debug(TAG, "retSn = " + retSn);
							} catch (NumberFormatException e) {
								Logger.error(TAG, e);
								retSn = -1;
							}
						}

						// The second argument is 1 here and in parseStatus, while parseAuthStatus
						// passes 2.
						boolean matches = TimeStampRegistry.getInstance().matchesTime(retSn, 1);
						if (!matches) {

							return null;
						}
					}

					// These settings are written only for local searches, after the sn check
					// passed or was not needed; each field is optional and a bad number is only
					// logged.
					AppSettings appSettings = AppSettings.getInstance();

					if (root.has("starttime")) { // 返回词库开始时间
						try {
							// The reply gives seconds, and multiplying by 1000 gives milliseconds,
							// so 1700000000 becomes 1700000000000.
							long starttime = Long.parseLong(JsonHelper.getString(root, "starttime")) * 1000;
							Logger.debug(TAG, "starttime = " + starttime + " , " + TimeUtils.formatDate(starttime, (String) null));
							appSettings.setStartLine(starttime);
						} catch (NumberFormatException e) {
							Logger.error(TAG, e);
						}
					}

					if (root.has("endtime")) { // 返回词库过期时间
						try {
							long endtime = Long.parseLong(JsonHelper.getString(root, "endtime")) * 1000;
							Logger.debug(TAG, "endtime = " + endtime + " , " + TimeUtils.formatDate(endtime, (String) null));
							appSettings.setDeadLine(endtime);
						} catch (NumberFormatException e) {
							Logger.error(TAG, e);
						}
					}

					if (root.has("exp_in_day_count")) {

			

						try {
							int count = Integer.parseInt(JsonHelper.getString(root, "exp_in_day_count"));

							Logger.debug(TAG, "exp_in_day_count = " + count);
							appSettings.setValidateSearchWordTime(count);
						} catch (NumberFormatException e) {
							Logger.error(TAG, e);
						}
					}

					if (root.has("exp_out_day_count")) {
						try {
							int count = Integer.parseInt(JsonHelper.getString(root, "exp_out_day_count"));
							Logger.debug(TAG, "exp_out_day_count = " + count);
							appSettings.setInvalidateSearchWordTime(count);
						} catch (NumberFormatException e) {
							Logger.error(TAG, e);
						}
					}

				}

				// Only status 0 fills in the Word's fields.
				if ("0".equals(status)) {

					word.setKey(JsonHelper.getString(root, "key"));
					word.setUwid(JsonHelper.getString(root, "uwid"));
					word.setDataVer(JsonHelper.getString(root, "ts"));
					word.setType(JsonHelper.getString(root, "type"));

					word.setPreWid(JsonHelper.getString(root, "prev"));

					word.setNextWid(JsonHelper.getString(root, "next"));

					word.setParentId(JsonHelper.getString(root, "parentID"));

					JSONObject json = JsonHelper.getJsonObject(root, "json");
					if (json != null) {

						// Top-level fields were read first, and the nested object only fills those
						// still empty, so top-level values win.
						if (StringUtils.isEmpty(word.getKey())) { // 从json子对象再次提取词头
							word.setKey(JsonHelper.getString(json, "key"));
						}

						if (StringUtils.isEmpty(word.getUwid())) { // 从json子对象再次提取内部码
							word.setUwid(JsonHelper.getString(json, "uwid"));
						}

						if (StringUtils.isEmpty(word.getPreWid())) { // 从json子对象再次提取上一个內部码
							word.setPreWid(JsonHelper.getString(json, "prev"));
						}

						if (StringUtils.isEmpty(word.getNextWid())) { // 从json子对象再次提取下一个內部码
							word.setNextWid(JsonHelper.getString(json, "next"));
						}

						if (StringUtils.isEmpty(word.getType())) { // 再次提取词的类型
							word.setType(JsonHelper.getString(json, "type"));
						}

						if (StringUtils.isEmpty(word.getParentId())) {
							word.setParentId(JsonHelper.getString(json, "parentID"));
						}

						// This default comes after both type lookups, so it applies only when
						// neither gave a type, and only when the nested json object exists.
						if (StringUtils.isEmpty(word.getType())) { // 默认类型
							word.setType("word");
						}
						// dsec and the word data are set only when a nested json object exists.
						// For an empty dsec or wys_yysjchzjh the whole root is stored as text;
						// other dsec values set no word data here.
						word.setDsec(dsec); // 记录检索段

						// 默认值的获取
						if ("".equals(dsec)) {
		
							word.setWordData(root.toString());
						
						}
						else if ("wys_yysjchzjh".equals(dsec)) {
							word.setWordData(root.toString());
						}

					}

					if (isLocalSearch) {
						try {
							// For local searches the raw reply is also kept as UTF-8 bytes, and
							// the platform default charset is used only if UTF-8 is reported
							// unsupported.
							byte[] wordData = s.getBytes("UTF-8");
							word.setData(wordData);
						} catch (UnsupportedEncodingException e) {
							byte[] wordData = s.getBytes();
							word.setData(wordData);
						}
					}
				}

			}

		} catch (Exception e) {
			Logger.error(TAG, e);
			return null;
		}

		return word;
	}

	/**
	 * Maps status 0 to 1, status 2 to 3 and anything else to 2, and a failed sn check, empty input
	 * or a parse error also yields 2. For example, status 3 with a matching sn returns 2 but still
	 * stores the time fields.
	 */
	public static int parseStatus(String s) {

		int ret = 2;

		try {
			if (!StringUtils.isEmpty(s)) {
				JSONTokener jsonParser = new JSONTokener(s);

				JSONObject root = (JSONObject) jsonParser.nextValue();

				String status = JsonHelper.getString(root, "status");
				if ("0".equals(status)) {
					ret = 1;
				} else if ("2".equals(status)) {
					ret = 3;
				} else {
					ret = 2;
				}

				if (isAcceptedStatus(status)) {
					long retSn = -1;

					if (root.has("sn")) {
						try {
							retSn = Long.parseLong(JsonHelper.getString(root, "sn"));
							Logger.debug(TAG, "retSn = " + retSn);
						} catch (NumberFormatException e) {
							Logger.error(TAG, e);
							retSn = -1;
						}
					}

					boolean matches = TimeStampRegistry.getInstance().matchesTime(retSn, 1);
					if (!matches) {

						return 2;
					}
				}

				// Unlike in parseWord, the times are stored for any status, unless the sn check
				// has already returned 2.
				if (root.has("starttime")) { // 返回词库开始时间
					try {
						long starttime = Long.parseLong(JsonHelper.getString(root, "starttime")) * 1000;
						Logger.debug(TAG, "starttime = " + starttime + " , " + TimeUtils.formatDate(starttime, (String) null));
						AppSettings appSettings = AppSettings.getInstance();
						appSettings.setStartLine(starttime);
					} catch (NumberFormatException e) {
						Logger.error(TAG, e);
					}
				}

				if (root.has("endtime")) { // 返回词库过期时间
					try {
						long endtime = Long.parseLong(JsonHelper.getString(root, "endtime")) * 1000;
						Logger.debug(TAG, "endtime = " + endtime + " , " + TimeUtils.formatDate(endtime, (String) null));
						AppSettings appSettings = AppSettings.getInstance();
						appSettings.setDeadLine(endtime);
					} catch (NumberFormatException e) {
						Logger.error(TAG, e);
					}

				}

			} else {
				ret = 2;
			}

		} catch (Exception e) {
			Logger.error(TAG, e);
			ret = 2;
		}

		return ret;
	}

	/**
	 * Maps status 0 to 0, status 2 to 2 and anything else to 1. A failed sn check turns the result
	 * into 1, so status 0 with a mismatched sn gives 1.
	 */
	public static int parseAuthStatus(String s) {

		int ret = 1;

		try {
			if (!StringUtils.isEmpty(s)) {
				JSONTokener jsonParser = new JSONTokener(s);

				JSONObject root = (JSONObject) jsonParser.nextValue();

				String status = JsonHelper.getString(root, "status");
				if ("0".equals(status)) {
					ret = 0;
				} else if ("2".equals(status)) {
					ret = 2;
				} else {
					ret = 1;
				}

				// Statuses outside 0, 3, 4 and 5 return at once without the sn check.
				if (!isAcceptedStatus(status)) {
					return ret;
				}

				long retSn = -1;

				if (root.has("sn")) {
					try {
						retSn = Long.parseLong(JsonHelper.getString(root, "sn"));
						Logger.debug(TAG, "retSn = " + retSn);
					} catch (NumberFormatException e) {
						Logger.error(TAG, e);
						retSn = -1;
					}
				}

				boolean matches = TimeStampRegistry.getInstance().matchesTime(retSn, 2);

				if (!matches) {

					ret = 1;
				}

			}

		} catch (Exception e) {
			Logger.error(TAG, e);
			ret = 1;
		}

		return ret;
	}

	/**
	 * 返回这些状态时需要校验序列号
	 */
	private static boolean isAcceptedStatus(String status) {
		// Statuses are compared as exact strings, and a null status returns false.
		if ("0".equals(status)
				|| "3".equals(status)
				|| "4".equals(status)
				|| "5".equals(status)
		) {
			return true;
		}

		return false;
	}
}
