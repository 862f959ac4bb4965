/*
 * Applies page changes on the handler's thread. Message 0 moves the pager to currentPage, which
 * the auto-scroll runnable sets before sending. Other codes are ignored.
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

class ProductTradeHandler extends Handler{

    final ProductTradeActivity activity;

    ProductTradeHandler(ProductTradeActivity var1) {
        this.activity = var1;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                activity.mPager.setCurrentItem(activity.currentPage);
            default:
        }
    }
}
