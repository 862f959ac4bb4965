/*
 * Contract between a wheel view and its data: the item count, a view per index, an optional empty
 * view, and DataSetObserver registration.
 */
package cn.telleto.android.digitize.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract interface WheelAdapter {
    public abstract View getView(int index, View convertView,
                                  ViewGroup parent);

    public abstract View getDropDownView(View convertView,
                                          ViewGroup parent);

    public abstract void registerObserver(DataSetObserver observer);

    public abstract void unregisterObserver(DataSetObserver observer);

    public abstract int getItemCount();
}
