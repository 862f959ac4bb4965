/*
 * Queries the inventory through BillingHelper and posts the outcome to the handler's thread as an
 * InventoryResultDelivery, which hands it to the listener.
 */
package cn.telleto.android.billing;

import android.os.Handler;

import java.util.List;

class InventoryRefreshTask implements Runnable {

    final BillingHelper billingHelper;
    final boolean querySkuDetails;
    final List moreSkus;
    final Handler handler;
    final InventoryListener listener;

    InventoryRefreshTask(BillingHelper billingHelper, boolean querySkuDetails,
                      List moreSkus, Handler handler, InventoryListener listener) {
        this.billingHelper = billingHelper;
        this.querySkuDetails = querySkuDetails;
        this.moreSkus = moreSkus;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Starts as a success result with code 0. A BillingException replaces it with the
        // exception's result and leaves inventory null, so the listener then gets a failure result
        // and no inventory.
        BillingResult result = new BillingResult(0, "Inventory refresh successful.");
        Inventory inventory = null;
        try {
            inventory = billingHelper.queryInventory(querySkuDetails, moreSkus);
        }
        catch (BillingException ex) {
            result = ex.getResult();
        }
        billingHelper.endAsyncOperation();
        handler.post(new InventoryResultDelivery(this, result, inventory));

    }
}
