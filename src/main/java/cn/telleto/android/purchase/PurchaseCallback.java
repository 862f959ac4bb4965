/*
 * Receives purchase outcomes as failure, numeric error code, result string or authorization
 * request.
 */
package cn.telleto.android.purchase;

public interface PurchaseCallback {

	void onFailure();

	void onErrorCode(int code);

	void onResult(String string);

	void onAuthRequired();
}
