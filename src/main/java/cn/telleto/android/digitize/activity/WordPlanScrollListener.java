/*
 * Scroll listener that closes the plan screen's popups whenever the list's scroll state changes;
 * scroll positions themselves are ignored.
 */
package cn.telleto.android.digitize.activity;

import android.widget.AbsListView;

class WordPlanScrollListener implements AbsListView.OnScrollListener {
    final WordPlanActivity activity;

    WordPlanScrollListener(WordPlanActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.dismissPopups();
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
