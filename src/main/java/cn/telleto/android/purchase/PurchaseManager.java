/*
 * Drives one billing purchase through an external SDK and reports the outcome to a
 * PurchaseCallback. startPurchase stores the order details in fields and initializes the SDK with
 * this object as its listener. onInitFinish with code 100 posts a delayed message, and
 * PurchaseHandler then calls placeOrder. That method reads the stored fields to place the order.
 * Success codes in onBillingFinish post another message, and the handler then reports resultUrl.
 * Set the callback before startPurchase, because a null callback silently drops every outcome.
 */
package cn.telleto.android.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PurchaseManager implements OnPurchaseListener {
	public static final int MSG_INIT_DONE = 10000;
	public static final int MSG_BILLING_DONE = 10001;
	public static final int MSG_UNUSED = 10002;
	private static final int DELAY_MS = 50;
	PurchaseCallback callback;
	private String appId = null, appKey = null, payCode = null, extraInfo = null;
	private int quantity = 1;
	private static final String TAG = PurchaseManager.class.getSimpleName();
	private Purchase purchaseSdk = null;
	private String tradeId = null;
	String resultUrl = null;
	private Activity activity = null;
	/**
	 * A Handler built without a Looper binds to the thread that constructs this manager, and that
	 * thread must already have a Looper.
	 */
	private Handler handler = new PurchaseHandler(this);

	public void setCallback(PurchaseCallback cb) {
		this.callback = cb;
	}

	public void startPurchase(Activity activity, String appId, String appKey,
			String payCode, String resultUrl, int quantity, String extraInfo) {
		this.appId = appId;
		this.appKey = appKey;
		this.payCode = payCode;
		this.resultUrl = resultUrl;
		this.quantity = quantity;
		this.extraInfo = extraInfo;
		// The fields above are overwritten before this check. With an empty appId or appKey the
		// SDK is never touched and the callback gets onFailure.
		if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appKey)) {
			if (callback != null)
				callback.onFailure();
			return;
		}
		purchaseSdk = Purchase.getInstance();
		this.activity = activity;
		// Exceptions from either SDK call are only logged, so the callback hears nothing from this
		// path.
		try {
			purchaseSdk.setAppInfo(appId, appKey);
		} catch (Exception e) {
			Logger.d(TAG, e.toString());
		}
		try {
			purchaseSdk.init(activity, this); // 初始化SDK

		} catch (Exception e) {
			Logger.d(TAG, e.toString());
		}
		return;
	}

	public void placeOrder() {
		if (!StringUtils.isEmpty(payCode)) {
			// Only the first call with a null tradeId places an order. Once order returns
			// non-null, later calls report error code 5, and nothing here clears tradeId.
			if (tradeId == null) {
				tradeId = purchaseSdk.order(activity, payCode, quantity,
						extraInfo, true, this);
			} else {
				// an order was already placed
				if (callback != null) {
					callback.onErrorCode(5);
				}
			}
		} else {
			if (callback != null)
				callback.onFailure();
		}
		Logger.d(TAG, " tradeid = " + tradeId + " payCode = " + payCode);
	}

	@Override
	public void onInitFinish(int code) {
		Logger.d(TAG, "onInitFinish  code: " + code);
		// Code 100 goes to placeOrder after DELAY_MS (50 ms) via the handler, 1201 asks for
		// authorization, and any other code, for example 0, is reported as error 4.
		if (code == 100) {
			Message msg = new Message();
			msg.what = MSG_INIT_DONE;
			handler.sendMessageDelayed(msg, DELAY_MS);
		} else if (code == 1201) {
			if (callback != null)
				callback.onAuthRequired();
		} else {
			if (callback != null)
				callback.onErrorCode(4);
		}
	}

	@Override
	public void onQueryFinish(int code, HashMap result) {
		Logger.d(TAG, "onQueryFinish, code = " + code);

	}

	@Override
	public void onBillingFinish(int code, HashMap result) {
		String tradeID = null;
		// For codes 102, 104 or 1001, the success message is sent only when result is non-null. A
		// null result on these codes reports nothing, and the TradeID read here is only logged.
		if (code == 102 || code == 104 || code == 1001) {
			if (result != null) {
				tradeID = ((String) result.get("TradeID"));
				handler.obtainMessage(MSG_BILLING_DONE).sendToTarget();
			}
		} else if (code == 401) {
			if (callback != null)
				callback.onAuthRequired();
		} else {
			if (callback != null) {
				callback.onFailure();
			}
		}
		Logger.d(TAG, "billing finish, code = " + code + " tradeID = " + tradeID);

	}

	@Override
	public void onUnsubscribeFinish(int code) {
		Logger.d(TAG, "onUnsubscribeFinish");

	}

	/**
	 * This and the remaining listener hooks only log.
	 */
	@Override
	public void onBeforeApply() {
		Logger.d(TAG, "onBeforeApply");

	}

	@Override
	public void onAfterApply() {
		Logger.d(TAG, "onAfterApply");

	}

	@Override
	public void onBeforeDownload() {
		Logger.d(TAG, "onBeforeDownload");

	}

	@Override
	public void onAfterDownload() {
		Logger.d(TAG, "onAfterDownload");

	}
}
