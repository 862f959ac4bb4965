/*
 * ViewDragHelper callback that lets the user drag a FlexibleBar's content view vertically, reading
 * and writing the bar's fields directly. Touches on the header are redirected to the content, each
 * move recomputes the bar's offset and relays it out, and a release settles the content at one of
 * two tops.
 */
package cn.normevel.android.flexiblebar;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragCallback extends ViewDragHelper.Callback {

    final FlexibleBar bar;

    DragCallback(FlexibleBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Capturing the content by hand and returning false stops the helper from capturing the
        // header itself; any other child is never captured.
        if (child == bar.header && bar.draggable) {
            bar.dragHelper.captureChildView(bar.content, pointerId);
            return false;
        }
        return (child == bar.content);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top,
                                      int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        // Beyond the threshold the offset follows the drag with growing resistance
        if (top <= bar.collapseThreshold) {
            bar.offset = top;
        } else if (top <= bar.collapseThreshold * 3 / 2) {
            bar.offset = bar.offset + dy / 2;
        } else {
            bar.offset = bar.offset + dy / 3;
        }
        bar.applyOffset(bar.offset);
        bar.refresh();
        bar.requestLayout();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return bar.dragRange;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Not inverted, top stays between paddingTop plus topMargin and expandedRange; inverted,
        // only the lower bound applies.
        return bar.inverted ? Math.max(top, bar.getPaddingTop() + bar.topMargin)
                : Math.min(bar.expandedRange, Math.max(top, bar.getPaddingTop()
                + bar.topMargin));
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        int top;
        // A downward fling, or an offset past expandedRange, settles at expandedRange plus
        // paddingTop, leaving out topMargin; otherwise the content returns to paddingTop plus
        // topMargin.
        if (!(yvel > 0f) && bar.offset <= bar.expandedRange) {
            top = bar.getPaddingTop() + bar.topMargin;
        } else {
            top = bar.expandedRange + bar.getPaddingTop();
        }
        bar.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
        bar.postInvalidate();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        super.onViewDragStateChanged(state);
    }
}
