/*
 * On click, dismisses the given dialog and starts MainActivity with extra_for_home set to true
 * plus an added intent flag. It then finishes the trade activity so it does not stay in the back
 * stack.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ProductTradeHomeClickListener implements View.OnClickListener{

    final ProductTradeActivity activity;
    final Dialog dialog;

    ProductTradeHomeClickListener(ProductTradeActivity var1, Dialog var2) {
        this.activity = var1;
        this.dialog = var2;
    }

    public void onClick(View arg0) {
        this.dialog.dismiss();
        Intent home = new Intent();
        home.putExtra("extra_for_home", true);
        home.setClass(this.activity, MainActivity.class);
        home.addFlags(67108864);
        this.activity.startActivity(home);
        this.activity.finish();
    }
}
