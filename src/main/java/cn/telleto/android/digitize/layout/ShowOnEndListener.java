/*
 * Animation listener that sets its view GONE when an animation starts and VISIBLE when it ends, so
 * a fade-in leaves the view shown; repeats are ignored.
 */
package cn.telleto.android.digitize.layout;

import android.view.View;
import android.view.animation.Animation;

final class ShowOnEndListener implements Animation.AnimationListener {
    final View targetView;

    ShowOnEndListener(View view) {
        targetView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        targetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        targetView.setVisibility(View.GONE);
    }
}
