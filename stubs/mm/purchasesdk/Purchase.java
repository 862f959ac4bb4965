// Stand-in for China Mobile MM purchase SDK's Purchase: there is no MM billing here, so set-up fails and nothing is ever bought.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
    /** Set-up failed: neither ready (100) nor awaiting authorisation (1201). */
    private static final int INIT_FAILED = 0;
    /** Billing failed, with no order. */
    private static final int BILL_FAILED = 1;

    private static Purchase instance;

    private Purchase() {
    }

    public static synchronized Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    /** The listener hears that set-up failed. */
    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_FAILED);
    }

    /** The listener hears that billing failed; there is no trade id. */
    public String order(Context context, String payCode, int count, String userData, boolean needInput,
            OnPurchaseListener listener) {
        listener.onBillingFinish(BILL_FAILED, null);
        return null;
    }
}
