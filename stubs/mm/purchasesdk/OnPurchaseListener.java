// Stand-in for China Mobile MM purchase SDK's OnPurchaseListener.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onInitFinish(int code);

    void onQueryFinish(int code, HashMap result);

    void onBillingFinish(int code, HashMap result);

    void onUnsubscribeFinish(int code);

    void onBeforeApply();

    void onAfterApply();

    void onBeforeDownload();

    void onAfterDownload();
}
