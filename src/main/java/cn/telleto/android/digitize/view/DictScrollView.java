/*
 * A ScrollView that will not take over a gesture for vertical scrolling once the finger has moved
 * farther horizontally than vertically. onInterceptTouchEvent adds up absolute x and y movement
 * since the last ACTION_DOWN and passes the event to the normal ScrollView check only while
 * vertical travel is at least as large as horizontal travel.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 *  自定义ScrollView类，处理垂直滚动事件拦截
 */

public class DictScrollView extends ScrollView {

    public DictScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float lastX, lastY;
    private float totalDx = 0, totalDy = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float xc = ev.getX();
                float yc = ev.getY();
                // Steps are added as absolute values, so back-and-forth motion counts in full.
                // Moves of 5 right, 5 left and 3 down give 10 across against 3 down, so the touch
                // is left to the children.
                totalDx += Math.abs(xc - lastX);
                totalDy += Math.abs(yc - lastY);
                lastX = xc;
                lastY = yc;

                if (totalDx > totalDy) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
