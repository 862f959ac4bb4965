/*
 * Maps Alipay handler outcomes to the manager's PayView: cancel calls onPayVerify, failure calls
 * onPayFinish, verify failure calls onPayRetry, and success calls onPayError(2) and then
 * queryOrder with the transaction id.
 */
package cn.telleto.android.pay;

import cn.telleto.android.payment.alipay.AlipayResultListener;

class AlipayEventListener implements AlipayResultListener {
    final AlipayResponseListener parent;

    AlipayEventListener(AlipayResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPayCancel() {
        this.parent.manager.listener.onPayVerify();
    }

    @Override
    public void onPayFailed() {
        this.parent.manager.listener.onPayFinish();
    }

    @Override
    public void onPaySuccess(String transId) {
        this.parent.manager.listener.onPayError(2);
        this.parent.manager.queryOrder(transId);
    }

    @Override
    public void onVerifyFailed() {
        this.parent.manager.listener.onPayRetry();
    }
}
