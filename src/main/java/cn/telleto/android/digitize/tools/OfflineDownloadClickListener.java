/*
 * Serves the confirm button of the TYPE_STROKE_OFFLINE prompt in showLimitDialog: it dismisses the
 * dialog, opens OffLineCikuDownLoadActivity and clears dialogShowing so the next prompt is not
 * blocked.
 */
package cn.telleto.android.digitize.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.activity.OffLineCikuDownLoadActivity;

final class OfflineDownloadClickListener implements View.OnClickListener {
    final Dialog dialog;

    final Activity ctx;

    OfflineDownloadClickListener(Dialog dialog, Activity ctx) {
        this.dialog = dialog;
        this.ctx = ctx;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(ctx, OffLineCikuDownLoadActivity.class);
        ctx.startActivity(intent);
        DeadlineDialogUtil.dialogShowing = false;
    }
}
