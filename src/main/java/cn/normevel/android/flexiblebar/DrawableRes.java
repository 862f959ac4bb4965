/*
 * Holds 60 drawable resource identifiers as public static final int constants, each named after
 * its value; as compile-time constants they are copied into calling code, so a changed value
 * reaches callers only once they are recompiled. All but one value fill the range 2130837504 to
 * 2130837562 without a gap, but the fields are not declared in that order, so find a value by name
 * since position says nothing about size.
 */
package cn.normevel.android.flexiblebar;

public final class DrawableRes {
    /**
     * The listing opens in the middle of the range, running 2130837530 to 2130837555.
     */
    public static final int resId2130837530 = 2130837530;
    public static final int resId2130837531 = 2130837531;
    public static final int resId2130837532 = 2130837532;
    public static final int resId2130837533 = 2130837533;
    public static final int resId2130837534 = 2130837534;
    public static final int resId2130837535 = 2130837535;
    public static final int resId2130837536 = 2130837536;
    public static final int resId2130837537 = 2130837537;
    public static final int resId2130837538 = 2130837538;
    public static final int resId2130837539 = 2130837539;
    public static final int resId2130837540 = 2130837540;
    public static final int resId2130837541 = 2130837541;
    public static final int resId2130837542 = 2130837542;
    public static final int resId2130837543 = 2130837543;
    public static final int resId2130837544 = 2130837544;
    public static final int resId2130837545 = 2130837545;
    public static final int resId2130837546 = 2130837546;
    public static final int resId2130837547 = 2130837547;
    public static final int resId2130837548 = 2130837548;
    public static final int resId2130837549 = 2130837549;
    public static final int resId2130837550 = 2130837550;
    public static final int resId2130837551 = 2130837551;
    public static final int resId2130837552 = 2130837552;
    public static final int resId2130837553 = 2130837553;
    public static final int resId2130837554 = 2130837554;
    public static final int resId2130837555 = 2130837555;
    /**
     * The lowest value of the class is declared here, between two ascending runs.
     */
    public static final int resId2130837504 = 2130837504;
    /**
     * Values continue upward from 2130837556 to 2130837562, the top of the dense range.
     */
    public static final int resId2130837556 = 2130837556;
    public static final int resId2130837557 = 2130837557;
    public static final int resId2130837558 = 2130837558;
    public static final int resId2130837559 = 2130837559;
    public static final int resId2130837560 = 2130837560;
    public static final int resId2130837561 = 2130837561;
    public static final int resId2130837562 = 2130837562;
    /**
     * The one value outside the dense range, well above 2130837562.
     */
    public static final int resId2130837839 = 2130837839;
    /**
     * The remaining 25 fields fill the bottom of the range, 2130837505 through 2130837529, ending
     * just below the value the class opens with.
     */
    public static final int resId2130837505 = 2130837505;
    public static final int resId2130837506 = 2130837506;
    public static final int resId2130837507 = 2130837507;
    public static final int resId2130837508 = 2130837508;
    public static final int resId2130837509 = 2130837509;
    public static final int resId2130837510 = 2130837510;
    public static final int resId2130837511 = 2130837511;
    public static final int resId2130837512 = 2130837512;
    public static final int resId2130837513 = 2130837513;
    public static final int resId2130837514 = 2130837514;
    public static final int resId2130837515 = 2130837515;
    public static final int resId2130837516 = 2130837516;
    public static final int resId2130837517 = 2130837517;
    public static final int resId2130837518 = 2130837518;
    public static final int resId2130837519 = 2130837519;
    public static final int resId2130837520 = 2130837520;
    public static final int resId2130837521 = 2130837521;
    public static final int resId2130837522 = 2130837522;
    public static final int resId2130837523 = 2130837523;
    public static final int resId2130837524 = 2130837524;
    public static final int resId2130837525 = 2130837525;
    public static final int resId2130837526 = 2130837526;
    public static final int resId2130837527 = 2130837527;
    public static final int resId2130837528 = 2130837528;
    public static final int resId2130837529 = 2130837529;
}
