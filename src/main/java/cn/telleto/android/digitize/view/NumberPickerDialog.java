/*
 * Dialog with two endless time-slot wheels for choosing a start hour and an end hour. onCreate
 * builds both wheels at the middle of their huge range and hooks up the buttons. setRange places
 * the wheels from a "start-end" string through a slot-to-index map, so it only works after
 * onCreate has created them. The OK click reads both wheels modulo the slot count and rejects a
 * start later than the end; otherwise it dismisses and reports "start-end". The cancel button
 * dismisses and reports a cancel.
 */
package cn.telleto.android.digitize.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.HashMap;

public class NumberPickerDialog extends AlertDialog implements View.OnClickListener {
    private WheelView wheelFirst;
    private WheelView wheelSecond;

    public Button firstButton = null;

    public Button secondButton = null;

    public Button numControlButton = null;

    Button okButton = null;

    private Context context = null;

    public boolean dirty = false;

    private NumberPickerCallback callback = null;

    OnWheelChangedListener wheelChangedListener = new WheelChangedHandler(this);

    OnWheelScrollListener wheelScrollListener = new WheelScrollHandler(this);

    /**
     * Twenty-four hourly labels in order from 01:00 to 00:00. A wheel position maps to a label by
     * taking it modulo this length.
     */
    static String[] TIME_SLOTS = {"01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "00:00"};

    /**
     * Shared map from each label to its array position, filled by buildSlotIndex.
     */
    private static HashMap slotIndexMap = new HashMap();

    public NumberPickerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setCallback(NumberPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Refills the shared map on every call; putting the same keys again only rewrites them with
     * the same positions.
     */
    public static final HashMap buildSlotIndex() {
        for (int index = 0; index < TIME_SLOTS.length; index++) {
            slotIndexMap.put(TIME_SLOTS[index], index);
        }
        return slotIndexMap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting_num);
        // bindButtons must run before bindClickListeners, which uses the buttons it finds.
        bindButtons();
        wheelFirst = (WheelView) findViewById(R.id.country1);
        wheelFirst.setVisibleItems(3);
        wheelFirst.setViewAdapter(new CountryWheelAdapter(this, context));
        // Integer.MAX_VALUE / 2 is 1073741823, which modulo 24 is 15, so a new wheel shows 16:00.
        wheelFirst.setCurrentItem(Integer.MAX_VALUE / 2);
        wheelSecond = (WheelView) findViewById(R.id.country2);
        wheelSecond.setVisibleItems(3);
        wheelSecond.setViewAdapter(new CountryWheelAdapter(this, context));
        wheelSecond.addScrollingListener(this.wheelScrollListener);
        wheelSecond.addChangingListener(this.wheelChangedListener);
        wheelSecond.setCurrentItem(Integer.MAX_VALUE / 2);
        wheelFirst.addScrollingListener(this.wheelScrollListener);
        wheelFirst.addChangingListener(this.wheelChangedListener);
        bindClickListeners();
    }

    private void bindButtons() {
        this.numControlButton = ((Button) findViewById(R.id.num_control));
        this.okButton = ((Button) findViewById(R.id.btn_num_ok));
    }

    private void bindClickListeners() {
        this.numControlButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
    }

    public void setRange(String range) {
        // Expects "HH:MM-HH:MM"; a value without a dash is ignored. For example, "08:00-17:00"
        // gives a start position of 7 and an end position of 16. Both halves must be labels from
        // TIME_SLOTS, because a missing map entry unboxes null and throws.
        if (!StringUtils.isEmpty(range) && range.contains("-")) {
            final String[] tokens = range.split("-");
            final String start = "";
            final String end = tokens[1];

            HashMap map = buildSlotIndex();
            // The end index is passed first and the start index second, matching
            // setWheelPositions(src, toIndex, fromIndex). The src argument is not read there.
            setWheelPositions(start, ((Integer) map.get(end)).intValue(), ((Integer) map.get(tokens[0])).intValue());
        }
    }

    public void setWheelPositions(String src, int toIndex, int fromIndex) {
        setWheelCurrent(toIndex, wheelSecond);
        setWheelCurrent(fromIndex, wheelFirst);
        // After the wheels are placed, the OK button is made fully opaque (alpha 255) and
        // clickable.
        this.okButton.getBackground().setAlpha(255);
        this.okButton.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_control:
                dismiss();
                if (this.callback != null) {
                    callback.onCancel();
                }
                break;
            case R.id.btn_num_ok:
                // Each wheel position is reduced modulo 24 to its label, so 1073741823 reads as
                // "16:00".
                StringBuffer range = new StringBuffer()
                        .append(TIME_SLOTS[wheelFirst.getCurrentItem() % TIME_SLOTS.length])
                        .append("-")
                        .append(TIME_SLOTS[wheelSecond.getCurrentItem() % TIME_SLOTS.length]);
                // Compares slot positions, not times, so 00:00 (position 23) counts as the latest.
                // A start after the end keeps the dialog open and reports onInvalidRange; equal
                // positions are accepted.
                if (wheelFirst.getCurrentItem() % TIME_SLOTS.length > wheelSecond.getCurrentItem() % TIME_SLOTS.length) {
                    if (this.callback != null) {
                        callback.onInvalidRange();
                    }
                } else {
                    dismiss();
                    if (this.callback != null) {
                        callback.onConfirm(range.toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setWheelCurrent(int value, WheelView wheel) {
        // 1073741808 is 1073741824 minus 16, which is a multiple of 24, so the wheel lands exactly
        // on slot value near the middle of its range. For example, value 7 shows 08:00.
        wheel.setCurrentItem(1073741808 + value);
        wheel.getId();
    }
}
