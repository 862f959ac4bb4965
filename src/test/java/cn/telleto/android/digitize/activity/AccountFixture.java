package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.robolectric.Robolectric;

import dictserver.DictServer;
import dictserver.Passport;

/**
 * A new account on the replacement server, registered on the login screen's register tab and
 * logged in by the screen, as a user does it: by mobile with the SMS code the sign-in stand-in
 * logs, or by e-mail (the form the update answer picks).
 */
final class AccountFixture {

    private AccountFixture() {
    }

    static void signUp(String mobileOrEmail, String name, String password) throws Exception {
        DictServer.startAsProxy();
        LookupFixture.tables();
        boolean byMobile = !mobileOrEmail.contains("@");
        AppSettings.getInstance().setStatusPhoneRegister(byMobile ? 0 : 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.right_selected).performClick();
        type(login, R.id.register_phone_et, mobileOrEmail);
        if (byMobile) {
            login.findViewById(R.id.register_get_code_btn).performClick();
            LookupFixture.await(() -> Passport.lastCode(mobileOrEmail) != null);
            type(login, R.id.register_code_et, Passport.lastCode(mobileOrEmail));
        }
        register(login, name, password);
    }

    /** Fills in the rest of the register tab and sends it; the screen then logs the new account in. */
    static void register(LoginActivity login, String name, String password) throws Exception {
        type(login, R.id.register_nickname_et, name);
        type(login, R.id.register_password_et, password);
        type(login, R.id.register_confirm_password_et, password);
        login.findViewById(R.id.register_btn).performClick();
        LookupFixture.await(login::isFinishing);
        assertTrue(login.isFinishing());
    }

    static void type(BaseActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
