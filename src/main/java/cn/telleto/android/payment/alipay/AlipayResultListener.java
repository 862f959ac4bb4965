/*
 * Outcomes AlipayHandler reports: cancel, failure, success with the trade number, and failed
 * verification.
 */
package cn.telleto.android.payment.alipay;

public interface AlipayResultListener {
    void onPayCancel();

    void onPayFailed();

    void onPaySuccess(String str);

    void onVerifyFailed();
}
