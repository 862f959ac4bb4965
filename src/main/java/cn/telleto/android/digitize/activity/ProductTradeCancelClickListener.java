/*
 * On click, closes the bind-phone dialog if one exists and returns to the main screen with
 * goToMainActivity(false).
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class ProductTradeCancelClickListener implements View.OnClickListener{

    final ProductTradeActivity activity;

    ProductTradeCancelClickListener(ProductTradeActivity var1) {
        this.activity = var1;
    }

    public void onClick(View arg0) {
        // The null check lets this handler run even when no dialog was created.
        if(this.activity.bindPhoneDialog != null) {
            this.activity.bindPhoneDialog.dismiss();
        }
        activity.goToMainActivity(false);
    }
}
