/*
 * Consumes every long click on the web view by returning true, so the WebView's default long-press
 * handling does not start.
 */
package cn.telleto.android.webview;

import android.view.View;

class WebViewLongClickListener implements View.OnLongClickListener {

    final DictWebView webView;

    WebViewLongClickListener(DictWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
