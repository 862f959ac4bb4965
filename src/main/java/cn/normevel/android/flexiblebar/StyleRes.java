/*
 * Holds five style resource constants, 2131296256 to 2131296259 consecutive plus 2131296265, each
 * name repeating its value.
 */
package cn.normevel.android.flexiblebar;

public final class StyleRes {
    public static final int resId2131296257 = 2131296257;
    public static final int resId2131296258 = 2131296258;
    public static final int resId2131296256 = 2131296256;
    public static final int resId2131296259 = 2131296259;
    public static final int resId2131296265 = 2131296265;
}
