/*
 * Forwards WeChat pay callbacks to a PayManager. On success it reports code 6 through onPayError
 * and then asks the manager to query that order. On error it passes the SDK's code straight to
 * onPayCode.
 */
package cn.telleto.android.pay;

import cn.telleto.android.payment.wechat.WeChatCallback;

class PayCallbackAdapter implements WeChatCallback {
    final PayManager manager;

    PayCallbackAdapter(PayManager payManager) {
        this.manager = payManager;
    }

    @Override
    public void onPaySuccess(String orderID) {
        this.manager.listener.onPayError(6);
        this.manager.queryOrder(orderID);
    }

    @Override
    public void onPayError(int errCode) {
        this.manager.listener.onPayCode(errCode);
    }
}
