/*
 * Turns the result string of an Alipay pay run, delivered as a Message with what 1, into calls on
 * an AlipayResultListener. It cuts the resultStatus code and the out_trade_no value out of the
 * string. It then asks AlipayResultChecker for a check result and picks the listener call from
 * both. Parse and listener failures are caught and printed, so a string that fails to parse
 * produces no callback. Messages with any other what value are only passed to the base Handler.
 */
package cn.telleto.android.payment.alipay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class AlipayHandler extends Handler {
    private static final String TAG = "AlipayHandler";
    /**
     * Must be set before a result arrives. If it is still null, the listener call throws and is
     * caught.
     */
    private AlipayResultListener resultListener = null;

    public void setResultListener(AlipayResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        String payResult;
        String tradeNo;
        try {
            payResult = (String) msg.obj;
            Log.d(TAG, "strRet:" + payResult);
            switch (msg.what) {
                case 1:
                    Log.d(TAG, "Alixid.RQF_PAY");
                    try {
                        int iTmp = payResult.indexOf("resultStatus=");
                        // Takes the text between "resultStatus={" and "};memo=", so
                        // resultStatus={9000};memo=... gives 9000. The brace must directly follow
                        // the equals sign for the offsets to line up.
                        String tradeStatus = payResult.substring("resultStatus={".length() + iTmp, payResult.indexOf("};memo="));
                        int iTmp2 = payResult.indexOf("out_trade_no=\"");
                        int iTmp1 = "out_trade_no=\"".length() + iTmp2;
                        // tradeNo is the text between out_trade_no=" and the quote before
                        // &subject. It stays null when &subject is absent.
                        int iTmp3 = payResult.indexOf("\"&subject");
                        if (iTmp1 == -1 || iTmp3 == -1) {
                            tradeNo = null;
                        } else {
                            tradeNo = payResult.substring(iTmp1, iTmp3);
                        }
                        Log.d(TAG, "tradeStatus = " + tradeStatus);
                        Log.d(TAG, "tradeNo = " + tradeNo);
                        int ret = new AlipayResultChecker(payResult).check();
                        // Check result 1, equal to STATUS_VERIFYING, reports a verify failure.
                        // Result 2, equal to STATUS_DONE, reports success only for status 9000.
                        // Any other check result maps 6001 to cancel and 4000 to failure. Every
                        // other combination calls nothing.
                        if (ret == 1) {
                            this.resultListener.onVerifyFailed();
                            break;
                        }
                        if (ret == 2) {
                            if (tradeStatus.equals("9000")) {
                                this.resultListener.onPaySuccess(tradeNo);
                            }
                        } else if (tradeStatus.equals("6001")) {
                            this.resultListener.onPayCancel();
                        } else if (tradeStatus.equals("4000")) {
                            this.resultListener.onPayFailed();
                        }
                        break;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        break;
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}
