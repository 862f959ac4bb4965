package cn.telleto.android.webview;

import cn.telleto.android.digitize.parser.JsonHelper;

import org.json.JSONObject;

/**
 * ajaxSearch: the page asks for one more entry, {"uwid", "successCallback", "failedCallback"}.
 * The callback names are kept for onAjaxSuccess/onAjaxFailed and the host loads the entry (a
 * sub-entry of the word on screen, which it hands back through those callbacks).
 */
class AjaxRunnable implements Runnable {

    final DictWebView webView;
    final String param;

    AjaxRunnable(DictWebView webView, String param) {
        this.webView = webView;
        this.param = param;
    }

    @Override
    public void run() {
        JSONObject object = JsonHelper.parseJsonObject(param);
        webView.ajaxSuccessCallback = JsonHelper.getString(object, DictWebView.SUCCESS_CALLBACK);
        webView.ajaxFailedCallback = JsonHelper.getString(object, DictWebView.FAILED_CALLBACK);
        String uwid = JsonHelper.getString(object, "uwid");
        if (webView.popupListener != null) {
            webView.popupListener.searchWord(uwid, false);
        } else {
            // Nothing here can load the entry, so the page hears at once that it failed.
            webView.onAjaxFailed(uwid);
        }
    }
}
