// Stand-in for the Alipay SDK's PayTask: no payment can be made here, so every payment answers "cancelled" (status 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers in the SDK's result format, with the cancelled status. */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
