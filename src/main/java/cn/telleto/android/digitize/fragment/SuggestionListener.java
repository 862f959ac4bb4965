/*
 * Callbacks from the suggestion list for a chosen word, passed as its wid, and for scrolling.
 */
package cn.telleto.android.digitize.fragment;

public interface SuggestionListener {
	void onSuggestionSelected(String word);

	void onSuggestionScrolled();
}
