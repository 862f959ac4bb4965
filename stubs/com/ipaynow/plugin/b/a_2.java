// Stand-in for the Ipaynow plugin (obfuscated as com.ipaynow.plugin.b.a_2): no payment can be made here, so its pay screen
// (PayCancelActivity) closes at once and answers "cancel" to the activity that started it.
package com.ipaynow.plugin.b;

import android.app.Activity;
import android.content.Intent;

public final class a_2 {
    private static final int PAY_REQUEST_CODE = 11;

    private a_2() {
    }

    /** pay: the result comes back to the activity's onActivityResult. */
    public static void a(Activity activity, String payData) {
        activity.startActivityForResult(new Intent(activity, PayCancelActivity.class), PAY_REQUEST_CODE);
    }
}
