/*
 * Handles clicks on column children by reading the index and item from the clicked view's tag,
 * selecting that index on the owner and reporting it to the owner's listener.
 */
package cn.telleto.android.digitize.view;

import android.view.View;

class ColumnItemClickListener implements View.OnClickListener {
	final ColumnItemView owner;

	ColumnItemClickListener(ColumnItemView view) {
		owner = view;
	}

	@Override
	public void onClick(View v) {
		ColumnItemTag tag = (ColumnItemTag) v.getTag();
		// Clicking the index that is already selected does nothing, so the listener fires only on
		// a change.
		if (tag.getIndex() != owner.selectedIndex) {
			owner.selectItem(tag.getIndex());
			owner.listener.onItemSelected(v, tag.getItem(),
					owner.selectedIndex);
		}
	}
}
