// Stand-in for jfeinstein's SlidingMenu (obfuscated members): a plain layer over the activity's content that holds the menu and is shown or hidden.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    /** setMode: the menu always covers the content here. */
    public void d(int mode) {
    }

    /** setTouchModeAbove: this stand-in opens by calls only, not by touch. */
    public void l(int mode) {
    }

    /** setBehindOffsetRes: the menu leaves the given width of the content uncovered. */
    public void f(int resId) {
        setPadding(0, 0, getResources().getDimensionPixelSize(resId), 0);
    }

    /** setFadeDegree: this stand-in does not fade. */
    public void b(float degree) {
    }

    /** setShadowDrawable: this stand-in draws no shadow. */
    public void n(int resId) {
    }

    /** setShadowWidth: this stand-in draws no shadow. */
    public void q(int width) {
    }

    /** attachToActivity: lays the menu over the activity's content. */
    public void a(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** setMenu: inflates the layout as the menu. */
    public void b(int layoutResId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
    }

    /** isMenuShowing */
    public boolean j() {
        return getVisibility() == View.VISIBLE;
    }

    /** showMenu */
    public void f() {
        setVisibility(View.VISIBLE);
    }

    /** showContent */
    public void i() {
        setVisibility(View.GONE);
    }
}
