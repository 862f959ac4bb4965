/*
 * Runs one blocking Alipay pay call off the calling thread and posts the outcome to a Handler as a
 * Message with the given what code. The result string goes in obj. If pay throws, the exception's
 * text is posted with the same what code instead, so the handler still gets a message when the
 * call fails.
 */
package cn.telleto.android.payment.alipay;

import android.os.Handler;
import android.os.Message;

class AlipayPayRunnable implements Runnable {
    final Handler handler;
    final int messageWhat;
    final AlipayTaskRunner owner;
    final String payOrder;

    AlipayPayRunnable(AlipayTaskRunner alipayTaskRunner, String str, int i, Handler handler) {
        this.owner = alipayTaskRunner;
        this.payOrder = str;
        this.messageWhat = i;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String payResult = this.owner.payTask.pay(this.payOrder);
            Message msg = new Message();
            msg.what = this.messageWhat;
            msg.obj = payResult;
            this.handler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
            Message msg2 = new Message();
            msg2.what = this.messageWhat;
            msg2.obj = ex.toString();
            this.handler.sendMessage(msg2);
        }
    }
}
