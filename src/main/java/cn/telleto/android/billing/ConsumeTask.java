/*
 * Consumes a list of purchases one at a time through BillingHelper and collects one BillingResult
 * per purchase. It then posts the results to the handler's thread through SingleConsumeDelivery,
 * MultiConsumeDelivery, or both, depending on which listeners are set.
 */
package cn.telleto.android.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

class ConsumeTask implements Runnable {

    final BillingHelper billingHelper;
    final List purchases;
    final ConsumeListener singleListener;
    final Handler handler;
    final MultiConsumeListener multiListener;

    ConsumeTask(BillingHelper billingHelper, List purchases, ConsumeListener singleListener,
                Handler handler, MultiConsumeListener multiListener) {
        this.billingHelper = billingHelper;
        this.purchases = purchases;
        this.singleListener = singleListener;
        this.handler = handler;
        this.multiListener = multiListener;
    }

    @Override
    public void run() {
        // Results are added in the same order as purchases, so index i of results belongs to
        // purchase i. A BillingException on one purchase records its result and the loop goes on
        // to the next.
        List results = new ArrayList();
        for (Purchase2 purchase2 : (List<Purchase2>) purchases) {
            try {
                billingHelper.consume(purchase2);
                results.add(new BillingResult(0, "Successful consume of sku " + purchase2.getProductId()));
            }
            catch (BillingException ex) {
                results.add(ex.getResult());
            }
        }
        // Called once after every consume has run, and before either delivery is posted.
        billingHelper.endAsyncOperation();

        if (singleListener != null) {
            handler.post(new SingleConsumeDelivery(this, results));
        }
        if (multiListener != null) {
            handler.post(new MultiConsumeDelivery(this, results));
        }
    }

}
