/*
 * Handles Renren session callbacks on the login screen: on a completed session it logs renren.b()
 * and renren.a(), and when both are true logs in through LoginActivity.loginWithUid with
 * renren.h() as the uid. An error or the other bundle callback posts message 6, and the
 * no-argument callback does nothing.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;

import com.renren.api.connect.android.b.a_2;
import com.renren.api.connect.android.view.k;

import cn.telleto.android.digitize.tools.Logger;

/** 人人登录验证监听器 */
class RenrenSessionListener implements k {

    final LoginActivity activity;

    RenrenSessionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle arg0) {
        Logger.info(LoginActivity.TAG,
                "mRenren.isAccessTokenValid() = " + this.activity.renren.b());
        Logger.info(LoginActivity.TAG, "mRenren.isSessionKeyValid() = " + this.activity.renren.a());
        // Both checks must pass; if either is false the user gets the authorization-failure toast
        // from message 6.
        if (this.activity.renren.b() && this.activity.renren.a()) {
            long uid = activity.renren.h();
            LoginActivity.loginWithUid(this.activity, uid + "");
        } else {
            this.activity.handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void a(a_2 arg0) {
        this.activity.handler.sendEmptyMessage(6);
    }

    @Override
    public void a() {
        // nothing
    }

    @Override
    public void b(Bundle arg0) {
        this.activity.handler.sendEmptyMessage(6);
    }

}
