/*
 * Reads and writes string values in one private preferences file of the application, through a
 * single lazily created instance.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.content.SharedPreferences;

import cn.telleto.android.digitize.app.DigitizeApplication;

public class PreferenceHelper {

	/**
	 * Static but assigned in the constructor, so it stays null until getInstance has run once;
	 * while it is null, putString does nothing and getString returns the default.
	 */
	private static SharedPreferences preferences = null;

	private static PreferenceHelper instance = null;

	public static PreferenceHelper getInstance() {
		if (instance == null) {
			instance = new PreferenceHelper();
		}
		return instance;
	}

	private PreferenceHelper() {
		preferences = DigitizeApplication.getInstance().getSharedPreferences("wys_yysjchzjh_web", Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	public String getString(String key, String defaultValue) {
		String result = defaultValue;
		if (preferences != null) {
			result = preferences.getString(key, defaultValue);
		}
		return result;
	}

}
