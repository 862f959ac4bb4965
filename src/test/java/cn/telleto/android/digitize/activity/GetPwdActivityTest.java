/*
 * Signs up an account with a mobile number and clears the local login. It then goes from the login
 * screen to GetPwdActivity, requests and enters the SMS code and submits a new password. Last, it
 * logs in on the same login activity with the new password.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import dictserver.Passport;

/**
 * "forgot password" on the login screen resets the password of an account with a mobile,
 * with the SMS code the server's sign-in stand-in sends, and the new password then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class GetPwdActivityTest {

    @Test
    public void resetByMobileCodeSucceedsAndTheNewPasswordLogsIn() throws Exception {
        AccountFixture.signUp("13800138002", "Cy", "abc123");
        // Clearing the local user info logs the device out, while the account stays on the server.
        LocalDao.deleteUserInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_password).performClick();
        GetPwdActivity reset = Robolectric.buildActivity(GetPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        AccountFixture.type(reset, R.id.getpwd_phone_et, "13800138002");
        reset.findViewById(R.id.getpwd_get_code_btn).performClick();
        // The code is sent asynchronously, so the test polls the server for the code it issued and
        // then types that code.
        LookupFixture.await(() -> Passport.lastCode("13800138002") != null);
        AccountFixture.type(reset, R.id.getpwd_code_et, Passport.lastCode("13800138002"));
        AccountFixture.type(reset, R.id.getpwd_password_et, "new123");
        AccountFixture.type(reset, R.id.getpwd_confirm_password_et, "new123");

        reset.findViewById(R.id.getpwd_submit).performClick();
        LookupFixture.await(() -> !reset.isLoadingShown());
        // Success is shown as a dialog rather than a toast, so its content text is read.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(reset.getString(R.string.getpwd_succ),
                ((TextView) done.findViewById(R.id.dialog_content_text)).getText().toString());

        // The login activity built earlier is still alive, so it is reused for the new password.
        AccountFixture.type(login, R.id.login_account_et, "13800138002");
        AccountFixture.type(login, R.id.login_password_et, "new123");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes on success, and the stored user name then comes from the
        // server's account.
        LookupFixture.await(login::isFinishing);
        assertEquals("Cy", LocalDao.getUserInfo().userName);
    }
}
