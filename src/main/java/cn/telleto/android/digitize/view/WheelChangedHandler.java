package cn.telleto.android.digitize.view;

/**
 * While a wheel is being scrolled, each passing item dims the OK button and makes it
 * unclickable, so a half-scrolled value cannot be confirmed. A change made by setCurrentItem
 * alone leaves the button as it is.
 */
class WheelChangedHandler implements OnWheelChangedListener {
    static final int DIMMED_ALPHA = 100;

    final NumberPickerDialog owner;

    WheelChangedHandler(NumberPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (owner.dirty) {
            owner.okButton.getBackground().setAlpha(DIMMED_ALPHA);
            owner.okButton.setClickable(false);
        }
    }
}
