// Stand-in for Sina Weibo SDK 2.x's WeiboDialogError (obfuscated as com.weibo.sdk.android.n).
package com.weibo.sdk.android;

public class n extends Throwable {
}
