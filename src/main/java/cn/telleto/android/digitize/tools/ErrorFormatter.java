package cn.telleto.android.digitize.tools;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * Builds the error-code suffix of a server message, e.g. " (login error 3)".
 */
public class ErrorFormatter {

    /**
     * formatRes is a string with one %1$s, filled with the text of codeRes.
     */
    public static String formatErrorCode(int formatRes, int codeRes) {
        DigitizeApplication app = DigitizeApplication.getInstance();
        return app.getString(formatRes, app.getString(codeRes));
    }
}
