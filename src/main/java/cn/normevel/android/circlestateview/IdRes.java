/*
 * Declares int constants whose values all share the upper half 0x7f0c, listed in the ASCII order
 * of their names (every uppercase name sorts before the lowercase ones) rather than by value.
 */
package cn.normevel.android.circlestateview;

/**
 * IDRes
 */
public final class IdRes
{
    /**
     * Because each field is a static final int set to a constant expression, the compiler inlines
     * its value into every class that reads it, so editing a value here means recompiling those
     * classes as well; such constants can also serve as switch case labels, as long as the labels
     * within one switch differ.
     */
    public static final int id_A = 0x7f0c003d;
    public static final int id_B = 0x7f0c0047;
    public static final int id_C = 0x7f0c0032;
    public static final int id_D = 0x7f0c0020;
    public static final int id_E = 0x7f0c000d;
    public static final int id_F = 0x7f0c0021;
    public static final int id_G = 0x7f0c004b;
    public static final int id_H = 0x7f0c0015;
    public static final int id_I = 0x7f0c027b;
    public static final int id_J = 0x7f0c0030;
    public static final int id_K = 0x7f0c0040;
    public static final int id_L = 0x7f0c0004;
    public static final int id_M = 0x7f0c000e;
    public static final int id_N = 0x7f0c0034;
    public static final int id_O = 0x7f0c0019;
    public static final int id_P = 0x7f0c0031;
    public static final int id_Q = 0x7f0c027a;
    public static final int id_R = 0x7f0c0274;
    public static final int id_S = 0x7f0c0278;
    public static final int id_T = 0x7f0c000a;
    public static final int id_U = 0x7f0c0033;
    public static final int id_V = 0x7f0c0272;
    public static final int id_W = 0x7f0c0016;
    public static final int id_X = 0x7f0c0027;
    public static final int id_Y = 0x7f0c001a;
    public static final int id_Z = 0x7f0c000f;
    /**
     * id_a begins a separate block: its low half 0x026f starts the run 0x026f to 0x027b, which
     * continues one step at a time through id_u, id_aA, id_V, id_j, id_R, id_aG, id_w, id_aE,
     * id_S, id_aD, id_Q and id_I, while the low halves of all other fields stay between 0x0000 and
     * 0x0057.
     */
    public static final int id_a = 0x7f0c026f;
    public static final int id_aA = 0x7f0c0271;
    public static final int id_aB = 0x7f0c0054;
    public static final int id_aC = 0x7f0c000c;
    public static final int id_aD = 0x7f0c0279;
    public static final int id_aE = 0x7f0c0277;
    public static final int id_aF = 0x7f0c003c;
    public static final int id_aG = 0x7f0c0275;
    public static final int id_aH = 0x7f0c0035;
    public static final int id_aI = 0x7f0c0038;
    public static final int id_aJ = 0x7f0c0037;
    public static final int id_aK = 0x7f0c0009;
    public static final int id_aL = 0x7f0c0013;
    public static final int id_aM = 0x7f0c001b;
    public static final int id_aN = 0x7f0c0022;
    public static final int id_aa = 0x7f0c000b;
    public static final int id_ab = 0x7f0c0036;
    public static final int id_ac = 0x7f0c0005;
    public static final int id_ad = 0x7f0c0006;
    public static final int id_ae = 0x7f0c0043;
    public static final int id_af = 0x7f0c0028;
    public static final int id_ag = 0x7f0c003b;
    /**
     * From here to id_ar the values climb in small steps up to 0x7f0c0057, the largest value
     * outside the upper block, but their order by value differs from their order by name, for
     * example id_ak is 0x0053 while id_al is 0x004f.
     */
    public static final int id_ah = 0x7f0c004d;
    public static final int id_ai = 0x7f0c004c;
    public static final int id_aj = 0x7f0c004e;
    public static final int id_ak = 0x7f0c0053;
    public static final int id_al = 0x7f0c004f;
    public static final int id_am = 0x7f0c0055;
    public static final int id_an = 0x7f0c0050;
    public static final int id_ao = 0x7f0c0051;
    public static final int id_ap = 0x7f0c0052;
    public static final int id_aq = 0x7f0c0056;
    public static final int id_ar = 0x7f0c0057;
    public static final int id_as = 0x7f0c0042;
    public static final int id_at = 0x7f0c0010;
    public static final int id_au = 0x7f0c0011;
    public static final int id_av = 0x7f0c0012;
    public static final int id_aw = 0x7f0c0008;
    public static final int id_ax = 0x7f0c0029;
    public static final int id_ay = 0x7f0c002a;
    public static final int id_az = 0x7f0c002b;
    public static final int id_b = 0x7f0c0049;
    /**
     * id_c holds the smallest value in the class, 0x7f0c0000, and id_f, id_k and id_l follow at
     * 0x0001, 0x0002 and 0x0003.
     */
    public static final int id_c = 0x7f0c0000;
    public static final int id_d = 0x7f0c0048;
    public static final int id_e = 0x7f0c0044;
    public static final int id_f = 0x7f0c0001;
    public static final int id_g = 0x7f0c002d;
    public static final int id_h = 0x7f0c002c;
    public static final int id_i = 0x7f0c004a;
    public static final int id_j = 0x7f0c0273;
    public static final int id_k = 0x7f0c0002;
    public static final int id_l = 0x7f0c0003;
    public static final int id_m = 0x7f0c0046;
    public static final int id_n = 0x7f0c0045;
    public static final int id_o = 0x7f0c002e;
    public static final int id_p = 0x7f0c002f;
    public static final int id_q = 0x7f0c0039;
    public static final int id_r = 0x7f0c0017;
    public static final int id_s = 0x7f0c0014;
    public static final int id_t = 0x7f0c003f;
    public static final int id_u = 0x7f0c0270;
    public static final int id_v = 0x7f0c0041;
    public static final int id_w = 0x7f0c0276;
    public static final int id_x = 0x7f0c0018;
    public static final int id_y = 0x7f0c003a;
    public static final int id_z = 0x7f0c003e;
}
