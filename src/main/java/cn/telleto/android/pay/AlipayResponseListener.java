/*
 * Handles the type 17 order-creation reply for an Alipay payment started by PayManager.payAlipay.
 * It turns the reply data into signed pay info and starts an AlipayTaskRunner with an
 * AlipayHandler whose outcomes go to an AlipayEventListener. It then reports result 0 and clears
 * payRequest so another payment can start. A null info or an HTTP error reports 1 instead.
 */
package cn.telleto.android.pay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.telleto.android.payment.alipay.AlipayHandler;
import cn.telleto.android.payment.alipay.AlipayTaskRunner;

class AlipayResponseListener implements HttpCallback {
    final Activity activity;
    final PayManager manager;

    AlipayResponseListener(PayManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void OnHttpResponse(int type, HttpResult result) {
        // Replies of other types are ignored and leave payRequest untouched.
        if (type == 17) {
            Log.d(PayManager.className, "Alipay--->OnHttpResponse():" + result.data);
            String info = PayJsonParser.buildSignedPayData(String.valueOf(result.data));
            if (info == null) {
                this.manager.notifyResult(1);
                this.manager.payRequest = null;
                return;
            }
            try {
                AlipayTaskRunner taskRunner = new AlipayTaskRunner();
                AlipayHandler handler = new AlipayHandler();
                handler.setResultListener(new AlipayEventListener(this));
                Logger.log(PayManager.className, "info = " + info);
                // The value returned by startPay is only logged and does not affect the result
                // reported below.
                Logger.log("TAG", "alipay enable is " + taskRunner.startPay(info, handler, 1, this.activity));
            } catch (Exception e) {
                // A failure to start the payment only shows a toast; result 0 is still reported
                // afterwards.
                Toast.makeText(this.activity, R.string.remote_call_failed, 0).show();
            }
            this.manager.notifyResult(0);
            this.manager.payRequest = null;
        }
    }

    @Override
    public void OnHttpError(int type) {
        if (type == 17) {
            this.manager.notifyResult(1);
            this.manager.payRequest = null;
            Logger.log(PayManager.className, "sendAlipay()---->OnHttpError");
        }
    }
}
