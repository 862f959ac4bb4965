/*
 * Fourteen integer layout constants whose values rise by one in the same order as their numbers,
 * so LAYOUT_1 is the lowest and LAYOUT_14 the highest.
 */
package cn.telleto.android.digitize;

public final class LayoutRes {

    public static final int LAYOUT_1 = 0x7f040000;
    public static final int LAYOUT_2 = 0x7f040001;
    public static final int LAYOUT_3 = 0x7f040002;
    public static final int LAYOUT_4 = 0x7f040003;
    public static final int LAYOUT_5 = 0x7f040004;
    public static final int LAYOUT_6 = 0x7f040005;
    public static final int LAYOUT_7 = 0x7f040006;
    public static final int LAYOUT_8 = 0x7f040007;
    public static final int LAYOUT_9 = 0x7f040008;
    public static final int LAYOUT_10 = 0x7f040009;
    public static final int LAYOUT_11 = 0x7f04000a;
    public static final int LAYOUT_12 = 0x7f04000b;
    public static final int LAYOUT_13 = 0x7f04000c;
    public static final int LAYOUT_14 = 0x7f04000d;
}
