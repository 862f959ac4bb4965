/*
 * Confirm button of showLimitDialog: it tracks event g8, dismisses the dialog, opens
 * ProductTradeActivity and clears dialogShowing. It does not finish ctx, so the user comes back to
 * it from the trade screen.
 */
package cn.telleto.android.digitize.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.analytics.StatisticsManager;

final class TradeClickListener implements View.OnClickListener {
    final Dialog dialog;

    final Activity ctx;

    TradeClickListener(Dialog dialog, Activity ctx) {
        this.dialog = dialog;
        this.ctx = ctx;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().trackEvent("g8");
        dialog.dismiss();
        // 直接跳转到交易界面
        Intent intent = new Intent(ctx, ProductTradeActivity.class);
        ctx.startActivity(intent);
        DeadlineDialogUtil.dialogShowing = false;
    }
}
