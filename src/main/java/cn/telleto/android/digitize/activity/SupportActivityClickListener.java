/*
 * Click binding for SupportActivity. The debouncing base class drops repeat clicks that come too
 * close together, and each accepted click goes to activity.onClick.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SupportActivityClickListener extends DebouncingOnClickListener {
    final SupportActivity$$ViewInjector injector;
    final SupportActivity activity;

    SupportActivityClickListener(SupportActivity$$ViewInjector injector, SupportActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
