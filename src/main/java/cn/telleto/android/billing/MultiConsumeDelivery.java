/*
 * Passes the task's whole purchase list and the matching results list, in the same order, to the
 * multi-consume listener.
 */
package cn.telleto.android.billing;

import java.util.List;

class MultiConsumeDelivery implements Runnable {

    final ConsumeTask task;
    final List results;

    MultiConsumeDelivery(ConsumeTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        task.multiListener.onMultiConsumeFinished(task.purchases, results);
    }

}
