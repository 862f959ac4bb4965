package cn.telleto.android.webview;

/**
 * nativeLoadImage: the web view shows the image at the given address.
 */
class ImageLoadRunnable implements Runnable {

    final DictWebView webView;
    final String url;

    ImageLoadRunnable(DictWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
