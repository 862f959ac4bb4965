package cn.telleto.android.digitize.parser;

import cn.telleto.android.digitize.tools.Logger;

import org.json.JSONObject;

/**
 * 用于登录 注册结构解析
 */
public class LoginRegisterParser {

	/** The Constant TAG. */
	private static final String TAG = "LoginRegisterParser";

	/**
	 * Gets the json value.
	 * 
	 * @param data
	 *            the data
	 * @param name
	 *            the name
	 * @return the json value
	 */
	public static String getJsonValue(String data, String name) {
		// Returns null if data is not valid JSON, "" if the key is absent or holds JSON null, and
		// otherwise the value read as text.
		String result = null;
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.isNull(name))
				result = "";
			else
				result = jsonObject.getString(name);
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return result;
	}

	/**
	 * Gets the login error.
	 * 
	 * @param data
	 *            the data
	 * @param name
	 *            the name
	 * @return the login error
	 */
	public static String getLoginError(String data, String name) {
		// The value under name is read as text and parsed again as an object. Keys are checked in
		// the order below and only the first match is returned. Returns null if no key matches or
		// either parse fails.
		try {
			JSONObject rootObject = new JSONObject(data);
			String error = rootObject.getString(name);
			JSONObject object = new JSONObject(error);
			if (object.has("account")) {
				return object.getString("account");
			}

			if (object.has("password")) {
				return object.getString("password");
			}

			if (object.has("incrrect_password")) {
				return object.getString("incrrect_password");
			}

			if (object.has("not_exist")) {
				return object.getString("not_exist");
			}

			if (object.has("not_exist")) {
				return object.getString("not_exist");
			}

			if (object.has("error")) {
				return object.getString("error");
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return null;
	}

	/**
	 * Gets the register error.
	 * 
	 * @param data
	 *            the data
	 * @param name
	 *            the name
	 * @return the register error
	 */
	public static String getRegisterError(String data, String name) {
		// Same two-step parse as getLoginError. A mobile message takes precedence over username,
		// and so on down to the generic "error" key.
		try {
			JSONObject rootObject = new JSONObject(data);
			String error = rootObject.getString(name);
			JSONObject object = new JSONObject(error);
			if (object.has("mobile")) {
				return object.getString("mobile");
			}
			if (object.has("username")) {
				return object.getString("username");
			}
			if (object.has("password")) {
				return object.getString("password");
			}
			if (object.has("captcha")) {
				return object.getString("captcha");
			}
			if (object.has("email")) {
				return object.getString("email");
			}
			if (object.has("token")) {
				return object.getString("token");
			}
			if (object.has("error")) {
				return object.getString("error");
			}
			// Reached only when no known key matched, so the raw response is logged.
			Logger.debug(TAG, data);
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return null;
	}

	/**
	 * Gets the captcha or mobile.
	 * 
	 * @param data
	 *            the data
	 * @param name
	 *            the name
	 * @return the captcha or mobile
	 */
	public static String getCaptchaOrMobile(String data, String name) {
		// Captcha wins over mobile when both are present. Returns null if neither is present.
		try {
			JSONObject rootObject = new JSONObject(data);
			String error = rootObject.getString(name);
			JSONObject object = new JSONObject(error);
			if (object.has("captcha")) {
				return object.getString("captcha");
			}
			if (object.has("mobile")) {
				return object.getString("mobile");
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return null;
	}

	/**
	 * Gets the email.
	 * 
	 * @param data
	 *            the data
	 * @param name
	 *            the name
	 * @return the email
	 */
	public static String getEmail(String data, String name) {
		try {
			JSONObject rootObject = new JSONObject(data);
			String error = rootObject.getString(name);
			JSONObject object = new JSONObject(error);
			if (object.has("email")) {
				return object.getString("email");
			}

		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return null;
	}

	/**
	 * Gets the password form error.
	 * 
	 * @param data
	 *            the data
	 * @param name
	 *            the name
	 * @return the password form error
	 */
	public static String getPasswordFormError(String data, String name) {
		// Key order decides which single message is shown: a captcha message is reported before
		// any pass, user or password message.
		try {
			JSONObject rootObject = new JSONObject(data);
			String error = rootObject.getString(name);
			JSONObject object = new JSONObject(error);
			if (object.has("captcha")) {
				return object.getString("captcha");
			}
			if (object.has("pass")) {
				return object.getString("pass");
			}
			if (object.has("passcfm")) {
				return object.getString("passcfm");
			}
			if (object.has("user")) {
				return object.getString("user");
			}
			if (object.has("password")) {
				return object.getString("password");
			}
			if (object.has("error")) {
				return object.getString("error");
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return null;
	}
}
