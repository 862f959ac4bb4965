/*
 * Persists four device strings and arbitrary boolean flags in the private SharedPreferences file
 * DATA_BASE_PERSISTENCE, behind a lazily created singleton. The strings are read into fields once,
 * when the instance is built. Each setter updates its field and commits the new value
 * synchronously. Getters return the cached field, while flags are read from preferences on every
 * call.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.content.SharedPreferences;

import cn.telleto.android.digitize.app.DigitizeApplication;

public class DeviceInfoStore {

    private static DeviceInfoStore instance = null;

    private String board = null;

    private String brand = null;

    private String cpuAbi = null;

    private String androidId = null;

    private static final String ANDROID_ID_KEY = "android_id";
    private static final String CPU_ABI_KEY = "cpu_abi";
    private static final String BRAND_KEY = "build_brand";
    private static final String BOARD_KEY = "build_board";

    /**
     * Field initializers run before the constructor body, so preferences is ready for the reads
     * below; DigitizeApplication must be available before the first getInstance.
     */
    private SharedPreferences preferences = DigitizeApplication.getInstance().getSharedPreferences("DATA_BASE_PERSISTENCE", Context.MODE_PRIVATE);

    private DeviceInfoStore() {
        // Keys that were never written read back as null.
        board = preferences.getString(BOARD_KEY, null);

        brand = preferences.getString(BRAND_KEY, null);

        cpuAbi = preferences.getString(CPU_ABI_KEY, null);

        androidId = preferences.getString(ANDROID_ID_KEY, null);
    }

    public static DeviceInfoStore getInstance() {
        if (instance == null) {
            instance = new DeviceInfoStore();
        }
        return instance;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(BOARD_KEY, board);
        // commit blocks until the write finishes, so the value is stored by the time the setter
        // returns.
        editor.commit();
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(BRAND_KEY, brand);
        editor.commit();
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CPU_ABI_KEY, cpuAbi);
        editor.commit();
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ANDROID_ID_KEY, androidId);
        editor.commit();
    }

    /**
     * Flags share the file with the cached strings, so their keys must differ from the four key
     * constants above.
     */
    public void putFlag(String key, boolean flag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, flag);
        editor.commit();
    }

    public boolean getFlag(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
