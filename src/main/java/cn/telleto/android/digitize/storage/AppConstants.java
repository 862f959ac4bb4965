package cn.telleto.android.digitize.storage;

import cn.telleto.android.digitize.BuildInfo;

/**
 * Build switches of the dictionary data and the debug views.
 */
public class AppConstants {

    /** Shows the intro header of the index pages (a debug view). */
    public static final boolean DEBUG_FLAG_G = false;

    /** Hands the word JSON to the templates as stored, without JsonHelper.normalize (debug). */
    public static final boolean DEBUG_FLAG_Z = false;

    /**
     * The dictionary gives "pron" as an array of objects with "symbol" (phonetic symbols), not
     * as a numbered object with "pinyin".
     */
    public static final boolean PRON_AS_ARRAY = true;

    /** Test builds migrate old encrypted databases to the current cipher format. */
    public static boolean isTestMode() {
        return BuildInfo.DEBUG;
    }
}
