/*
 * Handles the type 17 order reply for a Google Play payment. An unfinished result, unparsable data
 * or a status other than "succ" (compared ignoring case) reports result 1. A successful reply
 * starts the billing handler with publicKey and productId from the reply and reports 0. Every type
 * 17 path clears payRequest so a new payment can be requested.
 */
package cn.telleto.android.pay;

import android.util.Log;

import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.Logger;

import java.util.Map;

class GooglePayResponseListener implements HttpCallback {
    final PayManager manager;

    GooglePayResponseListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void OnHttpResponse(int type, HttpResult result) {
        if (type == 17) {
            if (!result.finished) {
                this.manager.notifyResult(1);
                this.manager.payRequest = null;
                return;
            }
            Log.d(PayManager.className, "sendGooglePay--->OnHttpResponse():" + result.data);
            Map<String, String> paramMap = PayJsonParser.parseOrderPublicKey(String.valueOf(result.data));
            if (paramMap == null || !"succ".equalsIgnoreCase(paramMap.get("status"))) {
                this.manager.notifyResult(1);
                this.manager.payRequest = null;
                return;
            }
            // googlePayHandler was created in pay() and given its GooglePayEventListener in
            // payGooglePay before this request started.
            this.manager.googlePayHandler.start(paramMap.get("publicKey"), paramMap.get("productId"));
            this.manager.notifyResult(0);
            this.manager.payRequest = null;
        }
    }

    @Override
    public void OnHttpError(int type) {
        if (type == 17) {
            this.manager.notifyResult(1);
            this.manager.payRequest = null;
            Logger.log(PayManager.className, "sendGooglePay()---->OnHttpError");
        }
    }
}
