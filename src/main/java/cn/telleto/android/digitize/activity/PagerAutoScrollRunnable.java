/*
 * Advances the trade screen's pager by one page every six seconds until pagerPaused is set,
 * wrapping from the last page back to the first.
 */
package cn.telleto.android.digitize.activity;

class PagerAutoScrollRunnable implements Runnable {

    final ProductTradeActivity activity;

    PagerAutoScrollRunnable(ProductTradeActivity var1) {
        this.activity = var1;
    }

    public void run() {
        try {
            while(!activity.pagerPaused) {
                Thread.sleep(6000L);
                // The flag is checked again after sleeping, so a pause made during the wait skips
                // the final advance.
                if(activity.pagerPaused) {
                    break;
                }

                activity.currentPage = activity.mPager.getCurrentItem();
                // For example, with 3 pages and the pager on page 2, (2+1)%3 gives 0. A count of
                // zero throws ArithmeticException, which the catch below turns into the end of the
                // loop.
                activity.currentPage = (activity.currentPage + 1) % activity.pagerAdapter.getCount();
                activity.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
