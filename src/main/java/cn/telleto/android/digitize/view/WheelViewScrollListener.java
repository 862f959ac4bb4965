/*
 * Connects touch-scroller callbacks to the wheel view: start sets its scrolling flag and refreshes
 * state, each delta is applied and the offset clamped, and end or fling handling deals with the
 * leftover offset.
 */
package cn.telleto.android.digitize.view;

class WheelViewScrollListener implements WheelScrollCallback {

    final WheelView wheelView;

    WheelViewScrollListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onScrollStart() {
        wheelView.scrolling = true;
        wheelView.refreshScrollState();
    }

    @Override
    public void onScrollBy(int delta) {
        wheelView.applyScrollDelta(delta);
        // The whole view height is the clamp limit, so the offset stays within plus or minus that
        // height; hitting either limit also aborts the running scroll.
        int itemHeight = wheelView.getHeight();
        if (wheelView.scrollOffset > itemHeight) {
            wheelView.scrollOffset = itemHeight;
            wheelView.touchScroller.abortScroll();
        } else if (wheelView.scrollOffset < -itemHeight) {
            wheelView.scrollOffset = -itemHeight;
            wheelView.touchScroller.abortScroll();
        }
    }

    @Override
    public void onScrollEnd() {
        if (wheelView.scrolling) {
            wheelView.finishScrollState();
            wheelView.scrolling = false;
        }
        // The offset is reset and the view redrawn even when the scrolling flag was already
        // cleared.
        wheelView.scrollOffset = 0;
        wheelView.invalidate();
    }

    @Override
    public void onFling() {
        // A leftover offset above one pixel is handed to startScroll with time 0, so it is
        // animated over the default 400 ms; offset 30 starts startScroll(30, 0).
        if (Math.abs(wheelView.scrollOffset) > 1) {
            wheelView.touchScroller.startScroll(wheelView.scrollOffset, 0);
        }
    }
}
