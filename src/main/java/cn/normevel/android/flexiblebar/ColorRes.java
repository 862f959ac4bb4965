/*
 * Holds 69 color resource identifiers as public static final int constants whose names repeat
 * their values, and no two share a value, so each number maps back to exactly one field. As
 * compile-time constants they are copied into reading code when it is compiled, so an edit here is
 * seen only after recompiling. Declaration order follows no numeric sort, so look a value up by
 * name rather than by position.
 */
package cn.normevel.android.flexiblebar;

public final class ColorRes {
    /**
     * These fifteen run without a gap from 2131099683 to 2131099697.
     */
    public static final int resId2131099683 = 2131099683;
    public static final int resId2131099684 = 2131099684;
    public static final int resId2131099685 = 2131099685;
    public static final int resId2131099686 = 2131099686;
    public static final int resId2131099687 = 2131099687;
    public static final int resId2131099688 = 2131099688;
    public static final int resId2131099689 = 2131099689;
    public static final int resId2131099690 = 2131099690;
    public static final int resId2131099691 = 2131099691;
    public static final int resId2131099692 = 2131099692;
    public static final int resId2131099693 = 2131099693;
    public static final int resId2131099694 = 2131099694;
    public static final int resId2131099695 = 2131099695;
    public static final int resId2131099696 = 2131099696;
    public static final int resId2131099697 = 2131099697;
    /**
     * From here lower values are mixed in between ascending runs that continue from 2131099698 up
     * to 2131099712.
     */
    public static final int resId2131099655 = 2131099655;
    /**
     * 2131099664 has a field but 2131099663 does not; it is the only value in the range 2131099648
     * to 2131099712 without one.
     */
    public static final int resId2131099664 = 2131099664;
    public static final int resId2131099698 = 2131099698;
    public static final int resId2131099699 = 2131099699;
    public static final int resId2131099700 = 2131099700;
    public static final int resId2131099701 = 2131099701;
    public static final int resId2131099702 = 2131099702;
    public static final int resId2131099703 = 2131099703;
    public static final int resId2131099704 = 2131099704;
    public static final int resId2131099705 = 2131099705;
    public static final int resId2131099706 = 2131099706;
    public static final int resId2131099660 = 2131099660;
    public static final int resId2131099707 = 2131099707;
    public static final int resId2131099708 = 2131099708;
    public static final int resId2131099709 = 2131099709;
    public static final int resId2131099710 = 2131099710;
    public static final int resId2131099711 = 2131099711;
    public static final int resId2131099652 = 2131099652;
    public static final int resId2131099712 = 2131099712;
    public static final int resId2131099653 = 2131099653;
    public static final int resId2131099656 = 2131099656;
    public static final int resId2131099657 = 2131099657;
    public static final int resId2131099658 = 2131099658;
    public static final int resId2131099659 = 2131099659;
    /**
     * The five values from here through 2131099813 lie outside the otherwise dense block of
     * 2131099648 to 2131099712.
     */
    public static final int resId2131099733 = 2131099733;
    public static final int resId2131099734 = 2131099734;
    public static final int resId2131099811 = 2131099811;
    public static final int resId2131099812 = 2131099812;
    public static final int resId2131099813 = 2131099813;
    public static final int resId2131099649 = 2131099649;
    public static final int resId2131099650 = 2131099650;
    public static final int resId2131099665 = 2131099665;
    public static final int resId2131099661 = 2131099661;
    public static final int resId2131099662 = 2131099662;
    public static final int resId2131099666 = 2131099666;
    public static final int resId2131099651 = 2131099651;
    public static final int resId2131099667 = 2131099667;
    public static final int resId2131099668 = 2131099668;
    public static final int resId2131099669 = 2131099669;
    public static final int resId2131099670 = 2131099670;
    public static final int resId2131099671 = 2131099671;
    public static final int resId2131099672 = 2131099672;
    public static final int resId2131099673 = 2131099673;
    /**
     * The smallest value in the class sits here, deep in the list rather than first.
     */
    public static final int resId2131099648 = 2131099648;
    public static final int resId2131099674 = 2131099674;
    public static final int resId2131099675 = 2131099675;
    public static final int resId2131099676 = 2131099676;
    public static final int resId2131099677 = 2131099677;
    public static final int resId2131099654 = 2131099654;
    /**
     * The list ends with 2131099678 to 2131099682, which lead straight into the run that opens the
     * class.
     */
    public static final int resId2131099678 = 2131099678;
    public static final int resId2131099679 = 2131099679;
    public static final int resId2131099680 = 2131099680;
    public static final int resId2131099681 = 2131099681;
    public static final int resId2131099682 = 2131099682;
}
