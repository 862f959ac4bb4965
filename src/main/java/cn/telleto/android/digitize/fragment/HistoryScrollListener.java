/*
 * Tells the history fragment's listener whenever the list's scroll state changes. Per-frame scroll
 * positions are ignored.
 */
package cn.telleto.android.digitize.fragment;

import android.widget.AbsListView;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    final HistoryFragment fragment;

    HistoryScrollListener(HistoryFragment TAG2) {
        super();
        fragment = TAG2;
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Fires on every state change, including the return to idle, not only when scrolling
        // starts.
        if (fragment.listener != null) {
            fragment.listener.onHistoryScrolled();
        }
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
