/*
 * Opens the given address outside the app by starting an ACTION_VIEW intent from the web view's
 * activity, and logs the failure instead of throwing when nothing can handle it.
 */
package cn.telleto.android.webview;

import android.content.Intent;
import android.net.Uri;

import cn.telleto.android.digitize.tools.Logger;

/**
 * webJump: an outside page opens in the browser.
 */
class UrlOpenRunnable implements Runnable {

    final DictWebView webView;
    final String url;

    UrlOpenRunnable(DictWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // startActivity throws when no installed app handles the address; the catch keeps that
            // failure from escaping run.
            webView.activity.startActivity(intent);
        } catch (Exception e) {
            // no browser on the device
            Logger.error(DictWebView.TAG, e);
        }
    }
}
