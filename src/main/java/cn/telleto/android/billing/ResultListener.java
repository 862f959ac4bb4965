package cn.telleto.android.billing;

/**
 * Listener that notifies when a generic operation completes.
 */
public interface ResultListener {
    void onResult(BillingResult result);
}
