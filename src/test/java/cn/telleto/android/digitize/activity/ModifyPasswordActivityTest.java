package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Job 34: the account screen of a logged-in user without a bound phone opens the password change
 * by current password; with no server the change fails and the screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @After
    public void tearDown() {
        DataBaseTool.closeAll();
    }

    @Test
    public void passwordChangeFromAccountScreenFailsWithoutServer() throws Exception {
        DataBaseTool.closeAll();
        DataBaseTool.initAllTables();
        AccountInfo user = new AccountInfo();
        user.uid = "7";
        user.auth = "a7";
        user.userName = "reader";
        user.loginTime = System.currentTimeMillis() + "";
        LocalDao.replaceUserInfo(user);
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        assertEquals("reader", ((TextView) account.findViewById(R.id.account_user_name)).getText().toString());

        account.findViewById(R.id.account_modify_password).performClick();
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.current_password_et)).setText("old123");
        ((EditText) activity.findViewById(R.id.new_password_et)).setText("new123");
        ((EditText) activity.findViewById(R.id.confirm_password_et)).setText("new123");
        activity.findViewById(R.id.submit).performClick();
        for (int i = 0; i < 100 && activity.isLoadingShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(activity.getString(R.string.net_requesting_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
