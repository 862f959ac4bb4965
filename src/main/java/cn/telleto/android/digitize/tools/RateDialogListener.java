package cn.telleto.android.digitize.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Sure button of the rating dialog.
 */
class RateDialogListener implements View.OnClickListener {
    final DialogUtil owner;
    final Dialog dialog;
    final Context context;

    RateDialogListener(DialogUtil dialogutil, Dialog dialog, Context context) {
        this.owner = dialogutil;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog closes even when no store app can be opened.
        dialog.dismiss();
        try {
            android.net.Uri uri = Uri.parse((new StringBuilder("market://details?id=")).append(context.getPackageName()).toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(0x10000000);
            context.startActivity(intent);
        } catch (Exception exception) {
            Logger.logWarn("showShareDialog", exception);
            DialogUtil.getInstance().showToastResource(context, R.string.ping_fen_no_market, 1000);
        }
    }
}
