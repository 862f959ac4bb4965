package cn.telleto.android.webview;

/**
 * nativeJump: opens the app's own word detail screen for the text.
 */
class NativeJumpRunnable implements Runnable {

    final DictWebView webView;
    final String text;

    NativeJumpRunnable(DictWebView webView, String text) {
        this.webView = webView;
        this.text = text;
    }

    @Override
    public void run() {
        webView.activity.openWordDetail(text, false);
    }
}
