// Stand-in for NineOldAndroids' ViewHelper (obfuscated as com.c.c.a_2): runs on android.view.View.
package com.c.c;

import android.view.View;

public final class a_2 {
    private a_2() {
    }

    /** setAlpha */
    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
