package cn.telleto.android.billing;

import android.app.Activity;
import android.content.Intent;

import cn.telleto.android.digitize.tools.Logger;

/**
 * Pays one order through Google Play billing. Billing is unavailable in this build (see
 * BillingHelper), so a started payment always ends with the "service unavailable" code and the
 * order stays unpaid.
 */
public class GooglePayHandler implements ResultListener {
    private static final String TAG = GooglePayHandler.class.getSimpleName();
    /** Pay code for a payment service that cannot be used. */
    private static final int SERVICE_UNAVAILABLE = 4;

    private final String orderId;
    private GooglePayListener listener = null;
    private BillingHelper billingHelper = null;

    public GooglePayHandler(Activity activity, String orderId) {
        this.orderId = orderId;
    }

    public void setListener(GooglePayListener listener) {
        this.listener = listener;
    }

    /**
     * Sets billing up for the product; the key and product come from the order request.
     */
    public void start(String publicKey, String productId) {
        Logger.info(TAG, "start " + productId + " for order " + orderId);
        billingHelper = new BillingHelper();
        billingHelper.startSetup(this);
    }

    @Override
    public void onResult(BillingResult result) {
        // setup never succeeds here: the payment ends with pay code 4 (service not available)
        Logger.info(TAG, String.valueOf(result));
        if (listener != null) {
            listener.onProgress(SERVICE_UNAVAILABLE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no purchase screen is started here, so no answer is ours
        Logger.debug(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void close() {
        billingHelper = null;
    }
}
