package cn.telleto.android.digitize.tools;

import android.content.Context;

import cn.telleto.android.digitize.view.WordDetailMagnifierView;

/**
 * dp to pixel conversion (WordDetailMagnifierView.dpToPx) under the names its callers use.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return WordDetailMagnifierView.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
