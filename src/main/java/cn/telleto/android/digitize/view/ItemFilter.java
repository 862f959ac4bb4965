package cn.telleto.android.digitize.view;

/**
 * Tells ItemRecycler which item indexes keep their views.
 */
public interface ItemFilter {
    boolean accept(int index);
}
