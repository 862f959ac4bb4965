/*
 * Holds the data each column child carries as its view tag: its position, a count and the item it
 * shows. The click handler reads this back to select and report the item.
 */
package cn.telleto.android.digitize.view;

class ColumnItemTag {
	final ColumnItemView owner;
	private int index;
	private int count;
	private PronTrainItem item;

	public ColumnItemTag(ColumnItemView view, int index, int count, PronTrainItem item) {
		owner = view;
		this.index = index;
		this.count = count;
		this.item = item;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public PronTrainItem getItem() {
		return item;
	}

	public void setItem(PronTrainItem item) {
		this.item = item;
	}
}
