/*
 * Toggles review mode on the bridge's activity, which must be a WordReviewActivity or the cast
 * throws a ClassCastException.
 */
package cn.telleto.android.webview;

import cn.telleto.android.digitize.activity.WordReviewActivity;

class ReviewFlipTask implements Runnable {

    final DictWebView webView;

    ReviewFlipTask(DictWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        ((WordReviewActivity) webView.activity).toggleReviewMode();
    }
}
