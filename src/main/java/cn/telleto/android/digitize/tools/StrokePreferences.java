/*
 * Wraps one private SharedPreferences file that holds string values by key, created lazily through
 * getInstance. Besides plain get and put, removeExpired prunes entries whose values do not carry
 * today's date.
 */
package cn.telleto.android.digitize.tools;

import android.content.SharedPreferences;

import cn.telleto.android.digitize.app.DigitizeApplication;

import java.util.Set;

public class StrokePreferences {
    /**
     * This is static but is assigned by the constructor, so it is null until getInstance has been
     * called once.
     */
    private static SharedPreferences prefs = null;
    private static StrokePreferences instance = null;

    public static StrokePreferences getInstance() {
        if (instance == null) {
            instance = new StrokePreferences();
        }
        return instance;
    }

    private StrokePreferences() {
        // Mode 0 is the private mode, so the file is visible only to this app.
        prefs = DigitizeApplication.getInstance().getSharedPreferences("wys_yysjchzjh_stroke", 0);
    }

    public String getValue(String key) {
        return prefs.getString(key, null);
    }

    public void putValue(String key, String value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(key, value);
        // commit writes synchronously, so the value is on disk when this returns.
        edit.commit();
    }

    /**
     * Deletes every entry whose value is non-empty and does not contain today's date as yyyyMMdd;
     * for example, "x_20240101" survives only on that day. Empty values are kept.
     */
    public void removeExpired() {
        try {
            Set<String> keys = this.prefs.getAll().keySet();
            if (!keys.isEmpty()) {
                String dateNow = TimeUtils.formatNow("yyyyMMdd");
                SharedPreferences.Editor edit = this.prefs.edit();
                for (String key : keys) {
                    String value = this.prefs.getString(key, null);
                    if (!(StringUtils.isEmpty(value) || value.contains(dateNow))) {
                        edit.remove(key);
                    }
                }
                edit.commit();
            }
        } catch (Exception e) {
            Logger.error("SoundPreference", e);
        }
    }
}
