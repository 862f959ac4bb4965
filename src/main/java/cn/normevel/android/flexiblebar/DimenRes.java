/*
 * Holds ten dimension resource identifiers as compile-time int constants, declared in ascending
 * order with consecutive values from 2130968576 to 2130968585, each name repeating its value.
 */
package cn.normevel.android.flexiblebar;

public final class DimenRes {
    public static final int resId2130968576 = 2130968576;
    public static final int resId2130968577 = 2130968577;
    public static final int resId2130968578 = 2130968578;
    public static final int resId2130968579 = 2130968579;
    public static final int resId2130968580 = 2130968580;
    public static final int resId2130968581 = 2130968581;
    public static final int resId2130968582 = 2130968582;
    public static final int resId2130968583 = 2130968583;
    public static final int resId2130968584 = 2130968584;
    public static final int resId2130968585 = 2130968585;
}
