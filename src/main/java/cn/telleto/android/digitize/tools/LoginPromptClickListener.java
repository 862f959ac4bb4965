/*
 * Handles the login button of showLimitDialog: it tracks event g9, dismisses the dialog, starts
 * LoginActivity with the same extras and request code 27 as LoginBackClickListener, then clears
 * dialogShowing so a later prompt can show.
 */
package cn.telleto.android.digitize.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.activity.LoginActivity;
import cn.telleto.android.digitize.analytics.StatisticsManager;

final class LoginPromptClickListener implements View.OnClickListener{
    final Dialog dialog;

    final  Activity ctx;

    LoginPromptClickListener(Dialog dialog, Activity ctx) {
        this.dialog = dialog;
        this.ctx = ctx;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().trackEvent("g9");
        dialog.dismiss();
        Intent intent = new Intent(ctx, LoginActivity.class );
        intent.putExtra("tipBindPhone", true);
        intent.putExtra("loginRequestFrom", 2);
        // ctx receives the login result in onActivityResult.
        ctx.startActivityForResult(intent, 27);
        DeadlineDialogUtil.dialogShowing = false;
    }
}
