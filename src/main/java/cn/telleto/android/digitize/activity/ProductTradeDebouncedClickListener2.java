/*
 * ButterKnife listener bound to another trade screen view; once a click passes debouncing, it goes
 * to the activity's shared onClick.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductTradeDebouncedClickListener2 extends DebouncingOnClickListener {
    final ProductTradeActivity$$ViewInjector injector;
    final ProductTradeActivity activity;


    ProductTradeDebouncedClickListener2(ProductTradeActivity$$ViewInjector var1, ProductTradeActivity var2) {
        this.injector = var1;
        this.activity = var2;
    }

    public void doClick(View p0) {
        // The activity's onClick tells the views apart by the View passed in.
        activity.onClick(p0);
    }
}
