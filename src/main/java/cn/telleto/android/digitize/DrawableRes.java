/*
 * Integer constants for drawable resources, named in sequence; the name order differs from the
 * value order, since DRAWABLE_2 holds the lowest value and DRAWABLE_5 the second lowest.
 */
package cn.telleto.android.digitize;

public final class DrawableRes {

    public static final int DRAWABLE_1 = 0x7f080002;
    public static final int DRAWABLE_2 = 0x7f080000;
    public static final int DRAWABLE_3 = 0x7f080003;
    public static final int DRAWABLE_4 = 0x7f080004;
    public static final int DRAWABLE_5 = 0x7f080001;
    public static final int DRAWABLE_6 = 0x7f080005;
    public static final int DRAWABLE_7 = 0x7f080006;
    public static final int DRAWABLE_8 = 0x7f080007;
    public static final int DRAWABLE_9 = 0x7f080008;
    public static final int DRAWABLE_10 = 0x7f080009;
    public static final int DRAWABLE_11 = 0x7f08000a;
    public static final int DRAWABLE_12 = 0x7f08000b;
}
