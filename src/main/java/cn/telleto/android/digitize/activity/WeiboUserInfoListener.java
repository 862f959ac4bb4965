/*
 * Receives the Weibo user-info reply during login. A JSON body with a non-empty screen_name
 * completes login using the Sina open id saved in userConfig; an empty name, malformed JSON or an
 * IO error posts message 7. Parse failures and the o callback also call AccountInfo.logout before
 * posting.
 */
package cn.telleto.android.digitize.activity;

import java.io.IOException;

import org.json.JSONObject;

import com.weibo.sdk.android.net.g;
import com.weibo.sdk.android.o;

import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.tools.Logger;

/** 微博用户信息监听器 */
class WeiboUserInfoListener implements g {

    final LoginActivity activity;

    WeiboUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String arg0) {
        try {
            JSONObject json = new JSONObject(arg0);
            // A missing screen_name makes json.get throw and a non-string value fails the cast;
            // both end in the catch, which also logs out.
            String nickName = (String) json.get("screen_name");
            if (nickName != null && nickName.length() > 0) {
                LoginActivity.completeLogin(this.activity, this.activity.loginPlatform,
                        this.activity.userConfig.getSinaOpenId(), nickName);
            } else {
                this.activity.handler.sendEmptyMessage(7);
            }
        } catch (Exception e) {
            AccountInfo.logout(this.activity.getApplicationContext(), "");
            Logger.error("", e);
            this.activity.handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void a(o arg0) {
        AccountInfo.logout(this.activity.getApplicationContext(), "");
        this.activity.handler.sendEmptyMessage(7);
    }

    /**
     * An IO error posts the failure message without logging out, unlike the parse-failure and o
     * paths.
     */
    @Override
    public void a(IOException arg0) {
        this.activity.handler.sendEmptyMessage(7);
    }
}
