/*
 * Handles the login button of showLargeTextDialog: it tracks event g9, dismisses the dialog, opens
 * LoginActivity for a result and clears dialogShowing so another prompt can be shown.
 */
package cn.telleto.android.digitize.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.activity.LoginActivity;
import cn.telleto.android.digitize.analytics.StatisticsManager;

final class LoginBackClickListener implements View.OnClickListener {
    final Dialog dialog;

    final Activity ctx;

    LoginBackClickListener(Dialog dialog, Activity ctx) {
        this.dialog = dialog;
        this.ctx = ctx;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().trackEvent("g9");
        dialog.dismiss();
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("tipBindPhone", true);
        intent.putExtra("loginRequestFrom", 2);
        // The result returns to ctx's onActivityResult under request code 27.
        ctx.startActivityForResult(intent, 27);
        DeadlineDialogUtil.dialogShowing = false;
        dialog.dismiss();
    }
}
