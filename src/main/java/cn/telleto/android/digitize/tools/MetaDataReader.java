/*
 * Loads the manifest's application meta-data bundle once, caches it in a static field, and answers
 * the build's id strings and feature flags from that cache. getMetaData is synchronized, so
 * concurrent first callers load a single bundle. A failed lookup, or an application without
 * meta-data, caches an empty Bundle instead. Later calls then never retry and read null or false.
 * DigitizeApplication.getInstance() must return the running application before the first call.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * Reads the build's settings from the &lt;meta-data&gt; of the manifest's &lt;application&gt;.
 * A missing entry reads as null for the strings and false for the feature flags.
 */
public class MetaDataReader {

    private static final String TAG = MetaDataReader.class.getSimpleName();

    /**
     * These are the android:name values of the <meta-data> entries.
     */
    private static final String CHANNEL = "channel";
    private static final String SOFT_ID = "soft_id";
    private static final String APK_ID = "apk_id";
    private static final String FONT_SET = "support_font_set";
    private static final String MAGNIFIER = "support_magnifier";
    private static final String REVIEW_NOTIFY = "support_review_notify";
    private static final String LESSON_NOTIFY = "support_lesson_notify";

    private static Bundle metaData = null;

    /** 渠道号 */
    public static String getChannel() {
        return getString(CHANNEL);
    }

    public static String getSoftId() {
        return getString(SOFT_ID);
    }

    public static String getApkId() {
        return getString(APK_ID);
    }

    /** 是否支持字体大小设置 */
    public static boolean isFontSetSupported() {
        return getBoolean(FONT_SET);
    }

    /** 是否支持放大镜取词 */
    public static boolean isMagnifierSupported() {
        return getBoolean(MAGNIFIER);
    }

    /** 是否支持复习提醒 */
    public static boolean isReviewNotifySupported() {
        return getBoolean(REVIEW_NOTIFY);
    }

    /** 是否支持课程提醒 */
    public static boolean isLessonNotifySupported() {
        return getBoolean(LESSON_NOTIFY);
    }

    /** A number in android:value arrives as an Integer, so any value is turned into text. */
    static String getString(String name) {
        Object value = getMetaData().get(name);
        // A key absent from the bundle gives null, not the text "null".
        return value == null ? null : String.valueOf(value);
    }

    static boolean getBoolean(String name) {
        // A missing key reads as false. So does a value of another type, such as the string "yes",
        // because Bundle.getBoolean then returns the default.
        return getMetaData().getBoolean(name, false);
    }

    private static synchronized Bundle getMetaData() {
        if (metaData == null) {
            Bundle bundle = null;
            try {
                Context context = DigitizeApplication.getInstance();
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                bundle = info.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                // The failure is only logged. The empty Bundle stored below is cached, so the
                // lookup is not tried again.
                Logger.logWarn(TAG, e);
            }
            // info.metaData is null when the application declares no <meta-data>. The empty Bundle
            // keeps get and getBoolean from being called on null.
            metaData = bundle != null ? bundle : new Bundle();
        }
        return metaData;
    }
}
