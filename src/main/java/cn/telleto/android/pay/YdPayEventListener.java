/*
 * Maps purchase outcomes to the manager's PayView: failure calls onPayRetry, an error code goes to
 * onPayCode unchanged, a result calls onPayError(4) and then queryOrder with the id, and an auth
 * request calls onPayFinish.
 */
package cn.telleto.android.pay;

import cn.telleto.android.purchase.PurchaseCallback;

class YdPayEventListener implements PurchaseCallback {
    final YdPayResponseListener parent;

    YdPayEventListener(YdPayResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure() {
        this.parent.manager.listener.onPayRetry();
    }

    @Override
    public void onErrorCode(int code) {
        this.parent.manager.listener.onPayCode(code);
    }

    @Override
    public void onResult(String transId) {
        this.parent.manager.listener.onPayError(4);
        this.parent.manager.queryOrder(transId);
    }

    @Override
    public void onAuthRequired() {
        this.parent.manager.listener.onPayFinish();
    }
}
