/*
 * Callbacks asking the receiver to move to the previous or the next page.
 */
package cn.telleto.android.digitize.fragment;

public interface PageNavigationListener {
	void onPrevious();

	void onNext();
}
