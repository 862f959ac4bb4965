/*
 * Shows a confirm-or-cancel dialog that offers a dictionary download and reports the choice
 * through a Handler. Confirm dismisses the dialog and sends a message with CONFIRM_WHAT and the
 * given position in arg1. The cancel button and a back-cancel only dismiss the dialog and send
 * nothing.
 */
package cn.telleto.android.digitize.tools;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * 下载词库对话框
 */
public class DownloadDialogs {
    /**
     * The message what value for a confirmed download; the handler reads the list position from
     * arg1.
     */
    public final static int CONFIRM_WHAT = 100;

    /**
     * 显示下载词库对话框
     */
    public static void showDownloadDialog(Activity activity, Handler handler, int position) {
        // 创建Dialog，并设置样式主题
        Dialog mDialog = new Dialog(activity, R.style.MyDialog);
        // 加载对话框布局文件
        View view = View.inflate(activity, R.layout.dialog_text, null);
        // 显示消息文字
        TextView textView = (TextView) view.findViewById(R.id.dialog_content_text);
        textView.setText(activity.getString(R.string.lesson_download_info));

        // 初始化确定按钮
        Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
        sureBtn.setText(activity.getString(R.string.ciku_down));
        // position is stored in the listener and forwarded unchanged when the button is clicked.
        sureBtn.setOnClickListener(new ConfirmClickListener(mDialog, position, handler));

        // 初始化取消按钮
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new DismissClickListener(mDialog));
        // 设置对话框取消时的监听
        mDialog.setOnCancelListener(new DismissCancelListener(mDialog));
        // 显示对话框
        mDialog.show();
        // 设置对话框的视图
        mDialog.setContentView(view);
    }
}
