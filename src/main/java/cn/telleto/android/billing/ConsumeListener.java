package cn.telleto.android.billing;

/**
 * Callback that notifies when a consumption operation finishes.
 */
public interface ConsumeListener {

    /**
     * Callback that notifies when a consumption operation finishes.
     *
     * @param purchase The purchase that was (or was to be) consumed.
     * @param result   The result of the consumption operation.
     */
    public void onConsumeFinished(Purchase2 purchase, BillingResult result);
}
