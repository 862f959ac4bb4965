// Stand-in for MPAndroidChart 1.x's LineChart (obfuscated members): a plain view that draws the lines and borders it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.a.l;
import com.github.mikephil.charting.a.m;
import com.github.mikephil.charting.a.n;

import java.util.List;

public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private m data;
    private c_2[] borderPositions = new c_2[0];

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setDescription: this stand-in draws no description. */
    public void c(String description) {
    }

    /** setNoDataText: this stand-in draws no text. */
    public void b(String text) {
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void l(boolean enabled) {
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void x(boolean enabled) {
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void n(boolean enabled) {
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void u(boolean enabled) {
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void w(boolean enabled) {
    }

    /** setBorderPositions */
    public void a(c_2[] positions) {
        this.borderPositions = positions;
        invalidate();
    }

    /** setData */
    public void a(m data) {
        this.data = data;
        invalidate();
    }

    /** animateX: drawn at once, without animation. */
    public void d(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.GRAY);
        for (c_2 position : borderPositions) {
            if (position == c_2.LEFT) {
                canvas.drawLine(left, top, left, bottom, paint);
            } else if (position == c_2.BOTTOM) {
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
        }
        if (data == null || data.getDataSets() == null) {
            return;
        }
        float maxVal = 0f;
        int maxIndex = 0;
        for (n set : data.getDataSets()) {
            for (l entry : set.getYVals()) {
                maxVal = Math.max(maxVal, entry.getVal());
                maxIndex = Math.max(maxIndex, entry.getXIndex());
            }
        }
        float stepX = maxIndex > 0 ? (right - left) / maxIndex : 0f;
        float scaleY = maxVal > 0f ? (bottom - top) / maxVal : 0f;
        paint.setColor(Color.rgb(140, 234, 255));
        for (n set : data.getDataSets()) {
            List<l> entries = set.getYVals();
            path.reset();
            for (int i = 0; i < entries.size(); i++) {
                float x = left + entries.get(i).getXIndex() * stepX;
                float y = bottom - entries.get(i).getVal() * scaleY;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setPathEffect(set.getDashIntervals() == null ? null
                    : new DashPathEffect(set.getDashIntervals(), set.getDashPhase()));
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            for (l entry : entries) {
                canvas.drawCircle(left + entry.getXIndex() * stepX, bottom - entry.getVal() * scaleY,
                        set.getCircleSize() / 2f, paint);
            }
        }
    }
}
