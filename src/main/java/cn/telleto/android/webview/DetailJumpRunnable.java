/*
 * Posted for the page's detail jump, it hands the word to the host's showWord; when no popup
 * listener is set, the request is dropped silently.
 */
package cn.telleto.android.webview;

/**
 * detailJump: the host shows the word's detail page.
 */
class DetailJumpRunnable implements Runnable {

    final DictWebView webView;
    final String word;

    DetailJumpRunnable(DictWebView webView, String word) {
        this.webView = webView;
        this.word = word;
    }

    @Override
    public void run() {
        if (webView.popupListener != null) {
            webView.popupListener.showWord(word);
        }
    }
}
