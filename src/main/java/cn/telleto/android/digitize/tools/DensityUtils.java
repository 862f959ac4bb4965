package cn.telleto.android.digitize.tools;

import android.content.Context;

/**
 * dp to pixel conversion for the current screen density, rounded to the nearest pixel.
 */
public class DensityUtils {

    /** 60dp at density 1.5 gives 90. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
