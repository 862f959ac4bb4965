package cn.telleto.android.digitize.view;

/**
 * Told each time a wheel's current item changes, whether by a scroll or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
