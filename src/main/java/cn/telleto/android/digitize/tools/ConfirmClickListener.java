/*
 * Handles the download dialog's confirm button: it dismisses the dialog, then sends the handler a
 * message whose what is DownloadDialogs.CONFIRM_WHAT and whose arg1 is the position given at
 * construction.
 */
package cn.telleto.android.digitize.tools;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final int position;
    final Handler handler;

    ConfirmClickListener(Dialog dialog, int position, Handler handler) {
        this.dialog = dialog;
        this.position = position;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // 通知handler
        Message msg = new Message();
        msg.what = DownloadDialogs.CONFIRM_WHAT;
        // arg1 carries the position so the handler can tell which item was confirmed.
        msg.arg1 = position;
        handler.sendMessage(msg);
    }
}
