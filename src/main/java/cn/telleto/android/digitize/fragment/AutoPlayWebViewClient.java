/*
 * Starts audio autoplay after each page finishes loading in the detail fragment's web view.
 */
package cn.telleto.android.digitize.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AutoPlayWebViewClient extends WebViewClient {
    final BaseDetailFragment fragment;

    AutoPlayWebViewClient(BaseDetailFragment detailFragment) {
        super();
        fragment = detailFragment;
    }

    public void onPageFinished(WebView webView, String url) {
        // Runs AutoPlayRunnable 800 ms after the load ends. It targets the fragment's own web
        // view, not the one passed in.
        fragment.webView.postDelayed(new AutoPlayRunnable(this), 800L);
    }
}
