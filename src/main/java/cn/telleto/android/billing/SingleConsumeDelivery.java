package cn.telleto.android.billing;

import java.util.List;

/**
 * Reports only the first purchase and its result to the single listener; with an empty purchase
 * list, get(0) throws IndexOutOfBoundsException.
 */
class SingleConsumeDelivery implements Runnable {

    final ConsumeTask task;
    final List results;

    SingleConsumeDelivery(ConsumeTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        task.singleListener.onConsumeFinished((Purchase2) task.purchases.get(0),
                (BillingResult) results.get(0));
    }

}
