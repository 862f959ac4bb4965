/*
 * Holds seven view id constants covering 2131230720 to 2131230726 without a gap, declared out of
 * numeric order; each name repeats its value.
 */
package cn.normevel.android.flexiblebar;

public final class IdRes {
    public static final int resId2131230722 = 2131230722;
    public static final int resId2131230720 = 2131230720;
    public static final int resId2131230723 = 2131230723;
    public static final int resId2131230724 = 2131230724;
    public static final int resId2131230721 = 2131230721;
    public static final int resId2131230725 = 2131230725;
    public static final int resId2131230726 = 2131230726;
}
