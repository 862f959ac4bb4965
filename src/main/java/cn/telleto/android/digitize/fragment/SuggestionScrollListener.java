/*
 * Reports each scroll state change of the suggestion list to the fragment's listener, if one is
 * set. Per-frame scroll callbacks do nothing.
 */
package cn.telleto.android.digitize.fragment;

import android.widget.AbsListView;

class SuggestionScrollListener implements AbsListView.OnScrollListener {
    final SuggestionFragment fragment;

    SuggestionScrollListener(SuggestionFragment suggestionFragment) {
        super();
        fragment = suggestionFragment;
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Fires on every state change, including the return to idle.
        if (fragment.listener != null) {
            fragment.listener.onSuggestionScrolled();
        }
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
