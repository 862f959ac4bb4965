/*
 * Forwards Google billing events to the manager's PayView and closes the handler after each one:
 * start calls onPayFinish, success calls onPayMessage with the id, and progress calls onPayCode
 * with the value. Failure calls onPayError(5), closes the handler, then calls queryOrder with the
 * id.
 */
package cn.telleto.android.pay;

import cn.telleto.android.billing.GooglePayListener;

class GooglePayEventListener implements GooglePayListener {
    final PayManager manager;

    GooglePayEventListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        this.manager.listener.onPayFinish();
        this.manager.googlePayHandler.close();
    }

    @Override
    public void onSuccess(String transId) {
        this.manager.listener.onPayMessage(transId);
        this.manager.googlePayHandler.close();
    }

    @Override
    public void onProgress(int progress) {
        this.manager.listener.onPayCode(progress);
        this.manager.googlePayHandler.close();
    }

    @Override
    public void onFailure(String transId) {
        this.manager.listener.onPayError(5);
        this.manager.googlePayHandler.close();
        this.manager.queryOrder(transId);
    }
}
