/*
 * Lets the wheel touch scroller react to flings: scrolls are consumed without action because the
 * scroller itself moves the wheel on ACTION_MOVE, while a fling starts the owner's Scroller and
 * schedules scroll messages.
 */
package cn.telleto.android.digitize.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelTouchScroller owner;

    WheelGestureListener(WheelTouchScroller owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Resetting the offset makes later fling positions relative to this start.
        owner.scrollOffset = 0;
        owner.scroller.fling(0, owner.scrollOffset, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE,
                Integer.MAX_VALUE);
        owner.scheduleMessage(WheelTouchScroller.SCROLL_MESSAGE);
        return true;
    }
}
