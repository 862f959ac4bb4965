/*
 * Forwards Ipaynow SDK outcomes to the PayManager, reached through the UnionPayResponseHandler
 * that created this adapter. Success reports code 3 through onPayError and then queries the order.
 * Failure calls onPayVerify, and cancellation calls onPayFinish.
 */
package cn.telleto.android.pay;

import cn.telleto.android.payment.ipaynow.IpaynowCallback;

class UnionPayCallbackAdapter implements IpaynowCallback {
    final UnionPayResponseHandler parent;

    UnionPayCallbackAdapter(UnionPayResponseHandler unionPayResponseHandler) {
        this.parent = unionPayResponseHandler;
    }

    @Override
    public void onSucceeded(String orderID) {
        this.parent.owner.listener.onPayError(3);
        this.parent.owner.queryOrder(orderID);
    }

    @Override
    public void onFailed() {
        this.parent.owner.listener.onPayVerify();
    }

    @Override
    public void onCanceled() {
        this.parent.owner.listener.onPayFinish();
    }
}
