package cn.telleto.android.payment.wechat;

/**
 * Callback when WeChat pay is successful or failed.
 */
public interface WeChatCallback {
    /**
     * @param orderId the id of the paid order.
     */
    void onPaySuccess(String orderId);

    void onPayError(int errorCode);
}
