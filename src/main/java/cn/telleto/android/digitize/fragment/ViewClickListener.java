/*
 * Forwards clicks, after DebouncingOnClickListener filters out rapid repeats, to
 * MainV2Fragment.onClick with the clicked view.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewClickListener extends DebouncingOnClickListener {
    final MainV2Fragment fragment;
    final MainV2Fragment$$ViewInjector injector;

    ViewClickListener(MainV2Fragment$$ViewInjector injector, MainV2Fragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
