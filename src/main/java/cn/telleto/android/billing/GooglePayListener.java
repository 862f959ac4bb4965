package cn.telleto.android.billing;

/**
 * Events of one Google Play payment.
 */
public interface GooglePayListener {
    void onStart();

    void onSuccess(String transId);

    void onProgress(int progress);

    void onFailure(String transId);
}
