/*
 * Holds 37 Android resource identifiers as public compile-time int constants, each named by
 * repeating its own value, so a number seen elsewhere can be matched to its field. Every field is
 * static final with a literal initializer, so the Java compiler copies the value into any class
 * that reads it, and an edited value here reaches those classes only after they are recompiled.
 */
package cn.normevel.android.flexiblebar;

public final class ArrayRes {
    public static final int resId2130903174 = 2130903174;
    public static final int resId2130903175 = 2130903175;
    public static final int resId2130903176 = 2130903176;
    public static final int resId2130903177 = 2130903177;
    public static final int resId2130903178 = 2130903178;
    public static final int resId2130903179 = 2130903179;
    public static final int resId2130903180 = 2130903180;
    /**
     * The values jump from 2130903180 to 2130903193 and again to 2130903201, so no field can be
     * found by adding an offset to a neighbour.
     */
    public static final int resId2130903193 = 2130903193;
    public static final int resId2130903194 = 2130903194;
    public static final int resId2130903195 = 2130903195;
    public static final int resId2130903201 = 2130903201;
    /**
     * These 25 form one unbroken run, 2130903040 through 2130903064, and are the lowest values
     * here even though higher ones are declared first.
     */
    public static final int resId2130903040 = 2130903040;
    public static final int resId2130903041 = 2130903041;
    public static final int resId2130903042 = 2130903042;
    public static final int resId2130903043 = 2130903043;
    public static final int resId2130903044 = 2130903044;
    public static final int resId2130903045 = 2130903045;
    public static final int resId2130903046 = 2130903046;
    public static final int resId2130903047 = 2130903047;
    public static final int resId2130903048 = 2130903048;
    public static final int resId2130903049 = 2130903049;
    public static final int resId2130903050 = 2130903050;
    public static final int resId2130903051 = 2130903051;
    public static final int resId2130903052 = 2130903052;
    public static final int resId2130903053 = 2130903053;
    public static final int resId2130903054 = 2130903054;
    public static final int resId2130903055 = 2130903055;
    public static final int resId2130903056 = 2130903056;
    public static final int resId2130903057 = 2130903057;
    public static final int resId2130903058 = 2130903058;
    public static final int resId2130903059 = 2130903059;
    public static final int resId2130903060 = 2130903060;
    public static final int resId2130903061 = 2130903061;
    public static final int resId2130903062 = 2130903062;
    public static final int resId2130903063 = 2130903063;
    public static final int resId2130903064 = 2130903064;
    /**
     * Declaration order is not numeric order: this last field is smaller than the first one.
     */
    public static final int resId2130903173 = 2130903173;
}
