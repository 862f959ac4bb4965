/*
 * Binds the lesson screen's web view: inject finds the required view with id webView in the
 * source, casts it and assigns it to mWebView, and reset nulls that reference again.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class LessonActivity$$ViewInjector implements Injector<LessonActivity> {
    public void inject(Finder finder, LessonActivity target, Object source) {
        target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
    }

    public void reset(LessonActivity target) {
        target.mWebView = null;
    }
}
