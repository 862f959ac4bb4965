package cn.telleto.android.digitize.tools;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Colour and name resources of the five familiarity levels, 1 (new) to 5 (mastered). Levels
 * outside 1..5 take the nearest level.
 */
public class FamiliarityResources {

    private static final int[] COLORS = {
            R.color.familiar_level_1, R.color.familiar_level_2, R.color.familiar_level_3,
            R.color.familiar_level_4, R.color.familiar_level_5 };

    private static final int[] NAMES = {
            R.string.familiar_level_1, R.string.familiar_level_2, R.string.familiar_level_3,
            R.string.familiar_level_4, R.string.familiar_level_5 };

    /** Colour resource ids of levels 1 to 5, in that order. */
    public static int[] getFamiliarityColors() {
        return COLORS.clone();
    }

    public static int[] getFamiliarColors() {
        return getFamiliarityColors();
    }

    /** The single colour of an empty chart. */
    public static int[] getDefaultColors() {
        return new int[] { R.color.familiar_empty };
    }

    public static int getFamiliarityColorRes(int level) {
        return COLORS[toIndex(level)];
    }

    public static int getFamiliarityStringRes(int level) {
        return NAMES[toIndex(level)];
    }

    public static int getFamiliarTitle(int level) {
        return getFamiliarityStringRes(level);
    }

    private static int toIndex(int level) {
        return Math.max(1, Math.min(5, level)) - 1;
    }
}
