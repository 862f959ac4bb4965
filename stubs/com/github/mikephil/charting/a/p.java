// Stand-in for MPAndroidChart 1.x's PieData (obfuscated as com.github.mikephil.charting.a.p): one slice set (the stand-in draws no x labels).
package com.github.mikephil.charting.a;

import java.util.List;

public class p {
    private final q dataSet;

    public p(List<String> xVals, q dataSet) {
        this.dataSet = dataSet;
    }

    /** Read by the stand-in charts. */
    public q getDataSet() {
        return dataSet;
    }
}
