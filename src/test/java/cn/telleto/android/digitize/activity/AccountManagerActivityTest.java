/*
 * Exercises the account screen with an account that AccountFixture registers on the test server. A
 * password change succeeds when the right current password is given. Phone binding succeeds with
 * the SMS code the server records, after which the stored user info holds the bound number.
 * Without an account, a notice dialog opens, and confirming it closes the screen. Each flow
 * submits, waits until the loading indicator hides, then checks the toast and that the screen is
 * finishing.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import dictserver.Passport;

/**
 * The account screen of a logged-in user opens the password change, which the server's
 * sign-in stand-in accepts with the right current password, and the phone binding, which binds
 * the mobile with the SMS code the stand-in sends; without an account the screen says so and
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    @Before
    public void setUp() {
        // Loads the lookup tables before each test. signUp also does this, so the no-account test
        // is the one that depends on it here.
        LookupFixture.tables();
    }

    @Test
    public void passwordChangeWithTheCurrentPasswordSucceeds() throws Exception {
        AccountFixture.signUp("dee@example.org", "Dee", "abc123");
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        assertEquals("Dee", ((TextView) account.findViewById(R.id.account_user_name)).getText().toString());

        account.findViewById(R.id.account_modify_password).performClick();
        // The intent recorded by the click builds ModifyPasswordActivity, since Robolectric does
        // not launch started activities by itself.
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        AccountFixture.type(activity, R.id.current_password_et, "abc123");
        AccountFixture.type(activity, R.id.new_password_et, "new123");
        AccountFixture.type(activity, R.id.confirm_password_et, "new123");
        activity.findViewById(R.id.submit).performClick();
        // The request finishes asynchronously, so the test polls until the loading indicator is
        // gone instead of asserting at once.
        LookupFixture.await(() -> !activity.isLoadingShown());

        assertEquals(activity.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneBindingWithTheSmsCodeSucceeds() throws Exception {
        AccountFixture.signUp("eve@example.org", "Eve", "abc123");
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        account.findViewById(R.id.account_bind_phone).performClick();
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        AccountFixture.type(activity, R.id.bind_phone_et, "13800138003");
        activity.findViewById(R.id.bind_get_code_btn).performClick();
        // Passport.lastCode stays null until the code request reaches the server, so this wait
        // makes sure a code exists before it is typed in.
        LookupFixture.await(() -> Passport.lastCode("13800138003") != null);
        AccountFixture.type(activity, R.id.bind_code_et, Passport.lastCode("13800138003"));

        activity.findViewById(R.id.bind_submit).performClick();
        LookupFixture.await(() -> !activity.isLoadingShown());

        assertEquals(activity.getString(R.string.phone_bind_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("13800138003", LocalDao.getUserInfo().bindPhone);
    }

    @Test
    public void withoutAccountTheNoticeClosesTheScreen() {
        AccountManagerActivity activity = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // With no logged-in user, setup alone opens the notice, so no click is needed to bring it
        // up.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        notice.findViewById(R.id.sureBtn).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void currentPasswordWithUrlCharactersIsSentWhole() {
        // The old password holds &, + and #, each of which would split or cut the query if left
        // unescaped. Reading it back whole shows that it was encoded.
        Uri url = Uri.parse(DictUrls.buildModifyPassUrl("a&b+c#1", "new123", "auth"));
        assertEquals("a&b+c#1", url.getQueryParameter("oldpass"));
    }
}
