/*
 * Behaves the same as HideOnEndListener and is set on a whole fade-in/fade-out AnimationSet, so
 * the view is VISIBLE from the set's start and GONE once the set ends.
 */
package cn.telleto.android.digitize.layout;

import android.view.View;
import android.view.animation.Animation;

final class HideOnSetEndListener implements Animation.AnimationListener {
    final View targetView;

    HideOnSetEndListener(View targetView) {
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
