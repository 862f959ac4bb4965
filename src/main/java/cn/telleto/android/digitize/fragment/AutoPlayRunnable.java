/*
 * Calls the page's autoPlayAudio script function in the detail fragment's web view. Any exception
 * thrown by loadUrl is swallowed.
 */
package cn.telleto.android.digitize.fragment;

class AutoPlayRunnable implements Runnable {
    final AutoPlayWebViewClient client;

    AutoPlayRunnable(AutoPlayWebViewClient autoPlayWebViewClient) {
        super();
        client = autoPlayWebViewClient;
    }

    public void run() {
        try {
            client.fragment.webView.loadUrl("javascript:autoPlayAudio();");
        } catch (Exception exception) {

        }
    }
}
