/*
 * Holds the string flag values "0" and "1".
 */
package cn.telleto.android.digitize.storage;

public class FlagValues {
    public static final String VALUE_ZERO=				"0";
    public static final String VALUE_ONE=				"1";
}
