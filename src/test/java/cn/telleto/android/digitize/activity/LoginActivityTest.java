package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.dao.LocalDao;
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

    @Test
    public void loginWithoutServerLeavesUserLoggedOut() throws Exception {
        LookupFixture.tables();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account_et)).setText("reader");
        ((EditText) activity.findViewById(R.id.login_password_et)).setText("abc123");

        activity.findViewById(R.id.login_btn).performClick();
        LookupFixture.await(() -> !activity.isLoadingShown());

        assertEquals(activity.getString(R.string.net_requesting_error), ShadowToast.getTextOfLatestToast());
        assertNull(LocalDao.getUserInfo());
        assertFalse(activity.isFinishing());
    }
}
