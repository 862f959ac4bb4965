// Stand-in for Sina Weibo SDK 2.x's Weibo (obfuscated as com.weibo.sdk.android.h): sign-in cannot be done here, so it always fails.
package com.weibo.sdk.android;

import android.content.Context;

public class h {
    private h() {
    }

    /** getInstance */
    public static h a(String appKey, String redirectUrl) {
        return new h();
    }

    /** authorize: there is no Weibo sign-in on this host, so the listener hears a failure. */
    public void a(Context context, j listener) {
        listener.a(new o("Weibo sign-in is not available"));
    }
}
