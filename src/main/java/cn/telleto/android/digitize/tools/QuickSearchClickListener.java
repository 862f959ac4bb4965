/*
 * Main button of showLargeTextDialog: it opens QuickSearchActivity, finishes the calling Activity,
 * clears dialogShowing and dismisses the dialog.
 */
package cn.telleto.android.digitize.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.activity.QuickSearchActivity;

final class QuickSearchClickListener implements View.OnClickListener {
    final Activity ctx;

    final Dialog dialog;

    QuickSearchClickListener(Activity ctx, Dialog dialog) {
        this.ctx = ctx;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // CLEAR_TOP removes activities above an existing QuickSearchActivity in the task instead
        // of adding another on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(ctx, QuickSearchActivity.class);
        ctx.startActivity(intent);
        ctx.finish();
        DeadlineDialogUtil.dialogShowing = false;
        dialog.dismiss();
    }
}
