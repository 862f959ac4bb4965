// Stand-in for the UnionPay plugin's UPPayAssistEx (obfuscated as com.unionpay.a_2): starts the given pay screen, which answers "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public final class a_2 {
    private static final int PAY_REQUEST_CODE = 10;

    private a_2() {
    }

    /** startPayByJAR: the result comes back to the activity's onActivityResult. */
    public static int a(Activity activity, Class<?> payActivity, String spId, String sysProvider, String orderInfo,
            String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity), PAY_REQUEST_CODE);
        return 0;
    }
}
