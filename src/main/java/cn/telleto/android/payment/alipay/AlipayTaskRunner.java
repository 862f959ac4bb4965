/*
 * Starts an Alipay payment on a new thread. The PayTask is created on first use with the given
 * activity and reused afterwards. While isRunning is set, startPay returns false and starts
 * nothing.
 */
package cn.telleto.android.payment.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

public class AlipayTaskRunner {
    private boolean isRunning = false;
    PayTask payTask = null;

    public boolean startPay(String payOrder, Handler callbackHandler, int messageId, Activity activity) {
        if (this.isRunning) {
            return false;
        }
        this.isRunning = true;
        if (this.payTask == null) {
            this.payTask = new PayTask(activity);
        }
        new Thread(new AlipayPayRunnable(this, payOrder, messageId, callbackHandler)).start();
        return true;
    }
}
