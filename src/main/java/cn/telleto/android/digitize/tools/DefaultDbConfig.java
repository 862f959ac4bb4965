package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * The live values of this device. DeviceInfoStore keeps the values a database key was made from;
 * this class gives the device's current ones, used as the defaults for a new key and to detect a
 * changed device.
 */
public class DefaultDbConfig {

    private static final String TAG = DefaultDbConfig.class.getSimpleName();

    private static DefaultDbConfig instance = null;

    public static synchronized DefaultDbConfig getInstance() {
        if (instance == null) {
            instance = new DefaultDbConfig();
        }
        return instance;
    }

    private DefaultDbConfig() {
    }

    public String getBoard() {
        return Build.BOARD;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(DigitizeApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public String getDefaultBoard() {
        return getBoard();
    }

    public String getDefaultBrand() {
        return getBrand();
    }

    public String getDefaultCpuAbi() {
        return getCpuAbi();
    }

    public String getDefaultAndroidId() {
        return getAndroidId();
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** Phone model parameter (PMOD) of the server requests. */
    public String getPmod() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Machine id parameter (MID) of the server requests: the device's Android id. */
    public String getMid() {
        return getAndroidId();
    }

    /** Advertising id parameter (ADID): no advertising-id service is linked, so there is none. */
    public String getAdid() {
        return null;
    }

    /** Referrer parameter of the server requests: no install referrer is recorded, so none. */
    public String getRef() {
        return null;
    }

    /** Null where the system does not give the IMEI to apps (READ_PHONE_STATE, Android 10+). */
    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) DigitizeApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            Logger.logWarn(TAG, e);
            return null;
        }
    }
}
