/*
 * Handles the server reply that creates a WeChat pay request and starts the payment with it. For
 * request code 17, a finished reply is parsed into a JSONObject. On status succ, the whole object
 * goes to wxPayHandler.pay and notifyResult(0) follows; otherwise notifyResult(1) follows. A
 * network error for code 17 also gives notifyResult(1).
 */
package cn.telleto.android.pay;

import android.app.Activity;
import android.util.Log;

import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.tools.Logger;

import org.json.JSONObject;

class WeixinPayResponseHandler implements HttpCallback {
    final Activity activity;
    final PayManager owner;

    WeixinPayResponseHandler(PayManager manager, Activity activity) {
        this.owner = manager;
        this.activity = activity;
    }

    @Override
    public void OnHttpResponse(int statusCode, HttpResult response) {
        if (statusCode == 17) {
            if (response.finished) {
                Log.d(PayManager.className, "sendWeixinPay--->OnHttpResponse():" + response.data);
                JSONObject resultObj = PayJsonParser.parseWeixinPayRequest(String.valueOf(response.data));
                // A null result means the reply could not be parsed, and it is treated like a
                // failed status.
                if (resultObj != null && "succ".equalsIgnoreCase(JsonHelper.getString(resultObj, "status"))) {
                    this.owner.wxPayHandler.pay(this.activity, resultObj);
                    this.owner.notifyResult(0);
                    this.owner.payRequest = null;
                    return;
                }
                this.owner.notifyResult(1);
                this.owner.payRequest = null;
                return;
            }
            // An unfinished reply only clears payRequest, and no result is notified for it.
            this.owner.payRequest = null;
        }
    }

    @Override
    public void OnHttpError(int statusCode) {
        if (statusCode == 17) {
            this.owner.notifyResult(1);
            this.owner.payRequest = null;
            Logger.log(PayManager.className, "sendWeixinPay()---->OnHttpError");
        }
    }
}
