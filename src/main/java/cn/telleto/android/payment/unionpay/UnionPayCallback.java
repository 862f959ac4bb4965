/*
 * Receives the outcome that UnionPayPayment.handleResult reads from a payment result.
 */
package cn.telleto.android.payment.unionpay;

public interface UnionPayCallback {

    void onFailed();

    void onSucceeded(String orderId);

    void onCanceled();

}
