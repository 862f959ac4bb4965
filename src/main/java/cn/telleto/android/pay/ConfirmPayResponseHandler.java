/*
 * Handles the reply to a pay-confirmation request for one order on behalf of a PayManager. Only
 * request code 18 is handled. A successful reply whose LoginConfig has buyState "1" passes the
 * order id to the listener, and any other reply yields a numeric pay code. In both handled
 * callbacks, queryRequest is cleared before the result is passed on.
 */
package cn.telleto.android.pay;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.model3.LoginConfig;
import cn.telleto.android.digitize.tools.Logger;

class ConfirmPayResponseHandler implements HttpCallback {
    final String orderId;
    final PayManager owner;

    ConfirmPayResponseHandler(PayManager manager, String orderId) {
        this.owner = manager;
        this.orderId = orderId;
    }

    @Override
    public void OnHttpResponse(int statusCode, HttpResult response) {
        if (statusCode == 18) {
            if (AccountBusiness.okStatus.equalsIgnoreCase(response.status)) {
                LoginConfig loginConfig = null;
                if (response.data != null) {
                    loginConfig = (LoginConfig) response.data;
                }
                // A missing data object counts the same as a buyState other than "1", and both
                // report code 6.
                if (loginConfig == null || !"1".equals(loginConfig.buyState)) {
                    this.owner.listener.onPayCode(6);
                } else {
                    this.owner.listener.onPayData(this.orderId);
                }
            } else {
                this.owner.listener.onPayCode(3);
            }
            // The request slot is cleared before notifyResult runs, so code reached from that call
            // sees no query in progress.
            this.owner.queryRequest = null;
            this.owner.notifyResult(0);
        }
    }

    @Override
    public void OnHttpError(int statusCode) {
        if (statusCode == 18) {
            // A transport failure goes through dispatchResult with code 2 and the order id instead
            // of through notifyResult.
            Logger.log(PayManager.className, "sendConfirmPay()---->OnHttpError");
            this.owner.queryRequest = null;
            this.owner.dispatchResult(2, this.orderId);
        }
    }
}
