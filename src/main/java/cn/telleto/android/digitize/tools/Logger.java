/*
 * Wraps android.util.Log so that debug, info and verbose lines depend on the static enabled flag,
 * while warning and error lines are written whatever its value. Most methods are aliases that
 * forward to d, i, info, warn or e, so a change to those five changes every alias with it. Because
 * enabled is a mutable public field, a change at run time takes effect on the next call.
 */
package cn.telleto.android.digitize.tools;

import android.util.Log;

import cn.telleto.android.digitize.BuildInfo;

/**
 * 日志工具. Debug, info and verbose lines are written only while enabled is true (debug builds);
 * warnings and errors are always written.
 */
public class Logger {

    /** Debug logging switch. When false, AppInitializer installs the CrashHandler instead. */
    public static boolean enabled = BuildInfo.DEBUG;

    /**
     * String.valueOf makes a null message log as the text "null" instead of reaching Log as null.
     */
    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, Throwable e) {
        if (enabled) {
            // Passing an empty message with the throwable makes Log print only its stack trace.
            Log.d(tag, "", e);
        }
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, Throwable e) {
        if (enabled) {
            Log.i(tag, "", e);
        }
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, Throwable e) {
        info(tag, e);
    }

    public static void logVerbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    /**
     * Not gated by enabled, so a release build still writes this line.
     */
    public static void warn(String tag, Throwable e) {
        Log.w(tag, "", e);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, Throwable e) {
        warn(tag, e);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable e) {
        e(tag, e);
    }

    public static void logError(String tag, Throwable e) {
        e(tag, e);
    }

    public static void logException(String tag, Throwable e) {
        e(tag, e);
    }
}
