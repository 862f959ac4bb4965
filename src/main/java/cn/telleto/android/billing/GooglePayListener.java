package cn.telleto.android.billing;

/**
 * Events of one Google Play payment, named as pay.GooglePayEventListener names them. There,
 * onStart ends the payment as cancelled, onSuccess shows its text as a payment error, onProgress
 * reports a pay code (4: service not available) and onFailure asks the server to confirm the order.
 */
public interface GooglePayListener {
    void onStart();

    void onSuccess(String transId);

    void onProgress(int code);

    void onFailure(String transId);
}
