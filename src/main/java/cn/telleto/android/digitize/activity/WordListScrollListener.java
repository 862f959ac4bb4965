package cn.telleto.android.digitize.activity;

import android.widget.AbsListView;

class WordListScrollListener implements AbsListView.OnScrollListener {
    final MemoWordActivity activity;

    WordListScrollListener(MemoWordActivity activity) {
        this.activity = activity;
    }

    /**
     * Every scroll state change closes the sort popup and the familiarity panel, which would
     * otherwise stay over rows that have moved away.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.dismissSortPopup();
        activity.hideFamiliarPanel();
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
