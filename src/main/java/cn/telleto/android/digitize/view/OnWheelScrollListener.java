package cn.telleto.android.digitize.view;

/**
 * Told when a wheel starts moving under a touch or fling, and when it has come to rest on an
 * item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
