/*
 * Declares int constants sharing the upper half 0x7f03; the compiler inlines them into the classes
 * that read them, so those classes must be rebuilt after any value changes.
 */
package cn.normevel.android.circlestateview;

/**
 * LayoutRes
 */
public final class LayoutRes
{
    /**
     * The uppercase names form runs after layout_z (0x0085): layout_A to layout_G are 0x0086 to
     * 0x008c one step apart, layout_H to layout_J are 0x0099 to 0x009b, and layout_K is 0x00a1,
     * with gaps between the runs.
     */
    public static final int layout_A = 0x7f030086;
    public static final int layout_B = 0x7f030087;
    public static final int layout_C = 0x7f030088;
    public static final int layout_D = 0x7f030089;
    public static final int layout_E = 0x7f03008a;
    public static final int layout_F = 0x7f03008b;
    public static final int layout_G = 0x7f03008c;
    public static final int layout_H = 0x7f030099;
    public static final int layout_I = 0x7f03009a;
    public static final int layout_J = 0x7f03009b;
    public static final int layout_K = 0x7f0300a1;
    /**
     * layout_a through layout_y take consecutive low halves from 0x0000, matching each letter's
     * position counted from zero: layout_y, the 25th letter, is 0x0018, which is 24.
     */
    public static final int layout_a = 0x7f030000;
    public static final int layout_b = 0x7f030001;
    public static final int layout_c = 0x7f030002;
    public static final int layout_d = 0x7f030003;
    public static final int layout_e = 0x7f030004;
    public static final int layout_f = 0x7f030005;
    public static final int layout_g = 0x7f030006;
    public static final int layout_h = 0x7f030007;
    public static final int layout_i = 0x7f030008;
    public static final int layout_j = 0x7f030009;
    public static final int layout_k = 0x7f03000a;
    public static final int layout_l = 0x7f03000b;
    public static final int layout_m = 0x7f03000c;
    public static final int layout_n = 0x7f03000d;
    public static final int layout_o = 0x7f03000e;
    public static final int layout_p = 0x7f03000f;
    public static final int layout_q = 0x7f030010;
    public static final int layout_r = 0x7f030011;
    public static final int layout_s = 0x7f030012;
    public static final int layout_t = 0x7f030013;
    public static final int layout_u = 0x7f030014;
    public static final int layout_v = 0x7f030015;
    public static final int layout_w = 0x7f030016;
    public static final int layout_x = 0x7f030017;
    public static final int layout_y = 0x7f030018;
    public static final int layout_z = 0x7f030085;
}
