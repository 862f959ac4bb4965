/*
 * Steps one WheelTouchScroller animation per message. Each step advances the owner's Scroller,
 * reports the pixels moved since the last step to the owner's listener, and posts the same message
 * again until the Scroller has finished.
 */
package cn.telleto.android.digitize.view;

import android.os.Handler;
import android.os.Message;

class WheelScrollAnimationHandler extends Handler {

    final WheelTouchScroller owner;

    WheelScrollAnimationHandler(WheelTouchScroller owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.scroller.computeScrollOffset();
        int currY = owner.scroller.getCurrY();
        // The delta is the previous Y minus the current Y, so a Scroller moving from Y 0 to Y 10
        // reports -10. scrollOffset is shared with the owner and holds the last Y.
        int delta = owner.scrollOffset - currY;
        owner.scrollOffset = currY;
        if (delta != 0) {
            owner.listener.onScrollBy(delta);
        }

        // scrolling is not finished when it comes to final Y
        // so, finish it manually
        if (Math.abs(currY - owner.scroller.getFinalY()) < 1) {
            owner.scroller.getFinalY();
            owner.scroller.forceFinished(true);
        }
        if (!owner.scroller.isFinished()) {
            owner.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == WheelTouchScroller.SCROLL_MESSAGE) {
            owner.onScrollFinished();
        } else {
            owner.onScrollStopped();
        }
    }
}
