package cn.telleto.android.billing;

/**
 * Callback that notifies when a query operation for inventory has finished.
 */

public interface InventoryListener {
    void onInventoryQueried(BillingResult result, Inventory inv);
}
