package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/** Job 33: "forgot password" on the login screen opens the reset, which refuses a confirmation that differs. */
@RunWith(RobolectricTestRunner.class)
public class GetPwdActivityTest {

    @Test
    public void resetWithDifferentConfirmationIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_password).performClick();
        GetPwdActivity activity = Robolectric.buildActivity(GetPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.getpwd_phone_et)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.getpwd_code_et)).setText("1234");
        ((EditText) activity.findViewById(R.id.getpwd_password_et)).setText("abc123");
        ((EditText) activity.findViewById(R.id.getpwd_confirm_password_et)).setText("abc124");

        activity.findViewById(R.id.getpwd_submit).performClick();

        assertEquals(activity.getString(R.string.getpwd_comfirmpwd_error), ShadowToast.getTextOfLatestToast());
    }
}
