/*
 * Ten int constants with distinct values that fill 2131296256 to 2131296265 with no gaps; id_three
 * holds the lowest, then id_one and id_two, and from id_four on, value order matches declaration
 * order.
 */
package cn.telleto.android.digitize;

public final class IdResourceIds {
    public static final int id_one =            2131296257;
    public static final int id_two =            2131296258;
    public static final int id_three =          2131296256;
    public static final int id_four =           2131296259;
    public static final int id_five =           2131296260;
    public static final int id_six =            2131296261;
    public static final int id_seven =          2131296262;
    public static final int id_eight =          2131296263;
    public static final int id_nine =           2131296264;
    public static final int id_decimal =        2131296265;

}
