/*
 * On any touch, rebinds the fragment's web view through its BaseWebFragment view, shows webView,
 * hides strokeWebView, and consumes the event by returning true.
 */
package cn.telleto.android.digitize.fragment;

import android.view.MotionEvent;
import android.view.View;

class ScbDetailTouchListener implements View.OnTouchListener {
    final ScbDetailFragment fragment;

    ScbDetailTouchListener(ScbDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ((BaseWebFragment) fragment).webView.bindWebView(fragment.webView);
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.strokeWebView.setVisibility(View.GONE);
        return true;
    }
}
