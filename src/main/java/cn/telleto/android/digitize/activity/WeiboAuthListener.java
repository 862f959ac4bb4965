/*
 * Weibo authorization callback for the login screen: on success it wraps the returned access_token
 * and expires_in in a b_2 stored on the activity, and when weiboAccessToken.a() is true and a uid
 * came back it saves the three values to userConfig and logs in with the uid. Both error callbacks
 * and a failed check post message 6.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.j;
import com.weibo.sdk.android.n;
import com.weibo.sdk.android.o;

/** 微博登录监听器 */
class WeiboAuthListener implements j {

    final LoginActivity activity;

    WeiboAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // 暂时没有处理
    }

    @Override
    public void a(Bundle arg0) {
        String token = arg0.getString("access_token");
        String expires = arg0.getString("expires_in");
        String uid = arg0.getString("uid");

        // The token object is stored on the activity before the check, so it stays set even when
        // login does not proceed.
        this.activity.weiboAccessToken = new b_2(token, expires);
        if (this.activity.weiboAccessToken.a() && uid != null && uid.length() > 0) {
            this.activity.userConfig.setSinaExpiresIn(expires);
            this.activity.userConfig.setSinaToken(token);
            this.activity.userConfig.setSinaOpenId(uid);
            LoginActivity.loginWithUid(this.activity, uid);
        } else {
            this.activity.handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void a(n arg0) {
        this.activity.handler.sendEmptyMessage(6);
    }

    @Override
    public void a(o arg0) {
        this.activity.handler.sendEmptyMessage(6);
    }
}
