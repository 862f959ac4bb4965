package cn.telleto.android.webview;

/**
 * searchText from the page: the host pops up its search and looks the text up.
 */
class TextSearchRunnable implements Runnable {

    final DictWebView webView;
    final String text;

    TextSearchRunnable(DictWebView webView, String text) {
        this.webView = webView;
        this.text = text;
    }

    @Override
    public void run() {
        if (webView.popupListener != null) {
            webView.popupListener.searchWord(text, true);
        }
    }
}
