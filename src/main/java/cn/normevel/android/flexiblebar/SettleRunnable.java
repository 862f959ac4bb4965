/*
 * Starts an animated slide of the bar's content view to targetTop at the bar's left padding, then
 * posts a redraw of the bar.
 */
package cn.normevel.android.flexiblebar;

class SettleRunnable implements Runnable {

    final FlexibleBar bar;
    final int targetTop;

    SettleRunnable(FlexibleBar bar, int targetTop) {
        this.bar = bar;
        this.targetTop = targetTop;
    }

    @Override
    public void run() {
        bar.dragHelper.smoothSlideViewTo(bar.content, bar.getPaddingLeft(),
                targetTop);
        bar.postInvalidate();
    }
}
