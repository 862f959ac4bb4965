/*
 * Handler bound to the thread that created it, turning messages posted by the SMS countdown and
 * third-party login listeners into UI changes: countdown text on the code button for 5, or a toast
 * for authorization failure (6) or login failure (7).
 */
package cn.telleto.android.digitize.activity;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class LoginResultHandler extends Handler {

    final LoginActivity activity;

    LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5: // 倒计时
                this.activity.getCodeBtn.setText((String) msg.obj);
                // arg1 of -1 disables the button while counting down and 1 re-enables it; any
                // other value keeps its current clickability.
                if (msg.arg1 == -1) {
                    this.activity.getCodeBtn.setClickable(false);
                } else if (msg.arg1 == 1) {
                    this.activity.getCodeBtn.setClickable(true);
                }
                break;

            case 6: // OAuth验证错误
                DialogUtil.getInstance().showToastResource(this.activity, R.string.oauth_fail, 1000);
                break;

            case 7: // OAuth登录错误
                // Only the login-failure case hides the loading indicator; the
                // authorization-failure case shows its toast and leaves loading as it is.
                this.activity.hideLoading();
                DialogUtil.getInstance().showToastResource(this.activity, R.string.other_login_fail, 1000);
                break;
        }
    }
}
