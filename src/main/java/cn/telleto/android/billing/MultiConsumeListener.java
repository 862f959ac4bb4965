package cn.telleto.android.billing;

import java.util.List;

/**
 * Listener that notifies when a consume operation completes.
 */
public interface MultiConsumeListener {

    /**
     * Called with the purchases that were to be consumed and one result per purchase.
     */
    public void onMultiConsumeFinished(List itemInfos, List results);
}
