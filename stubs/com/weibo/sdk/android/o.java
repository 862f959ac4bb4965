// Stand-in for Sina Weibo SDK 2.x's WeiboException (obfuscated as com.weibo.sdk.android.o).
package com.weibo.sdk.android;

public class o extends Exception {
    public o(String message) {
        super(message);
    }
}
