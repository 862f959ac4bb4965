/*
 * Drives one payment for an order id. pay() picks a channel from the KeyValue params and sends an
 * order-creation request (type 17); a per-channel response listener then starts that channel's
 * SDK. SDK events return through event listeners that call the PayView and, on success, queryOrder
 * (type 18) to confirm the order. payRequest and queryRequest act as single-flight guards: each
 * starter returns early while its field is set. The listeners reset payRequest when a reply is
 * handled, and release() clears both. setPayParams must come before pay, and setListener before
 * any reply, because dispatchResult calls the listener directly.
 */
package cn.telleto.android.pay;

import android.app.Activity;
import android.content.Intent;

import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.model2.KeyValue;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.billing.GooglePayHandler;
import cn.telleto.android.payment.ipaynow.IpaynowPayment;
import cn.telleto.android.payment.unionpay.UnionPayPayment;
import cn.telleto.android.payment.wechat.WeChatPayment;
import cn.telleto.android.purchase.PurchaseManager;

public class PayManager {
    public static final String ALIPAY = "alipay";
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final String GOOGLE_PLAY = "googleplay";
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final String UNION_PAY = "upay";
    public static final String WX_PAY = "wxpay";
    public static final String YD_PAY = "ydpay";
    /**
     * Used as the log tag by this class's response listeners.
     */
    static final String className = PayManager.class.getSimpleName();
    PayView listener;
    /**
     * The key selects the channel and the value selects the route; pay() reads both, so this must
     * be set first.
     */
    private KeyValue payParams = null;
    private String orderId = null;
    /**
     * Handler fields are created in pay() for the chosen channel only and otherwise stay null;
     * onActivityResult routes by which one is non-null.
     */
    UnionPayPayment unionPayHandler = null;
    PurchaseManager ydPayHandler = null;
    GooglePayHandler googlePayHandler = null;
    WeChatPayment wxPayHandler = null;
    IpaynowPayment thirdPartyPayHandler = null;
    /**
     * Set while the order-creation request is in flight; every pay method returns early while it
     * is non-null, and the response listeners set it back to null.
     */
    HttpRequestTask payRequest = null;
    /**
     * Set by queryOrder and cleared by release(); while it is set, further queryOrder calls do
     * nothing.
     */
    HttpRequestTask queryRequest = null;

    public PayManager(String orderId) {
        this.orderId = orderId;
    }

    public PayManager setPayParams(KeyValue params) {
        this.payParams = params;
        return this;
    }

    public void setListener(PayView listener) {
        this.listener = listener;
    }

    public void pay(Activity activity) {
        Logger.log("TAG", "startPay");
        // Value "0" routes by key to a built-in channel, value "1" uses IpaynowPayment whatever
        // the key is, and any other value does nothing. Keys match ignoring case except WX_PAY,
        // which must match exactly; for example, key "WXPAY" with value "0" starts nothing.
        if ("0".equals(this.payParams.getValue())) {
            if ("alipay".equalsIgnoreCase(this.payParams.getKey())) {
                payAlipay(activity);
            } else if (UNION_PAY.equalsIgnoreCase(this.payParams.getKey())) {
                this.unionPayHandler = new UnionPayPayment();
                payUnion(activity);
            } else if (YD_PAY.equalsIgnoreCase(this.payParams.getKey())) {
                this.ydPayHandler = new PurchaseManager();
                payYdPay(activity);
            } else if (GOOGLE_PLAY.equalsIgnoreCase(this.payParams.getKey())) {
                // Only the Google handler takes the activity and order id at construction; the
                // other handlers get them later from their response listeners.
                this.googlePayHandler = new GooglePayHandler(activity, this.orderId);
                payGooglePay(activity);
            } else if (WX_PAY.equals(this.payParams.getKey())) {
                this.wxPayHandler = new WeChatPayment();
                payWxPay(activity);
            }
        } else if ("1".equals(this.payParams.getValue())) {
            this.thirdPartyPayHandler = new IpaynowPayment();
            payThirdParty(activity);
        }
    }

    public void cancelWxPay() {
        if (this.wxPayHandler != null) {
            // Forwards to the WeChat handler's onResume when a WeChat payment was started;
            // otherwise does nothing.
            this.wxPayHandler.onResume();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is never handled, and handlers are tried in the fixed order union, Google,
        // third party, with only the first non-null one receiving the intent. For example, after a
        // union payment on this manager, the Google handler is never reached.
        if (data != null) {
            if (this.unionPayHandler != null) {
                this.unionPayHandler.handleResult(data);
                return true;
            } else if (this.googlePayHandler != null) {
                this.googlePayHandler.onActivityResult(requestCode, resultCode, data);
                return true;
            } else if (this.thirdPartyPayHandler != null) {
                this.thirdPartyPayHandler.handleResult(data);
                return true;
            }
        }
        return false;
    }

    public void release() {
        // Cancels both in-flight requests and nulls them, so a later pay or queryOrder on this
        // manager can start again.
        if (this.payRequest != null) {
            this.payRequest.cancelRequest();
            this.payRequest = null;
        }
        if (this.queryRequest != null) {
            this.queryRequest.cancelRequest();
            this.queryRequest = null;
        }
    }

    private void payAlipay(Activity activity) {
        if (this.payRequest == null) {
            if (this.listener != null) {
                this.listener.onPayStart();
            }
            this.payRequest = new HttpRequestTask(17, null, new AlipayResponseListener(this, activity));
            this.payRequest.start(DictUrls.buildOrderListUrl(this.orderId, this.payParams, true));
        }
    }

    private void payUnion(Activity activity) {
        if (this.payRequest == null) {
            if (this.listener != null) {
                this.listener.onPayStart();
            }
            this.payRequest = new HttpRequestTask(17, null, new UnionPayResponseListener(this, activity));
            this.payRequest.start(DictUrls.buildOrderListUrl(this.orderId, this.payParams, true));
        }
    }

    private void payYdPay(Activity activity) {
        if (this.payRequest == null) {
            if (this.listener != null) {
                this.listener.onPayStart();
            }
            this.payRequest = new HttpRequestTask(17, null, new YdPayResponseListener(this, activity));
            this.payRequest.start(DictUrls.buildOrderListUrl(this.orderId, this.payParams, true));
        }
    }

    private void payGooglePay(Activity activity) {
        if (this.payRequest == null) {
            if (this.listener != null) {
                this.listener.onPayStart();
            }
            // The event listener is attached before the order request, so the handler already has
            // it when GooglePayResponseListener calls start.
            this.googlePayHandler.setListener(new GooglePayEventListener(this));
            this.payRequest = new HttpRequestTask(17, null, new GooglePayResponseListener(this));
            // Google Play is the only route that builds its order URL with false; every other
            // route passes true.
            String url = DictUrls.buildOrderListUrl(this.orderId, this.payParams, false);
            this.payRequest.start(url);
        }
    }

    private void payWxPay(Activity activity) {
        if (this.payRequest == null) {
            if (this.listener != null) {
                this.listener.onPayStart();
            }
            // The WeChat callback is attached before the request so that the SDK's results reach
            // PayCallbackAdapter.
            this.wxPayHandler.setCallback(new PayCallbackAdapter(this));
            this.payRequest = new HttpRequestTask(17, null, new WeixinPayResponseHandler(this, activity));
            this.payRequest.start(DictUrls.buildOrderListUrl(this.orderId, this.payParams, true));
        }
    }

    private void payThirdParty(Activity activity) {
        if (this.payRequest == null) {
            if (this.listener != null) {
                this.listener.onPayStart();
            }
            // The third-party route replies through UnionPayResponseHandler, a separate class from
            // UnionPayResponseListener.
            this.payRequest = new HttpRequestTask(17, null, new UnionPayResponseHandler(this, activity));
            this.payRequest.start(DictUrls.buildOrderListUrl(this.orderId, this.payParams, true));
        }
    }

    public void queryOrder(String transId) {
        if (this.queryRequest == null) {
            // The order id goes in as the request parameter with an empty URL string, and transId
            // is handed to ConfirmPayResponseHandler for the reply.
            this.queryRequest = new HttpRequestTask(18, new String[]{this.orderId}, new ConfirmPayResponseHandler(this, transId));
            this.queryRequest.start("");
        }
    }

    void notifyResult(int result) {
        dispatchResult(result, null);
    }

    final void dispatchResult(int result, String content) {
        // 0 calls onPayCancel, 1 calls onPayCode(1), and any other value is ignored.
        switch (result) {
            case 0:
                this.listener.onPayCancel();
                return;
            case 1:
                this.listener.onPayCode(1);
                return;
            default:
                return;
        }
    }
}
