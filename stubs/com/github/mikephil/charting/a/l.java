// Stand-in for MPAndroidChart 1.x's Entry (obfuscated as com.github.mikephil.charting.a.l): one value at an x index.
package com.github.mikephil.charting.a;

public class l {
    private final float val;
    private final int xIndex;

    public l(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /** Read by the stand-in charts. */
    public float getVal() {
        return val;
    }

    /** Read by the stand-in charts. */
    public int getXIndex() {
        return xIndex;
    }
}
