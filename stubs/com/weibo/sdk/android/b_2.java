// Stand-in for Sina Weibo SDK 2.x's Oauth2AccessToken (obfuscated as com.weibo.sdk.android.b_2): a token and when it expires.
package com.weibo.sdk.android;

import android.text.TextUtils;

public class b_2 {
    private final String token;
    private long expiresTime = 0L;

    /** expiresIn is in seconds from now; "0" or none means it does not expire. */
    public b_2(String token, String expiresIn) {
        this.token = token;
        if (expiresIn != null && !expiresIn.equals("0")) {
            try {
                this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
            } catch (NumberFormatException e) {
                this.expiresTime = -1L;
            }
        }
    }

    /** isSessionValid: a token that has not expired. */
    public boolean a() {
        return !TextUtils.isEmpty(token) && (expiresTime == 0L || System.currentTimeMillis() < expiresTime);
    }
}
