/*
 * Wheel adapter that fills each row of the country layout with a time slot label, so the picker
 * wheel scrolls as if it had no end.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telleto.android.digitize.wheel.AbstractWheelAdapter;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class CountryWheelAdapter extends AbstractWheelAdapter {
    final NumberPickerDialog owner;

    protected CountryWheelAdapter(NumberPickerDialog owner, Context context) {
        super(context, R.layout.country_layout, 0);
        this.owner = owner;
    }

    @Override
    public View getView(int index, View cachedView, ViewGroup parent) {
        View view = super.getView(index, cachedView, parent);
        // Indices 0 to 2 are moved up by one full cycle before the modulo. With 24 slots, index 1
        // becomes 25 and still maps to slot 1, so the label is the same.
        if (index <= 2) {
            index += NumberPickerDialog.TIME_SLOTS.length;
        }
        ((TextView) view.findViewById(R.id.country_name))
                .setText(NumberPickerDialog.TIME_SLOTS[index % NumberPickerDialog.TIME_SLOTS.length]);
        return view;
    }

    @Override
    public int getItemCount() {
        // Reporting Integer.MAX_VALUE items lets the wheel start near the middle and scroll far
        // either way. Labels repeat every TIME_SLOTS.length rows.
        return Integer.MAX_VALUE;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The label text is set directly in getView, so no item text is supplied here.
        return null;
    }
}
