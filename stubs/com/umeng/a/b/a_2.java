// Stand-in for Umeng analytics' MobclickAgent (obfuscated as com.umeng.a.b.a_2): nothing is reported.
package com.umeng.a.b;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    /** onResume */
    public static void b(Context context) {
    }

    /** onPause */
    public static void a(Context context) {
    }

    /** update of the online settings */
    public static void g(Context context) {
    }

    /** onEvent */
    public static void c(Context context, String eventId) {
    }

    /** onPageStart */
    public static void a(String pageName) {
    }

    /** onPageEnd */
    public static void b(String pageName) {
    }

    /** pay event */
    public static void a(double money, String item, int number, double price, int source) {
    }
}
