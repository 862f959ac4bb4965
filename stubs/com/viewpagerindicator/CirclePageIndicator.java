// Stand-in for ViewPagerIndicator's CirclePageIndicator: a plain view that draws one dot per page, the current one filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library, which throws IllegalStateException when the pager has no adapter, this
     * stub accepts such a pager and draws nothing until an adapter is set.
     */
    public void setViewPager(ViewPager view) {
        this.viewPager = view;
        view.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float radius = Math.min(getHeight() / 2f, getWidth() / (count * 4f));
        float gap = radius * 4f;
        float startX = (getWidth() - gap * (count - 1)) / 2f;
        float centerY = getHeight() / 2f;
        paint.setColor(Color.WHITE);
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(startX + i * gap, centerY, radius, paint);
        }
    }
}
