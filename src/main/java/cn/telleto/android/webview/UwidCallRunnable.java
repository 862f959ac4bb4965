package cn.telleto.android.webview;

import cn.telleto.android.digitize.parser.JsonHelper;

/**
 * addScb: {"uwid"} goes to the host, which adds the entry to (or drops it from) the word book.
 */
class UwidCallRunnable implements Runnable {

    final DictWebView webView;
    final String param;

    UwidCallRunnable(DictWebView webView, String param) {
        this.webView = webView;
        this.param = param;
    }

    @Override
    public void run() {
        if (webView.popupListener != null) {
            String uwid = JsonHelper.getString(JsonHelper.parseJsonObject(param), "uwid");
            webView.popupListener.toggleFavorite(uwid);
        }
    }
}
