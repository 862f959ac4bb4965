/*
 * Handles the type 17 order reply for a ydpay purchase. An unfinished result only clears
 * payRequest and reports nothing. An unparsable reply or a status other than "succ" reports 1.
 * Success starts the PurchaseManager with appid, appkey, paycode, orderid, a pay count and appdata
 * from the reply, then reports 0. payRequest is cleared on every type 17 path.
 */
package cn.telleto.android.pay;

import android.app.Activity;
import android.util.Log;

import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.Logger;

import java.util.Map;

class YdPayResponseListener implements HttpCallback {
    final Activity activity;
    final PayManager manager;

    YdPayResponseListener(PayManager manager, Activity activity) {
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
            Log.d(PayManager.className, "YdPay--->OnHttpResponse():" + result.data);
            Map<String, String> paramMap = PayJsonParser.parseAppPayInfo(String.valueOf(result.data));
            if (paramMap == null || !"succ".equalsIgnoreCase(paramMap.get("status"))) {
                this.manager.notifyResult(1);
                this.manager.payRequest = null;
                return;
            }
            // The callback is attached before startPurchase so that the outcome reaches
            // YdPayEventListener.
            this.manager.ydPayHandler.setCallback(new YdPayEventListener(this));
            int payCount = 1;
            // PayCount falls back to 1 when it is absent or not an integer: "3" gives 3, while
            // "abc" or a missing key makes Integer.valueOf throw, and the swallowed exception
            // keeps 1.
            try {
                payCount = Integer.valueOf(paramMap.get("PayCount")).intValue();
            } catch (Exception e) {
            }
            this.manager.ydPayHandler.startPurchase(this.activity, paramMap.get("appid"), paramMap.get("appkey"), paramMap.get("paycode"), paramMap.get("orderid"), payCount, paramMap.get("appdata"));
            this.manager.notifyResult(0);
            this.manager.payRequest = null;
        }
    }

    @Override
    public void OnHttpError(int type) {
        if (type == 17) {
            this.manager.notifyResult(1);
            this.manager.payRequest = null;
            Logger.log(PayManager.className, "sendYdPay()---->OnHttpError");
        }
    }
}
