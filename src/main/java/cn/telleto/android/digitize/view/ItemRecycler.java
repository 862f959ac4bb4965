package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class ItemRecycler {

	private WheelView wheel;

	private List cachedItems;

	private List trashedItems;

	public ItemRecycler(WheelView wheelView) {
		wheel = wheelView;
	}

	/**
	 * Removes the children whose item index the filter rejects and returns the index of the new
	 * first child. Children 5, 6 and 7 with 5 and 7 rejected return 6.
	 */
	public int recycleItems(LinearLayout layout, int firstItemIndex, ItemFilter filter) {

		int index = firstItemIndex;

		for (int i = 0; i < layout.getChildCount();) {

			if (!filter.accept(index)) {
				recycleView(layout.getChildAt(i), index);
				// i stays put after a removal because later children shift down.
				layout.removeViewAt(i);
				if (i == 0) { // first item
					firstItemIndex++;
				}
			} else {
				i++; // go to next item
			}

			index++;
		}

		return firstItemIndex;
	}

	public View getCachedView() {
		return pollView(cachedItems);
	}

	public View getTrashedView() {
		return pollView(trashedItems);
	}

	public void clear() {
		if (cachedItems != null) {
			cachedItems.clear();
		}
		if (trashedItems != null) {
			trashedItems.clear();
		}
	}

	private List appendView(View view, List items) {
		if (items == null) {
			items = new LinkedList();
		}
		items.add(view);
		return items;
	}

	private void recycleView(View view, int index) {
		int count = wheel.getViewAdapter().getItemCount();

		// Out-of-range indexes on a non-cyclic wheel go to the trash list, and everything else
		// goes to the cache.
		if ((index < 0 || index >= count) && !wheel.isCyclic()) {
			// if the index is out of range and the wheel is not cyclic,
			// trash the view and forget about it
			trashedItems = appendView(view, trashedItems);
		} else {
			// fix the index by number of items
			while (index < 0) {
				index += count;
			}
			index %= count;
			// add the view to cached items
			cachedItems = appendView(view, cachedItems);
		}
	}

	/**
	 * Takes views from the head; returns null when the list is empty or not yet created.
	 */
	private View pollView(List items) {
		View view = null;
		// if cached items are not empty
		//   return the first item
		if (items != null && items.size() > 0) {
			view = (View) items.get(0);
			items.remove(0);
		}
		// return null or first cached item
		return view;
	}
}
