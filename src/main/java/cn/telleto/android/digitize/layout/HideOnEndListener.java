/*
 * Animation listener that makes its view VISIBLE when an animation starts and GONE when it ends,
 * so a fade-out leaves the view out of layout; repeats are ignored.
 */
package cn.telleto.android.digitize.layout;

import android.view.View;
import android.view.animation.Animation;

final class HideOnEndListener implements Animation.AnimationListener {
    final View targetView;

    HideOnEndListener(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        targetView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        targetView.setVisibility(View.VISIBLE);
    }
}
