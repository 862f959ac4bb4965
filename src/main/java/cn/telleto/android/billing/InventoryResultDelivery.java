/*
 * Carries one refresh outcome to the task's listener when the handler runs it; the listener is
 * called without a null check, so it must be set.
 */
package cn.telleto.android.billing;

class InventoryResultDelivery implements Runnable {
    final InventoryRefreshTask task;
    final BillingResult result;
    final Inventory inventory;

    InventoryResultDelivery(InventoryRefreshTask task, BillingResult result,
                                   Inventory inventory) {
        this.task = task;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        task.listener.onInventoryQueried(result, inventory);
    }
}
