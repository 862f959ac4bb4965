/*
 * Moves MainV2Fragment's publish logo and name image views as the flexible bar's bounds and offset
 * change, and ignores state and offset-only callbacks. Two Rects are reused on every call. The
 * name is positioned from the bar height and offset, the logo fills the space above the name, and
 * the logo fades in past offset 0.2.
 */
package cn.telleto.android.digitize.fragment;

import android.graphics.Rect;

import cn.normevel.android.flexiblebar.BarState;
import cn.normevel.android.flexiblebar.FlexibleBarListener;

import com.nineoldandroids.view.ViewHelper;

class PublishLayoutCallback implements FlexibleBarListener {
    Rect logoBounds;
    Rect nameBounds;
    final MainV2Fragment fragment;

    PublishLayoutCallback(MainV2Fragment fragment) {
        this.fragment = fragment;
        logoBounds = new Rect();
        nameBounds = new Rect();
    }

    @Override
    public void onStateChanged(BarState state) {
    }

    @Override
    public void onOffsetChanged(float offset) {
    }

    @Override
    public void onBoundsChanged(Rect bounds, float offset) {
        int height = fragment.flexibleBar.getBarHeight();
        nameBounds.left = bounds.left;
        // With a bar height of 100, offset 0 puts the name bottom 10 px above bounds.bottom, and
        // offset 1 puts it 50 px above. The name height grows from 60 to 80 px.
        nameBounds.bottom = (int) ((0.1f - 0.5f) * (height * offset) + (bounds.bottom - height
                * 0.1f));
        nameBounds.right = bounds.right;
        nameBounds.top = nameBounds.bottom
                - (int) (height * (0.6f + offset * 0.2f));

        logoBounds.left = bounds.left;
        logoBounds.top = Math.round(bounds.bottom / 4f);
        logoBounds.right = bounds.right;
        // The logo spans from a quarter of bounds.bottom down to 10 px above the name.
        logoBounds.bottom = nameBounds.top - 10;

        // 偏移量超过0.2后逐渐显示logo
        if (offset >= 0.2f) {
            // Maps offset 0.2 to 1 onto alpha 0 to 1; for example, offset 0.6 gives 0.5.
            ViewHelper.setAlpha(fragment.publishLogoImageView,
                    (offset - 0.2f) / (1 - 0.2f));
        } else {
            ViewHelper.setAlpha(fragment.publishLogoImageView, 0f);
        }
        fragment.publishLogoImageView.layout(logoBounds.left, logoBounds.top, logoBounds.right, logoBounds.bottom);
        fragment.publishNameImageView.layout(nameBounds.left, nameBounds.top, nameBounds.right, nameBounds.bottom);
    }
}
