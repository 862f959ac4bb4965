/*
 * Sign-in callback for the share screen. On success it checks the returned token and user id,
 * saves them in appPrefs and posts the share. Every failure path sends message 1 to the activity
 * handler, which shows the oauth_fail toast.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.j;
import com.weibo.sdk.android.o;

class ShareWeiboAuthListener implements j {

    final ShareEditActivity activity;

    ShareWeiboAuthListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle values) {
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        String uid = values.getString("uid");

        b_2 accessToken = new b_2(token, expires_in);
        // A missing or empty uid fails even when the token check passes.
        if (accessToken.a() && uid != null && uid.length() > 0) {
            activity.appPrefs.setSinaToken(token);
            activity.appPrefs.setSinaExpiresIn(expires_in);
            activity.appPrefs.setSinaOpenId(uid);
            // All three values are saved before postToSinaWeibo runs.
            activity.postToSinaWeibo();
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }

    /**
     * This no-argument callback takes no action and sends no message.
     */
    @Override
    public void a() {
    }

    @Override
    public void a(com.weibo.sdk.android.n e) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void a(o e) {
        activity.handler.sendEmptyMessage(1);
    }

}
