// Stand-in for MPAndroidChart 1.x's PieDataSet (obfuscated as com.github.mikephil.charting.a.q): the slices and their colours.
package com.github.mikephil.charting.a;

import java.util.ArrayList;
import java.util.List;

public class q {
    private final List<l> yVals;
    private List<Integer> colors = new ArrayList<Integer>();
    private float sliceSpace;

    public q(List<l> yVals, String label) {
        this.yVals = yVals;
    }

    /** setSliceSpace */
    public void a(float degrees) {
        this.sliceSpace = degrees;
    }

    /** setColors */
    public void a(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    /** Read by the stand-in charts. */
    public List<l> getYVals() {
        return yVals;
    }

    /** Read by the stand-in charts. */
    public List<Integer> getColors() {
        return colors;
    }

    /** Read by the stand-in charts. */
    public float getSliceSpace() {
        return sliceSpace;
    }
}
