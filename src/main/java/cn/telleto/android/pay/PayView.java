/*
 * Callbacks a pay flow uses to report progress and results: numeric codes, a data or message
 * string, and plain start, finish, cancel, retry and verify events.
 */
package cn.telleto.android.pay;

public interface PayView {
    void onPayCancel();

    void onPayCode(int i);

    void onPayData(String str);

    void onPayError(int i);

    void onPayFinish();

    void onPayMessage(String str);

    void onPayRetry();

    void onPayStart();

    void onPayVerify();
}
