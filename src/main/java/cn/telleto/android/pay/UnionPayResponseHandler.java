/*
 * Handles the server reply that creates a Union pay order and starts the third-party pay SDK for
 * it. Only request code 17 is handled. A finished reply is parsed by
 * PayJsonParser.parseUnionPayOrder. On status succ, the SDK callback is set, pay is called with
 * paydata and orderid, and notifyResult(0) follows; any other outcome gives notifyResult(1).
 */
package cn.telleto.android.pay;

import android.app.Activity;
import android.util.Log;

import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.Logger;

import java.util.Map;

class UnionPayResponseHandler implements HttpCallback {
    final Activity activity;
    final PayManager owner;

    UnionPayResponseHandler(PayManager manager, Activity activity2) {
        this.owner = manager;
        this.activity = activity2;
    }

    @Override
    public void OnHttpResponse(int statusCode, HttpResult response) {
        if (statusCode == 17) {
            if (response.finished) {
                Log.d(PayManager.className, "Union--->OnHttpResponse():" + response.data);
                Map<String, String> resultMap = PayJsonParser.parseUnionPayOrder(String.valueOf(response.data));
                if (resultMap != null && "succ".equalsIgnoreCase(resultMap.get("status"))) {
                    // The callback is installed before pay so that outcomes of this payment reach
                    // an adapter tied to this handler's owner.
                    this.owner.thirdPartyPayHandler.setCallback(new UnionPayCallbackAdapter(this));
                    this.owner.thirdPartyPayHandler.pay(this.activity, resultMap.get("paydata"), resultMap.get("orderid"));
                    this.owner.notifyResult(0);
                    this.owner.payRequest = null;
                    return;
                }
                this.owner.notifyResult(1);
                this.owner.payRequest = null;
                return;
            }
            // An unfinished reply only clears payRequest and notifies no result.
            this.owner.payRequest = null;
        }
    }

    @Override
    public void OnHttpError(int statusCode) {
        if (statusCode == 17) {
            this.owner.notifyResult(1);
            this.owner.payRequest = null;
            Logger.log(PayManager.className, "sendUnionPay()---->OnHttpError");
        }
    }
}
