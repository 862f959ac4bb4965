package cn.telleto.android.digitize.view;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Wheel view touch scroller that handles fling and aligns item to edge if needed
 * - start scrolling via {@link #startScroll(int, int)} for determined distance using given duration
 * - abort scrolling via {@link #abortScroll()}
 * - handle Touch event by {@link #onTouchEvent(MotionEvent)}
 */
public class WheelTouchScroller {

    public static final int MIN_SCROLL_DELTA = 1;

    /** Scrolling duration */
    private static final int DEFAULT_DURATION = 400;

    /** Current scrolling offset */
    int scrollOffset;

    /** Last scrolling Y coordinate */
    private float lastTouchY;

    /** Is scrolling now */
    private boolean scrolling;

    /** Gesture detector */
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(
            this);

    private GestureDetector gestureDetector;

    /** Scrolling listener */
    WheelScrollCallback listener;

    private Context context;

    // Messages
    final static int SCROLL_MESSAGE = 0;
    final static int FINISH_MESSAGE = 1;

    /**
     * Scroller
     */
    Scroller scroller;
    /**
     * Scrolling handler
     */
    Handler scrollHandler = new WheelScrollAnimationHandler(this);

    /**
     * Constructor
     *
     * @param context
     *            the current UI Context
     * @param listener
     *            the scrolling listener
     */
    public WheelTouchScroller(Context context, WheelScrollCallback listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Set the the specified scrolling interpolator
     *
     * @param interpolator
     *            the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * Scroll the wheel
     *
     * @param offset
     *            the scrolling distance
     * @param time
     *            the scrolling duration, 0 for the default duration
     */
    public void startScroll(int offset, int time) {
        scroller.forceFinished(true);
        scrollOffset = 0;
        scroller.startScroll(0, 0, 0, offset, time != 0 ? time : DEFAULT_DURATION);
        scheduleMessage(SCROLL_MESSAGE);
        onScrollStarted();
    }

    /**
     * Stops scrolling
     */
    public void abortScroll() {
        scroller.forceFinished(true);
    }

    /**
     * Handles Touch event
     *
     * @param event
     *            the motion event
     * @return always true
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                cancelMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    onScrollStarted();
                    listener.onScrollBy(dy);
                    lastTouchY = event.getY();
                }
                break;
            default:
                break;
        }

        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            onScrollFinished();
        }

        return true;
    }

    /**
     * Schedule command
     */
    void scheduleMessage(int message) {
        cancelMessages();
        scrollHandler.sendEmptyMessage(message);
    }

    /**
     * Cancel command
     */
    private void cancelMessages() {
        scrollHandler.removeMessages(SCROLL_MESSAGE);
        scrollHandler.removeMessages(FINISH_MESSAGE);
    }

    /**
     * Scroller scrollFinished callback handler
     */
    final void onScrollFinished() {
        listener.onFling();
        scheduleMessage(FINISH_MESSAGE);
    }

    /**
     * Callback
     */
    private void onScrollStarted() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
    }

    /**
     * Callback
     */
    void onScrollStopped() {
        if (scrolling) {
            listener.onScrollEnd();
            scrolling = false;
        }
    }

}
