package cn.telleto.android.billing;

/**
 * Events of one Google Play payment (pay.GooglePayEventListener hands them on to the pay screen).
 */
public interface GooglePayListener {
    void onStart();

    void onSuccess(String transId);

    void onProgress(int code);

    void onFailure(String transId);
}
