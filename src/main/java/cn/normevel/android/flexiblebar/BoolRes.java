/*
 * Holds 18 boolean resource identifiers as inlined int constants, each named after its own value,
 * so changing one requires recompiling the classes that read it.
 */
package cn.normevel.android.flexiblebar;

public final class BoolRes {
    public static final int resId2131034112 = 2131034112;
    /**
     * Values 2131034112 to 2131034124 appear in ascending order, with 2131034127 through
     * 2131034130 interleaved among them rather than listed after.
     */
    public static final int resId2131034127 = 2131034127;
    public static final int resId2131034128 = 2131034128;
    public static final int resId2131034113 = 2131034113;
    public static final int resId2131034114 = 2131034114;
    public static final int resId2131034115 = 2131034115;
    public static final int resId2131034116 = 2131034116;
    public static final int resId2131034117 = 2131034117;
    public static final int resId2131034129 = 2131034129;
    public static final int resId2131034118 = 2131034118;
    public static final int resId2131034119 = 2131034119;
    public static final int resId2131034120 = 2131034120;
    public static final int resId2131034121 = 2131034121;
    public static final int resId2131034122 = 2131034122;
    public static final int resId2131034123 = 2131034123;
    public static final int resId2131034124 = 2131034124;
    public static final int resId2131034130 = 2131034130;
    /**
     * This value lies far above all the others.
     */
    public static final int resId2131034735 = 2131034735;
}
