/*
 * Starts a payment with a trade token and later turns the returned Intent into one IpaynowCallback
 * call, giving back the order id saved by pay.
 */
package cn.telleto.android.payment.ipaynow;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ipaynow.plugin.b.a_2;

/**
 * IpaynowPayment utilizes Ipaynow service to finish payment operations.
 */
public class IpaynowPayment {

    private static final String TAG = IpaynowPayment.class.getSimpleName();

    private String orderId = null;
    private IpaynowCallback callback;

    public void setCallback(IpaynowCallback callback) {
        this.callback = callback;
    }

    /**
     * Kept so handleResult can report the order id from the latest pay call; it is null if pay was
     * never called.
     */
    public void pay(Activity activity, String tradeTokenId, String orderId) {
        this.orderId = orderId;
        a_2.a(activity, tradeTokenId);
    }

    /**
     * Requires extras holding "pay_result". The substring tests run in order, so a value
     * containing "success" wins over "fail", and a value matching none calls nothing.
     */
    public void handleResult(Intent data) {
        if (callback != null) {
            String result = data.getExtras().getString("pay_result");
            if (result.contains("success")) {
                Log.d(TAG, "onPaySucceed");
                callback.onSucceeded(orderId);
            } else if (result.contains("fail")) {
                Log.d(TAG, "onPayFailed");
                callback.onFailed();
            } else if (result.contains("cancel")) {
                Log.d(TAG, "onPayCanceled");
                callback.onCanceled();
            }
        }
    }
}
