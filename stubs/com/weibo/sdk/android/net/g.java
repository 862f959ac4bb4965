// Stand-in for Sina Weibo SDK 2.x's RequestListener (obfuscated as com.weibo.sdk.android.net.g).
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.o;

import java.io.IOException;

public interface g {
    /** onComplete */
    void a(String response);

    /** onError */
    void a(o e);

    /** onIOException */
    void a(IOException e);
}
