/*
 * Builds and shows a cancelable loading dialog on the bridge's activity, using the page-supplied
 * string as its message; nativeDialog runs it on the UI thread.
 */
package cn.telleto.android.webview;

import cn.telleto.android.digitize.view.LoadingDialog;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class ShowDialogTask implements Runnable {

    final DictWebView webView;
    final String message;

    ShowDialogTask(DictWebView webView, String message) {
        this.webView = webView;
        this.message = message;
    }

    @Override
    public void run() {
        LoadingDialog dialog = new LoadingDialog(webView.activity, R.style.MyDialog, message);
        dialog.setCancelable(true);
        dialog.showSafely();
    }
}
