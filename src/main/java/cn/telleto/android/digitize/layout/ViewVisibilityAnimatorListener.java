/*
 * Animator listener for NineOldAndroids animations that makes its view VISIBLE when the animator
 * starts and GONE when it ends. Cancel and repeat callbacks change nothing.
 */
package cn.telleto.android.digitize.layout;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * 基于视图可见性的动画监听器.
 *
 */
final class ViewVisibilityAnimatorListener implements Animator.AnimatorListener {

    /**
     * 动画目标视图.
     */
    final View targetView;

    /**
     * 构造方法.
     *
     * @param view 动画目标视图
     */
    ViewVisibilityAnimatorListener(View view) {
        this.targetView = view;
    }

    /**
     * {@inheritDoc} 显示视图.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        targetView.setVisibility(View.VISIBLE);

    }

    /**
     * {@inheritDoc} 隐藏视图.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE takes the view out of layout, not only out of sight.
        targetView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}
