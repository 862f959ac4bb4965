/*
 * Callback for the QQ SDK used in two modes chosen at construction. In login mode it reads
 * access_token, expires_in and openid from the JSON result, hands the token and an absolute expiry
 * time to the tencent object, stores them in userConfig and logs in with the openid. In user-info
 * mode it reads a nickname and completes login with it. Failures post message 6 in login mode and
 * 7 in user-info mode, matching LoginResultHandler's authorization and login-failure toasts.
 */
package cn.telleto.android.digitize.activity;

import org.json.JSONObject;

import com.tencent.tauth.b_2;
import com.tencent.tauth.d_2;

import cn.telleto.android.digitize.tools.Logger;

/** 腾讯登录监听器 */
class TencentLoginListener implements b_2 {

    public static final int TYPE_QQ_LOGIN = 1;

    public static final int TYPE_QQ_USER_INFO = 2;

    /**
     * Fixed at construction to TYPE_QQ_LOGIN or TYPE_QQ_USER_INFO; any other value makes both
     * result callbacks do nothing.
     */
    private int loginType;

    final LoginActivity activity;

    public TencentLoginListener(LoginActivity activity, int type) {
        this.activity = activity;
        this.loginType = type;
    }

    @Override
    public void a() {
        // nothing
    }

    @Override
    public void a(Object arg0) {
        if (loginType == TYPE_QQ_LOGIN) {
            try {
                // A result that is not a JSONObject throws ClassCastException and takes the catch
                // path to message 6.
                JSONObject resJson = (JSONObject) arg0;
                String token = "";
                String expires = "";
                String openId = "";
                // A key missing from the JSON leaves its value as the initial one instead of
                // throwing.
                if (resJson.has("access_token")) {
                    token = resJson.getString("access_token");
                }
                if (resJson.has("expires_in")) {
                    expires = resJson.getString("expires_in");
                }
                if (resJson.has("openid")) {
                    openId = resJson.getString("openid");
                }
                // expires_in is in seconds: with a current time of 1,000,000 ms and expires_in
                // 7200, the expiry is 1,000,000 + 7,200,000 = 8,200,000 ms. A value that is not a
                // number makes parseLong throw, which the catch turns into message 6.
                long validityTP = System.currentTimeMillis() + Long.parseLong(expires) * 1000L;
                this.activity.tencent.a(token, validityTP + "");
                this.activity.tencent.a(openId);
                // Credentials are saved and login proceeds only when tencent.c() returns true and
                // an openid was found; the expiry is saved as a string of milliseconds.
                if (this.activity.tencent.c() && openId != null && openId.length() > 0) {
                    this.activity.userConfig.setQqExpiresIn(validityTP + "");
                    this.activity.userConfig.setQqToken(token);
                    this.activity.userConfig.setQqOpenId(openId);
                    LoginActivity.loginWithUid(this.activity, openId);
                } else {
                    this.activity.handler.sendEmptyMessage(6);
                }
            } catch (Exception e) {
                this.activity.handler.sendEmptyMessage(6);
            }
        } else if (loginType == TYPE_QQ_USER_INFO) {
            try {
                JSONObject resJson = (JSONObject) arg0;
                int ret = resJson.getInt("");
                String nickname = "";
                if (resJson.has("nickname")) {
                    nickname = resJson.getString("nickname");
                }
                // A non-empty nickname is required; the id passed to completeLogin is tencent.g().
                if (ret == 0 && nickname != null && nickname.length() > 0) {
                    LoginActivity.completeLogin(this.activity, this.activity.loginPlatform, this.activity.tencent.g(),
                            nickname);
                } else {
                    this.activity.handler.sendEmptyMessage(7);
                }
            } catch (Exception e) {
                Logger.debug("", e);
                this.activity.handler.sendEmptyMessage(7);
            }
        }
    }

    @Override
    public void a(d_2 arg0) {
        if (loginType == TYPE_QQ_LOGIN) {
            this.activity.handler.sendEmptyMessage(6);
        } else if (loginType == TYPE_QQ_USER_INFO) {
            this.activity.handler.sendEmptyMessage(7);
        }
    }
}
