// Stand-in for MPAndroidChart 1.x's PieChart (obfuscated members): a plain view that draws the slices it is given as a ring.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.a.l;
import com.github.mikephil.charting.a.p;
import com.github.mikephil.charting.a.q;

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private p data;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;
    private String centerText;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setHoleRadius, in percent of the radius */
    public void c(float percent) {
        this.holeRadius = percent;
        invalidate();
    }

    /** setTransparentCircleRadius: this stand-in draws no transparent circle. */
    public void d(float percent) {
    }

    /** setOffsets */
    public void b(float left, float top, float right, float bottom) {
        this.offsetLeft = left;
        this.offsetTop = top;
        this.offsetRight = right;
        this.offsetBottom = bottom;
        invalidate();
    }

    /** setDescription: this stand-in draws no description. */
    public void b(String description) {
    }

    /** setCenterText */
    public void c(String text) {
        this.centerText = text;
        invalidate();
    }

    /** setRotationAngle */
    public void e(float angle) {
        this.rotationAngle = angle;
        invalidate();
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void x(boolean enabled) {
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void c(boolean enabled) {
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void b(boolean enabled) {
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void e(boolean enabled) {
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void f(boolean enabled) {
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void d(boolean enabled) {
    }

    /** A drawing or touch switch of the chart; this stand-in has none of them. */
    public void w(boolean enabled) {
    }

    /** highlightValues: this stand-in highlights nothing. */
    public void a(com.github.mikephil.charting.f.c_2[] highs) {
    }

    /** setData */
    public void a(p data) {
        this.data = data;
        invalidate();
    }

    /** animateXY: drawn at once, without animation. */
    public void b(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        q set = data.getDataSet();
        List<l> entries = set.getYVals();
        float total = 0f;
        for (l entry : entries) {
            total += entry.getVal();
        }
        float width = getWidth() - offsetLeft - offsetRight;
        float height = getHeight() - offsetTop - offsetBottom;
        float radius = Math.min(width, height) / 2f;
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float ring = radius * (1f - holeRadius / 100f);
        float centerX = offsetLeft + width / 2f;
        float centerY = offsetTop + height / 2f;
        float middle = radius - ring / 2f;
        oval.set(centerX - middle, centerY - middle, centerX + middle, centerY + middle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        List<Integer> colors = set.getColors();
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / total * 360f;
            paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            canvas.drawArc(oval, angle, Math.max(0f, sweep - set.getSliceSpace()), false, paint);
            angle += sweep;
        }
        if (centerText != null && centerText.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText, centerX, centerY, paint);
        }
    }
}
