/*
 * Button handler for a trade result dialog whose action depends on the type given at construction.
 * It always closes and clears the activity's error dialog afterwards.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.tools.AppSettings;

class ProductTradeDialogClickListener implements View.OnClickListener {
    final ProductTradeActivity activity;
    final int type;

    ProductTradeDialogClickListener(ProductTradeActivity var1, int var2) {
        this.activity = var1;
        this.type = var2;
    }


    public void onClick(View arg0) {
        // Types 4 and 5 mark an order sync and open MainActivity with extra_for_home. Type 10
        // opens LoginActivity. Both of these finish this activity. Any other type only closes the
        // dialog.
        if(type != 4 && type != 5) {
            if(type == 10) {
                Intent login = new Intent();
                login.setClass(activity, LoginActivity.class);
                activity.startActivity(login);
                activity.finish();
            }
        } else {
            AppSettings.getInstance().setSyncOrder(true);
            Intent home = new Intent();
            home.putExtra("extra_for_home", true);
            home.addFlags(67108864);
            home.setClass(activity, MainActivity.class);
            activity.startActivity(home);
            activity.finish();
        }

        // errorDialog must be non-null at this point, or this line throws NullPointerException.
        activity.errorDialog.dismiss();
        activity.errorDialog = null;
    }
}
