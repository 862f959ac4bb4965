/*
 * Callback that is given the clicked view, the selected item and its index when a column view
 * selects an item.
 */
package cn.telleto.android.digitize.view;

import android.view.View;

public interface OnItemSelectedListener {
	public void onItemSelected(View view, PronTrainItem item, int index);
}
