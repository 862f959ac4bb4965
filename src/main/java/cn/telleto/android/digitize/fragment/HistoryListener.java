/*
 * Callbacks from the history list for scrolling and for selecting an item by its uwid.
 */
package cn.telleto.android.digitize.fragment;

public interface HistoryListener {
	void onHistoryScrolled();
	void onHistoryItemSelected(String uwid);
}
