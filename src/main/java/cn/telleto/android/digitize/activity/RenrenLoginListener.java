/*
 * Callback for a Renren user-info request during login: a non-empty name from the first entry of
 * the response completes login through LoginActivity.completeLogin, with renren.h() as the id.
 * Every other outcome posts message 7 to the login handler and calls renren.c with the activity.
 */
package cn.telleto.android.digitize.activity;

import com.renren.api.connect.android.b.b_2;
import com.renren.api.connect.android.d.i;

/** 人人登录监听器 */
class RenrenLoginListener extends com.renren.api.connect.android.common.a_2<i> {

    final LoginActivity activity;

    RenrenLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i response) {
        String nickName = ((com.renren.api.connect.android.d.a_2) response.a().get(0)).b();
        if (nickName != null && nickName.length() > 0) {
            LoginActivity.completeLogin(this.activity, activity.loginPlatform, activity.renren.h() + "", nickName);
        } else {
            this.activity.handler.sendEmptyMessage(7);
            this.activity.renren.c(this.activity);
        }
    }

    /**
     * The two remaining callbacks handle the library's error and exception cases the same way as
     * an empty name.
     */
    @Override
    public void a(b_2 arg0) {
        this.activity.handler.sendEmptyMessage(7);
        this.activity.renren.c(this.activity);
    }

    @Override
    public void a(Throwable arg0) {
        this.activity.handler.sendEmptyMessage(7);
        this.activity.renren.c(this.activity);
    }
}
