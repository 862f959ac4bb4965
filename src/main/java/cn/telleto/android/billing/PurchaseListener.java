package cn.telleto.android.billing;

/**
 * Callback that notifies when a purchase is finished.
 */

public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, Purchase2 info);
}
