/*
 * Tap binding for SupportActivity. The debouncing base class filters rapid repeat taps, and each
 * accepted tap is forwarded to activity.onClick.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SupportActivityTapListener extends DebouncingOnClickListener {
    final SupportActivity$$ViewInjector injector;
    final SupportActivity activity;

    SupportActivityTapListener(SupportActivity$$ViewInjector injector, SupportActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);

    }
}
