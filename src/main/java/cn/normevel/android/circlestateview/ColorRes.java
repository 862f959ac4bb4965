/*
 * Declares int constants whose values all share the upper half 0x7f05; as compile-time constants
 * they are inlined into every class that reads them, which must be recompiled to see a changed
 * value.
 */
package cn.normevel.android.circlestateview;

/**
 * ColorRes
 */
public final class ColorRes
{
    public static final int color_a = 0x7f050000;
    public static final int color_b = 0x7f05000f;
    public static final int color_c = 0x7f050010;
    public static final int color_d = 0x7f050001;
    public static final int color_e = 0x7f050002;
    public static final int color_f = 0x7f050003;
    public static final int color_g = 0x7f050004;
    public static final int color_h = 0x7f050005;
    public static final int color_i = 0x7f050011;
    public static final int color_j = 0x7f050006;
    public static final int color_k = 0x7f050007;
    public static final int color_l = 0x7f050008;
    public static final int color_m = 0x7f050009;
    public static final int color_n = 0x7f05000a;
    public static final int color_o = 0x7f05000b;
    public static final int color_p = 0x7f05000c;
    public static final int color_q = 0x7f050012;
    /**
     * The low halves of the other fields fall within 0x0000 to 0x0012, while color_r (0x004b) and
     * color_s (0x026f) lie well past that run.
     */
    public static final int color_r = 0x7f05004b;
    public static final int color_s = 0x7f05026f;
}
