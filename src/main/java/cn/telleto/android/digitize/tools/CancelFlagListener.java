/*
 * Resets DeadlineDialogUtil.dialogShowing to false when a dialog is cancelled.
 */
package cn.telleto.android.digitize.tools;

import android.content.DialogInterface;

/**
 * 对话框取消监听,清除状态标志
 */
final class CancelFlagListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        DeadlineDialogUtil.dialogShowing = false;
    }
}
