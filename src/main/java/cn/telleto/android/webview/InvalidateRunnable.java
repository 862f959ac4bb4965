package cn.telleto.android.webview;

/**
 * trigger: the web view redraws after the given delay.
 */
class InvalidateRunnable implements Runnable {

    final DictWebView webView;
    final long delayMillis;

    InvalidateRunnable(DictWebView webView, long delayMillis) {
        this.webView = webView;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        webView.webView.postInvalidateDelayed(delayMillis);
    }
}
