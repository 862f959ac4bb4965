package cn.telleto.android.digitize.view;

import java.util.HashSet;
import java.util.Set;

/**
 * Marks the dialog dirty while either wheel is moving, and gives the OK button back at full
 * opacity once every moving wheel has settled on an item.
 */
class WheelScrollHandler implements OnWheelScrollListener {
    final NumberPickerDialog owner;
    private final Set<WheelView> scrolling = new HashSet<WheelView>();

    WheelScrollHandler(NumberPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        scrolling.add(wheel);
        owner.dirty = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        scrolling.remove(wheel);
        if (!scrolling.isEmpty()) {
            return;
        }
        owner.dirty = false;
        owner.okButton.getBackground().setAlpha(255);
        owner.okButton.setClickable(true);
    }
}
