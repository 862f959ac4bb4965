/*
 * On click, opens LoginActivity and finishes the trade activity, then dismisses and clears
 * errorDialog.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.view.View;

class ProductTradeLoginClickListener implements View.OnClickListener{

    final ProductTradeActivity activity;

    ProductTradeLoginClickListener(ProductTradeActivity var1) {
        this.activity = var1;
    }

    public void onClick(View arg0) {
        Intent login = new Intent();
        login.setClass(activity, LoginActivity.class);
        activity.startActivity(login);
        activity.finish();
        // errorDialog must be set when this runs; a null value throws NullPointerException here.
        activity.errorDialog.dismiss();
        activity.errorDialog = null;
    }
}
