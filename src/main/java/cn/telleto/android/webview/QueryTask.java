/*
 * Runnable posted to the UI thread by popupDict that passes the queried word to the popup
 * listener's showWord.
 */
package cn.telleto.android.webview;

class QueryTask implements Runnable {

    final DictWebView webView;
    final String query;

    QueryTask(DictWebView webView, String query) {
        this.webView = webView;
        this.query = query;
    }

    @Override
    public void run() {
        webView.popupListener.showWord(query);
    }
}
