/*
 * Declares eighteen int compile-time constants in a final class with no methods; callers get the
 * numbers inlined, so an edit reaches them only after a rebuild.
 */
package android.support.v7.a;

public final class l {
    public static final int a = 2131034112;
    /**
     * b and c take 2131034127 and 2131034128, above d through h, so declaration order is not
     * numeric order.
     */
    public static final int b = 2131034127;
    public static final int c = 2131034128;
    public static final int d = 2131034113;
    public static final int e = 2131034114;
    public static final int f = 2131034115;
    public static final int g = 2131034116;
    public static final int h = 2131034117;
    public static final int i = 2131034129;
    public static final int j = 2131034118;
    public static final int k = 2131034119;
    public static final int l = 2131034120;
    public static final int m = 2131034121;
    public static final int n = 2131034122;
    public static final int o = 2131034123;
    public static final int p = 2131034124;
    public static final int q = 2131034130;
    public static final int r = 2131034735;
}
