package cn.telleto.android.digitize.view;

/**
 * The run of item indexes a wheel shows, from first for count items. A count of 0 accepts
 * nothing.
 */
class ItemRange implements ItemFilter {
    final int first;
    final int count;

    ItemRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    int getLast() {
        return first + count - 1;
    }

    @Override
    public boolean accept(int index) {
        return index >= first && index <= getLast();
    }
}
