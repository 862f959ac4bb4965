package cn.telleto.android.digitize;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Attribute sets for obtainStyledAttributes. The position of an attr in its array is the index
 * its view reads; the order is that of res/values/attrs.xml, where the ids ascend as declared, as
 * obtainStyledAttributes needs.
 */
public final class CustomAttrs {

    /** ViewSettingItemSimple / ViewSettingItemComplex: 0 bottom line, 1 title, 2 detail, 3 checked. */
    public static final int[] settingItem = {
            R.attr.showBottomLine, R.attr.settingTitle, R.attr.settingDetail, R.attr.settingChecked };

    /** FontTextView: 0 font path, 1 segment array, 2 colour array, 3 interval, 4 text, 5 colour, 6 size. */
    public static final int[] fontTextViewAttrs = {
            R.attr.fontPath, R.attr.segmentArray, R.attr.segmentColorArray, R.attr.segmentInterval,
            R.attr.fontText, R.attr.fontTextColor, R.attr.fontTextSize };

    /** FlowLayout: 0 horizontal spacing, 1 vertical spacing. */
    public static final int[] flowLayoutAttrs = {
            R.attr.horizontalSpacing, R.attr.verticalSpacing };

    /** FlowLayout$LayoutParams: 0 break line, 1 spacing. */
    public static final int[] flowLayoutParamsAttrs = {
            R.attr.layout_breakLine, R.attr.layout_spacing };

    /** SlidingMenuItemView: 0 title, 1 icon, 2 top gap large, 3 bottom gap large, 4 flag, 5 text. */
    public static final int[] SlidingMenuItemView = {
            R.attr.menuTitle, R.attr.menuIcon, R.attr.topGapLarge, R.attr.bottomGapLarge,
            R.attr.flagVisible, R.attr.menuText };

    private CustomAttrs() {
    }
}
