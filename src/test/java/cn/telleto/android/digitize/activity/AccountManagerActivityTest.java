package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Job 34: the account screen of a logged-in user opens the password change, which fails with no
 * server, and the phone binding, which asks no code for a wrong number; without an account the
 * screen says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    @Before
    public void setUp() {
        LookupFixture.tables();
    }

    @Test
    public void passwordChangeFromAccountScreenFailsWithoutServer() throws Exception {
        AccountManagerActivity account = loggedIn();
        assertEquals("reader", ((TextView) account.findViewById(R.id.account_user_name)).getText().toString());

        account.findViewById(R.id.account_modify_password).performClick();
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.current_password_et)).setText("old123");
        ((EditText) activity.findViewById(R.id.new_password_et)).setText("new123");
        ((EditText) activity.findViewById(R.id.confirm_password_et)).setText("new123");
        activity.findViewById(R.id.submit).performClick();
        LookupFixture.await(() -> !activity.isLoadingShown());

        assertEquals(activity.getString(R.string.net_requesting_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneBindingAsksNoCodeForAWrongNumber() {
        AccountManagerActivity account = loggedIn();
        account.findViewById(R.id.account_bind_phone).performClick();
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.bind_phone_et)).setText("12345");

        activity.findViewById(R.id.bind_get_code_btn).performClick();

        assertEquals(activity.getString(R.string.register_input_right_phonenumber), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAccountTheNoticeClosesTheScreen() {
        AccountManagerActivity activity = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        notice.findViewById(R.id.sureBtn).performClick();

        assertTrue(activity.isFinishing());
    }

    private static AccountManagerActivity loggedIn() {
        LookupFixture.logIn(false);
        return Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
    }
}
