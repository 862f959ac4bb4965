/*
 * Collapses the activity's input whenever the list's scroll state changes, such as when a fling
 * starts or stops; plain position updates are ignored.
 */
package cn.telleto.android.digitize.activity;

import android.widget.AbsListView;

class ReadyPlanScrollListener implements AbsListView.OnScrollListener {
    final WordReadyPlanActivity activity;

    ReadyPlanScrollListener(WordReadyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.collapseInput();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
