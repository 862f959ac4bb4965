/*
 * Receives the outcome that IpaynowPayment.handleResult reads from a payment result.
 */
package cn.telleto.android.payment.ipaynow;

public interface IpaynowCallback {

    void onFailed();

    void onSucceeded(String orderId);

    void onCanceled();

}
