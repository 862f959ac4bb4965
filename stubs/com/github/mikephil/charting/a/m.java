// Stand-in for MPAndroidChart 1.x's LineData (obfuscated as com.github.mikephil.charting.a.m): the lines (the stand-in draws no x labels).
package com.github.mikephil.charting.a;

import java.util.List;

public class m {
    private final List<n> dataSets;

    public m(List<String> xVals, List<n> dataSets) {
        this.dataSets = dataSets;
    }

    /** Read by the stand-in charts. */
    public List<n> getDataSets() {
        return dataSets;
    }
}
