/*
 * Told true when review shows its single HTML view, and false for the front/back views.
 */
package cn.telleto.android.digitize.fragment;

public interface ReviewModeListener {
	void onReviewModeChanged(boolean swipeMode);
}
