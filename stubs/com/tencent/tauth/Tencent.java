// Stand-in for the Tencent QQ Open SDK's Tencent: QQ is not on this host, so shares fail and no session is ever made here.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class Tencent {
    private String accessToken;
    private long expiresTime;
    private String openId;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** The listener hears that the share failed. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError());
    }

    /** The listener hears that the share failed. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError());
    }

    /** login: QQ is not on this host, so the listener hears an error. */
    public void a(Activity activity, String scope, b_2 listener) {
        listener.a(new d_2());
    }

    /** getUserInfo: there is no session, so the listener hears an error. */
    public void b(b_2 listener) {
        listener.a(new d_2());
    }

    /** setAccessToken; expires is the expiry time in milliseconds. */
    public void a(String token, String expires) {
        this.accessToken = token;
        try {
            this.expiresTime = Long.parseLong(expires);
        } catch (NumberFormatException e) {
            this.expiresTime = 0L;
        }
    }

    /** setOpenId */
    public void a(String id) {
        this.openId = id;
    }

    /** isSessionValid: a token and an open id that have not expired. */
    public boolean c() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expiresTime;
    }

    /** getOpenId */
    public String g() {
        return openId;
    }
}
