// Stand-in for Sina Weibo SDK 2.x's WeiboAuthListener (obfuscated as com.weibo.sdk.android.j).
package com.weibo.sdk.android;

import android.os.Bundle;

public interface j {
    /** onComplete */
    void a(Bundle values);

    /** onCancel */
    void a();

    /** onError */
    void a(n e);

    /** onWeiboException */
    void a(o e);
}
