package cn.telleto.android.digitize.view;

/**
 * What WheelTouchScroller reports to its wheel: a scroll starts, moves by some pixels, ends, or a
 * touch or fling has let go and the wheel should settle on an item.
 */
public interface WheelScrollCallback {
    void onScrollStart();

    void onScrollBy(int delta);

    void onScrollEnd();

    void onFling();
}
