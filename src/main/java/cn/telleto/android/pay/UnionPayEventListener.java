/*
 * Maps union-pay outcomes to the manager's PayView: success calls onPayError(3) and then
 * queryOrder with the transaction id, failure calls onPayRetry, and cancel calls onPayFinish.
 */
package cn.telleto.android.pay;

import cn.telleto.android.payment.unionpay.UnionPayCallback;

class UnionPayEventListener implements UnionPayCallback {
    final UnionPayResponseListener parent;

    UnionPayEventListener(UnionPayResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSucceeded(String transId) {
        this.parent.manager.listener.onPayError(3);
        this.parent.manager.queryOrder(transId);
    }

    @Override
    public void onFailed() {
        this.parent.manager.listener.onPayRetry();
    }

    @Override
    public void onCanceled() {
        this.parent.manager.listener.onPayFinish();
    }
}
