/*
 * Each isEmpty just forwards to the StringUtils overload for the same parameter type, adding no
 * checks.
 */
package cn.telleto.android.digitize.tools;

import java.util.List;

/**
 * Empty checks, the same as StringUtils.isEmpty.
 */
public class CommonUtils {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isEmpty(List list) {
        return StringUtils.isEmpty(list);
    }
}
