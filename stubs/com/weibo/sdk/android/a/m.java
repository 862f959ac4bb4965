// Stand-in for Sina Weibo SDK 2.x's UsersAPI (obfuscated as com.weibo.sdk.android.a.m): no user can be looked up here, so every request fails.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.net.g;
import com.weibo.sdk.android.o;

public class m {
    public m(b_2 accessToken) {
    }

    /** show: the listener hears a failure. */
    public void a(long uid, g listener) {
        listener.a(new o("Weibo user lookup is not available"));
    }
}
