package cn.telleto.android.billing;

import cn.telleto.android.digitize.tools.Logger;

import java.util.List;

/**
 * The app's helper around the Google Play in-app billing service. That service and its binding
 * interface are not part of this build, so setup reports billing unavailable and every store
 * call fails with that result: nothing is bought or consumed through it.
 */
public class BillingHelper {
    private static final String TAG = BillingHelper.class.getSimpleName();

    public void startSetup(ResultListener listener) {
        listener.onResult(unavailable());
    }

    Inventory queryInventory(boolean querySkuDetails, List moreSkus) throws BillingException {
        throw new BillingException(unavailable());
    }

    void consume(Purchase2 purchase) throws BillingException {
        throw new BillingException(unavailable());
    }

    void endAsyncOperation() {
        // no store connection is held between operations, so there is nothing to release
        Logger.debug(TAG, "Ending async operation");
    }

    private static BillingResult unavailable() {
        return new BillingResult(BillingResult.BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    }
}
