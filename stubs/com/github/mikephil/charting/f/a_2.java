// Stand-in for MPAndroidChart 1.x's ColorTemplate (obfuscated as com.github.mikephil.charting.f.a_2).
package com.github.mikephil.charting.f;

import android.content.Context;

import java.util.ArrayList;

public final class a_2 {
    private a_2() {
    }

    /** createColors: the colours of the given colour resources. */
    public static ArrayList<Integer> a(Context context, int[] colors) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (int color : colors) {
            result.add(context.getResources().getColor(color));
        }
        return result;
    }
}
