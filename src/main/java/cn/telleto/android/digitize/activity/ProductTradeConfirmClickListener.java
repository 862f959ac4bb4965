/*
 * On click, records a page event with an empty name and closes the bind-phone dialog if one is
 * present. It then goes to the main screen with goToMainActivity(true), the opposite flag from the
 * cancel handler.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.analytics.StatisticsManager;

class ProductTradeConfirmClickListener implements View.OnClickListener{

    final ProductTradeActivity activity;

    ProductTradeConfirmClickListener(ProductTradeActivity var1) {
        this.activity = var1;
    }

    public void onClick(View arg0) {
        StatisticsManager.getInstance().recordPage("");
        if(activity.bindPhoneDialog != null) {
            activity.bindPhoneDialog.dismiss();
        }

        activity.goToMainActivity(true);
    }
}
