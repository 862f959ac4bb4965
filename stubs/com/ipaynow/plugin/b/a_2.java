// Stand-in for the Ipaynow plugin (obfuscated as com.ipaynow.plugin.b.a_2): no payment can be made here, so no pay screen opens and no result comes.
package com.ipaynow.plugin.b;

import android.app.Activity;

public final class a_2 {
    private a_2() {
    }

    /** pay */
    public static void a(Activity activity, String payData) {
    }
}
