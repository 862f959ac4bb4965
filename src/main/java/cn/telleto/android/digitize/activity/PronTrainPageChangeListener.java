/*
 * Passes each selected pager position on to the training activity's selectPage and ignores scroll
 * progress and scroll state changes.
 */
package cn.telleto.android.digitize.activity;

import android.support.v4.view.ViewPager;

class PronTrainPageChangeListener implements ViewPager.OnPageChangeListener{

    final PronTrainActivity activity;

    PronTrainPageChangeListener(PronTrainActivity var1) {
        this.activity = var1;
    }

    public void onPageSelected(int position) {
        // This runs once per settled page change, not during dragging.
        activity.selectPage(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
