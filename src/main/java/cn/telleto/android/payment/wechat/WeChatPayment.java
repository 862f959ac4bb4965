/*
 * Builds a WeChat pay request from an order JSON object and sends it through the WeChat API
 * registered for that app id. It reports to WeChatCallback: an error at once if sending fails, or
 * success on a later onResume.
 */
package cn.telleto.android.payment.wechat;

import android.app.Activity;

import cn.telleto.android.digitize.parser.JsonHelper;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * WeChatPayment utilizes WeChat's service to finish payment operations.
 */
public class WeChatPayment {

    private static final String TAG = WeChatPayment.class.getSimpleName();

    private WeChatCallback callback;

    private IWXAPI wxApi;

    private String orderId;

    /**
     * Holds whether the latest pay call's sendReq returned true; only pay sets it.
     */
    private boolean requestSent = false;

    public void setCallback(WeChatCallback callback) {
        this.callback = callback;
    }

    // orderInfo carries the order id and the fields of the WeChat pay request.
    public void pay(Activity activity, JSONObject orderInfo) {
        // The order id key is all lower case, unlike the camel-case request keys read below.
        orderId = JsonHelper.getString(orderInfo, "orderid");
        String appId = JsonHelper.getString(orderInfo, "appId");
        String partnerId = JsonHelper.getString(orderInfo, "partnerId");
        String prepayId = JsonHelper.getString(orderInfo, "prepayId");
        String nonceStr = JsonHelper.getString(orderInfo, "nonceStr");
        String timeStamp = JsonHelper.getString(orderInfo, "timeStamp");
        String packageValue = JsonHelper.getString(orderInfo, "packageValue");
        String sign = JsonHelper.getString(orderInfo, "sign");

        wxApi = WXAPIFactory.createWXAPI(activity, appId);
        wxApi.registerApp(appId);

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        // The callback is called without a null check, so setCallback must come before pay.
        requestSent = wxApi.sendReq(req);
        if (!requestSent)
            callback.onPayError(7);
    }

    /**
     * Reports success with the saved order id on each call while requestSent is true.
     */
    public void onResume() {
        if (requestSent)
            callback.onPaySuccess(orderId);
    }
}
