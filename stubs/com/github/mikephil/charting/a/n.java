// Stand-in for MPAndroidChart 1.x's LineDataSet (obfuscated as com.github.mikephil.charting.a.n): one line and its look.
package com.github.mikephil.charting.a;

import java.util.List;

public class n {
    private final List<l> yVals;
    private float[] dashIntervals;
    private float dashPhase;
    private float lineWidth = 1f;
    private float circleSize = 4f;

    public n(List<l> yVals, String label) {
        this.yVals = yVals;
    }

    /** enableDashedLine */
    public void a(float lineLength, float spaceLength, float phase) {
        this.dashIntervals = new float[] { lineLength, spaceLength };
        this.dashPhase = phase;
    }

    /** setLineWidth */
    public void c(float width) {
        this.lineWidth = width;
    }

    /** setCircleSize */
    public void b(float size) {
        this.circleSize = size;
    }

    /** Read by the stand-in charts. */
    public List<l> getYVals() {
        return yVals;
    }

    /** Read by the stand-in charts; null for a solid line. */
    public float[] getDashIntervals() {
        return dashIntervals;
    }

    /** Read by the stand-in charts. */
    public float getDashPhase() {
        return dashPhase;
    }

    /** Read by the stand-in charts. */
    public float getLineWidth() {
        return lineWidth;
    }

    /** Read by the stand-in charts. */
    public float getCircleSize() {
        return circleSize;
    }
}
