/*
 * Passes a click on to QuickSearchActivity.onClick with the clicked view, once ButterKnife's
 * debouncing base class lets it through.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 把点击代理给Activity
 */

class QuickSearchDebouncedClickListener extends DebouncingOnClickListener {
    final QuickSearchActivity$$ViewInjector injector;
    final QuickSearchActivity activity;

    QuickSearchDebouncedClickListener(QuickSearchActivity$$ViewInjector var1, QuickSearchActivity var2) {
        this.injector = var1;
        this.activity = var2;
    }

    /**
     * The base class's onClick calls this only when its debounce allows the click.
     */
    public void doClick(View p0) {
        activity.onClick(p0);
    }
}
