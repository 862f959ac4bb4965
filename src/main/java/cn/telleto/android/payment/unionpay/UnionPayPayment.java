/*
 * Starts a payment with a trade token and later maps the returned Intent to one UnionPayCallback
 * call, returning the order id saved by the latest pay call.
 */
package cn.telleto.android.payment.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unionpay.a_2;
import com.unionpay.uppay.PayActivity;

/**
 * UnionPayPayment utilizes UnionPay service to finish payment operations.
 */
public class UnionPayPayment {

    private static final String TAG = UnionPayPayment.class.getSimpleName();

    private static final String ENVIRONMENT_MODE = "00";

    private String orderId = null;
    private UnionPayCallback callback;

    public void setCallback(UnionPayCallback callback) {
        this.callback = callback;
    }

    public void pay(Activity activity, String tradeTokenId, String orderId) {
        this.orderId = orderId;
        a_2.a(activity, PayActivity.class, null, null, tradeTokenId, "");
    }

    /**
     * Nothing happens without a callback; the Intent must carry extras holding "pay_result".
     */
    public void handleResult(Intent data) {
        if (callback != null) {
            String result = data.getExtras().getString("pay_result");
            // Matching ignores case but needs the whole value, so "SUCCESS" counts as success
            // while "success_1" matches none of the three and calls nothing.
            if (result.equalsIgnoreCase("success")) {
                Log.d(TAG, "onPaySucceed");
                callback.onSucceeded(orderId);
            } else if (result.equalsIgnoreCase("fail")) {
                Log.d(TAG, "onPayFailed");
                callback.onFailed();
            } else if (result.equalsIgnoreCase("cancel")) {
                Log.d(TAG, "onPayCanceled");
                callback.onCanceled();
            }
        }
    }
}
