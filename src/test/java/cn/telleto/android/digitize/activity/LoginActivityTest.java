/*
 * Robolectric tests of the sign-in screen, built either on its own or from the intent the home
 * screen's drawer started. The second and third tests share state with the rest of the suite
 * through the AppSettings singleton and the local user table: the second rebuilds the tables and
 * waits on a settings value before it taps, and the third deletes the stored user before it logs
 * in. The registration result travels back to the home screen by hand. The login screen's result
 * intent is handed to the home screen's shadow, and then the main looper is idled so the drawer
 * can redraw.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import dictserver.DictServer;

/**
 * Sign-in (requests 3 and 4) against the replacement server's sign-in stand-in: a new account
 * registered from the drawer's account item logs in and the drawer shows its name; an empty
 * account and a wrong password each get the screen's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginWithoutAccountIsRefused() {
        // No server is started in this test, and the assertion reads only the latest toast, so the
        // refusal has to come straight from the tap.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AccountFixture.type(activity, R.id.login_account_et, "");
        AccountFixture.type(activity, R.id.login_password_et, "abc123");

        activity.findViewById(R.id.login_btn).performClick();

        // Comparing against the string resource rather than literal text means a change of wording
        // in the resources still passes.
        assertEquals(activity.getString(R.string.scr_login_input_account), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newAccountLogsInAndTheDrawerShowsItsName() throws Exception {
        // The proxy is started before the home screen is built, so the requests the home screen
        // makes while starting reach it.
        DictServer.startAsProxy();
        // Fresh tables leave no stored user from an earlier test for the home screen to read.
        LookupFixture.tables();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the server's update answer offers no registration by mobile, so the tab takes an e-mail
        LookupFixture.await(() -> AppSettings.getInstance().getStatusPhoneRegister() == 1);
        main.findViewById(R.id.home_menu).performClick();
        // Idling lets the drawer finish opening before its item is tapped.
        LookupFixture.idle();
        main.findViewById(R.id.sliding_menu_account).performClick();
        // The pending start-for-result is kept whole because its intent is needed twice: to build
        // the login screen and, later, to match the result to this request.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open.intent).setup().get();

        // This selects the tab whose phone field takes the e-mail address typed below.
        login.findViewById(R.id.right_selected).performClick();
        AccountFixture.type(login, R.id.register_phone_et, "ada@example.org");
        AccountFixture.register(login, "Ada", "abc123");
        // receiveResult delivers the login screen's result intent to the home screen as RESULT_OK,
        // and the idle that follows lets the home screen update the drawer.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        LookupFixture.idle();

        // The account item is a compound view, so its label is found inside it rather than on the
        // activity.
        TextView account = (TextView) main.findViewById(R.id.sliding_menu_account).findViewById(R.id.sliding_menu_text);
        assertEquals("Ada", account.getText().toString());
    }

    @Test
    public void wrongPasswordGetsTheServersMessage() throws Exception {
        // The account is created first, and its stored user is then deleted, so the login screen
        // opens with nobody signed in.
        AccountFixture.signUp("13800138001", "Bo", "abc123");
        LocalDao.deleteUserInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AccountFixture.type(login, R.id.login_account_et, "13800138001");
        AccountFixture.type(login, R.id.login_password_et, "abc124");

        login.findViewById(R.id.login_btn).performClick();
        // await gives up silently after 200 rounds of 50 ms, so a timeout shows up as a failure in
        // the assertions below, not here.
        LookupFixture.await(() -> !login.isLoadingShown());

        Dialog message = ShadowDialog.getLatestDialog();
        // The expected text is the server's message followed by error_login formatted with "1".
        assertEquals("The password is wrong." + login.getString(R.string.error_login, "1"),
                ((TextView) message.findViewById(R.id.dialog_content_text)).getText().toString());
        // A refused login must store no user and must leave the screen open for another try.
        assertNull(LocalDao.getUserInfo());
        assertFalse(login.isFinishing());
    }
}
