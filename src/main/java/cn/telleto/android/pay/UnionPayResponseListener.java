/*
 * Handles the type 17 order reply for a union payment. An unfinished result only clears payRequest
 * and reports nothing. An unparsable reply or a status other than "succ" reports 1. Success hands
 * tn and orderNumber from the reply to the union handler created in pay(), then reports 0. Every
 * type 17 path clears payRequest so another payment can start.
 */
package cn.telleto.android.pay;

import android.app.Activity;
import android.util.Log;

import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.Logger;

import java.util.Map;

class UnionPayResponseListener implements HttpCallback {
    final Activity activity;
    final PayManager manager;

    UnionPayResponseListener(PayManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void OnHttpResponse(int type, HttpResult result) {
        if (type == 17) {
            if (!result.finished) {
                this.manager.payRequest = null;
                return;
            }
            Log.d(PayManager.className, "Union--->OnHttpResponse():" + result.data);
            Map<String, String> paramMap = PayJsonParser.parseUnionPayResult(String.valueOf(result.data));
            if (paramMap == null || !"succ".equalsIgnoreCase(paramMap.get("status"))) {
                this.manager.notifyResult(1);
                this.manager.payRequest = null;
                return;
            }
            // The callback is attached before pay so that the SDK's outcome reaches
            // UnionPayEventListener.
            this.manager.unionPayHandler.setCallback(new UnionPayEventListener(this));
            this.manager.unionPayHandler.pay(this.activity, paramMap.get("tn"), paramMap.get("orderNumber"));
            this.manager.notifyResult(0);
            this.manager.payRequest = null;
        }
    }

    @Override
    public void OnHttpError(int type) {
        if (type == 17) {
            this.manager.notifyResult(1);
            this.manager.payRequest = null;
            Logger.log(PayManager.className, "sendUnionPay()---->OnHttpError");
        }
    }
}
