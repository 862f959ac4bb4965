/*
 * Receives changes in bar offset, in bounds with a fraction, and in BarState.
 */
package cn.normevel.android.flexiblebar;

import android.graphics.Rect;

public interface FlexibleBarListener {

    void onOffsetChanged(float offset);

    void onBoundsChanged(Rect bounds, float fraction);

    void onStateChanged(BarState state);
}
