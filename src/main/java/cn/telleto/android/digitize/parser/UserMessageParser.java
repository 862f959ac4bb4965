/*
 * Turns JSON replies into lists of AuthToken objects built from message entries. Each entry's mid,
 * c and t are read through JsonHelper, and only tokens whose isValid() is true are kept.
 * parseUserMessages handles a fetch reply; parseMessageSend handles a send reply and puts an entry
 * for the sending device first.
 */
package cn.telleto.android.digitize.parser;

import cn.telleto.android.digitize.model3.AuthToken;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserMessageParser {

	public static List parseUserMessages(final String json) {
		List tokenList = null;
		if (StringUtils.isEmpty(json)) {
			return tokenList;
		}

		try {
			JSONObject rootObject = JsonHelper.parseJsonObject(json);
			String state = JsonHelper.getString(rootObject, "state");
			// state "0" gives null and "2" gives an empty list; any other value goes on to read
			// msgs.
			if ("0".equals(state)) {
				return null;
			} else if ("2".equals(state)) {
				return new ArrayList();
			} else {

				JSONArray msgsArray = JsonHelper.getJsonArray(rootObject,"msgs");
				if (!JsonHelper.hasItems(msgsArray)) { // 服务器没有消息
					return new ArrayList();
				}

				for (int i = 0; i < msgsArray.length(); i++) {
					JSONObject msg = msgsArray.getJSONObject(i);

					final AuthToken authToken = new AuthToken();

					authToken.setExpireTime(JsonHelper.getLong(msg, "mid"));
					authToken.setToken(JsonHelper.getString(msg, "c"));
					authToken.setUserId(JsonHelper.getInt(msg, "t"));

					if (authToken.isValid()) {
						// The list is created only for the first valid token, so a msgs array with
						// no valid entry returns null, unlike the empty list for no msgs.
						if (tokenList == null) {
							tokenList = new ArrayList();
						}
						tokenList.add(authToken);
					}

				}
			}
		} catch (Exception e) {
			Logger.error("UserMessageParser", e);
			// Any exception, a failing getJSONObject included, drops collected tokens and returns
			// null.
			tokenList = null;
		}
		return tokenList;
	}

	/**
	 * 消息发送返回结果处理
	 */
	public static List parseMessageSend(String deviceId, String json){
		List tokenList = null;

		if (!StringUtils.isEmpty(json) && !StringUtils.isEmpty(deviceId)) {

			JSONObject rootObject = JsonHelper.parseJsonObject(json);
			if (rootObject != null) {

				String state = JsonHelper.getString(rootObject, "state");
				Long mid = JsonHelper.getLong(rootObject, "msg");
				// Only state "1" with a positive msg id yields a list; otherwise the result is
				// null.
				if ("1".equals(state) && mid > 0) {
					tokenList = new ArrayList();
					try {
						AuthToken sendAuthToken = new AuthToken();
						sendAuthToken.setExpireTime(mid);
						sendAuthToken.setToken(deviceId);
						sendAuthToken.setUserId(1);
						// This sender entry always comes first and is added without an isValid()
						// check.
						tokenList.add(sendAuthToken);

						JSONArray msgsArray = JsonHelper.getJsonArray(rootObject, "msgs");
						if (JsonHelper.hasItems(msgsArray)) {

							for (int i = 0; i < msgsArray.length(); i++) {
								JSONObject msg = msgsArray.getJSONObject(i);

								final AuthToken authToken = new AuthToken();

								authToken.setExpireTime(JsonHelper.getLong(msg, "mid"));
								authToken.setToken(JsonHelper.getString(msg, "c"));
								authToken.setUserId(JsonHelper.getInt(msg, "t"));

								if (authToken.isValid()) {
									tokenList.add(authToken);
								}

							}
						}

					} catch (Exception e) {
						Logger.error("UserMessageParser", e);
					}
				}
			}
		}

		return tokenList;
	}
}
