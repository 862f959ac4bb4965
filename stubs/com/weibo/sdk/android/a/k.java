// Stand-in for Sina Weibo SDK 2.x's StatusesAPI (obfuscated as com.weibo.sdk.android.a.k): nothing can be posted here, so every post fails.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.net.g;
import com.weibo.sdk.android.o;

public class k {
    public k(b_2 accessToken) {
    }

    /** update: the listener hears a failure. */
    public void a(String content, String lat, String lon, g listener) {
        listener.a(new o("Weibo posting is not available"));
    }

    /** upload: the listener hears a failure. */
    public void a(String content, String file, String lat, String lon, g listener) {
        listener.a(new o("Weibo posting is not available"));
    }
}
