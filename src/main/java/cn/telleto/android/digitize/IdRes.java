/*
 * Integer constants for view ids, numbered in the same order as their values.
 */
package cn.telleto.android.digitize;

public final class IdRes {

    public static final int ID_1 = 0x7f0a0000;
    public static final int ID_2 = 0x7f0a0001;
    public static final int ID_3 = 0x7f0a0002;
    public static final int ID_4 = 0x7f0a0003;
}
