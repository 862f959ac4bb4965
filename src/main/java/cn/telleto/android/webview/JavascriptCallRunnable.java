package cn.telleto.android.webview;

import org.json.JSONObject;

/**
 * Calls the page's function methodName with the object as its one argument (none for null).
 */
class JavascriptCallRunnable implements Runnable {

    final DictWebView webView;
    final String methodName;
    final JSONObject object;

    JavascriptCallRunnable(DictWebView webView, String methodName, JSONObject object) {
        this.webView = webView;
        this.methodName = methodName;
        this.object = object;
    }

    @Override
    public void run() {
        String argument = object != null ? object.toString() : "";
        webView.webView.loadUrl("javascript:" + methodName + "(" + argument + ")");
    }
}
