package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginWithoutAccountIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account_et)).setText("");
        ((EditText) activity.findViewById(R.id.login_password_et)).setText("abc123");

        activity.findViewById(R.id.login_btn).performClick();

        assertEquals(activity.getString(R.string.scr_login_input_account), ShadowToast.getTextOfLatestToast());
    }
}
