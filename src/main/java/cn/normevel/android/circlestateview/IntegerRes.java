/*
 * Holds int constants written in decimal: 2131296256 equals 0x7f090000, so integer_c, integer_a,
 * integer_b and integer_d run from 0x7f090000 to 0x7f090003, and integer_e is 0x7f090009.
 */
package cn.normevel.android.circlestateview;

/**
 * IntegerRes
 */
public final class IntegerRes
{
    public static final int integer_a = 2131296257;
    public static final int integer_b = 2131296258;
    public static final int integer_c = 2131296256;
    public static final int integer_d = 2131296259;
    public static final int integer_e = 2131296265;
}
