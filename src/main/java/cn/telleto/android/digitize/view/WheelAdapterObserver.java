/*
 * Forwards adapter data-set events to the wheel view: a change rebuilds its items with false and
 * an invalidation rebuilds them with true.
 */
package cn.telleto.android.digitize.view;

import android.database.DataSetObserver;

class WheelAdapterObserver extends DataSetObserver {

    final WheelView wheelView;

    WheelAdapterObserver(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onChanged() {
        wheelView.rebuildItems(false);
    }

    @Override
    public void onInvalidated() {
        wheelView.rebuildItems(true);
    }
}
