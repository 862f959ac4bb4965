/*
 * Pay type selector: the clicked view's id chooses the pay type, and the restore-order button is
 * shown only when the chosen type's key is googleplay.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class ProductTradeRestoreClickListener implements View.OnClickListener {
    final ProductTradeActivity activity;

    ProductTradeRestoreClickListener(ProductTradeActivity var1) {
        this.activity = var1;
    }

    public void onClick(View arg0) {
        activity.selectPayType(arg0.getId());
        if("googleplay".equals(activity.getSelectedPayType().getKey())) {
            activity.mRestoreBtn.setVisibility(View.VISIBLE);
            // The button label is the trade_restore_order string filled with the Google Play type
            // name and then styled by StringUtils.styleText.
            activity.mRestoreBtn.setText(StringUtils.styleText(activity.getString(R.string.trade_restore_order, new Object[]{activity.getString(R.string.trade_type_googleplay)})));
        } else {
            // GONE also removes the button's space from the layout.
            activity.mRestoreBtn.setVisibility(View.GONE);
        }

    }
}
