// Stand-in for MPAndroidChart 1.x's BorderPosition (obfuscated as com.github.mikephil.charting.charts.c_2).
package com.github.mikephil.charting.charts;

public enum c_2 {
    LEFT, BOTTOM
}
