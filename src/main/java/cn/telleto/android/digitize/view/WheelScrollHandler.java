package cn.telleto.android.digitize.view;

/**
 * Marks the dialog dirty while either wheel is moving, and gives the OK button back at full
 * opacity once the wheel has settled on an item.
 */
class WheelScrollHandler implements OnWheelScrollListener {
    final NumberPickerDialog owner;

    WheelScrollHandler(NumberPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        owner.dirty = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        owner.dirty = false;
        owner.okButton.getBackground().setAlpha(255);
        owner.okButton.setClickable(true);
    }
}
