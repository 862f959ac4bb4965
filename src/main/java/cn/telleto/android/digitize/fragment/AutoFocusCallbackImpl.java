package cn.telleto.android.digitize.fragment;

import android.widget.AbsListView;

/**
 * Closes the home header once the study grid is scrolled by the finger, so the grid gets the
 * room.
 */
class AutoFocusCallbackImpl implements AbsListView.OnScrollListener {
    final MainV2Fragment fragment;

    AutoFocusCallbackImpl(MainV2Fragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && fragment.flexibleBar != null) {
            fragment.flexibleBar.a(Boolean.FALSE);
        }
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
