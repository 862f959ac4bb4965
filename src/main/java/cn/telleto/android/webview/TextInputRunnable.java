package cn.telleto.android.webview;

/**
 * searchServer: the host looks the text up as a full (online) search, not in the popup.
 */
class TextInputRunnable implements Runnable {

    final DictWebView webView;
    final String text;

    TextInputRunnable(DictWebView webView, String text) {
        this.webView = webView;
        this.text = text;
    }

    @Override
    public void run() {
        if (webView.popupListener != null) {
            webView.popupListener.searchWord(text, false);
        }
    }
}
