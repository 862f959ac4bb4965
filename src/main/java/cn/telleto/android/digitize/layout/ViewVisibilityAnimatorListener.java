package cn.telleto.android.digitize.layout;

import android.view.View;

import com.c.a.a_2;
import com.c.a.b_2;

/**
 * 基于视图可见性的动画监听器.
 *
 */
final class ViewVisibilityAnimatorListener implements b_2 {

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
    public void a(a_2 animator) {
        targetView.setVisibility(View.VISIBLE);

    }

    /**
     * {@inheritDoc} 隐藏视图.
     */
    @Override
    public void b(a_2 animator) {
        targetView.setVisibility(View.GONE);
    }

    @Override
    public void c(a_2 animator) {
    }

    @Override
    public void d(a_2 animator) {
    }

}
