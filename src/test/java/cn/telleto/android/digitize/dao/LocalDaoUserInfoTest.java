package cn.telleto.android.digitize.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.model3.AccountInfo;

/**
 * The saved account keeps the purchase flag and the login time the login code sets, so a user the
 * server confirmed as buyer reads back as bought, with a fresh (not expired) login.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDaoUserInfoTest {

    @After
    public void tearDown() {
        DataBaseTool.closeAll();
    }

    @Test
    public void boughtUserReadsBackAsBoughtWithFreshLogin() {
        DataBaseTool.closeAll();
        DataBaseTool.initAllTables();
        AccountInfo user = new AccountInfo();
        user.uid = "7";
        user.auth = "a7";
        user.userName = "reader";
        user.isBuy = 1;
        user.loginTime = System.currentTimeMillis() + "";

        LocalDao.replaceUserInfo(user);
        AccountInfo back = LocalDao.getUserInfo();

        assertEquals(1, back.isBuy);
        assertEquals(user.loginTime, back.loginTime);
        assertFalse(back.expired);
    }
}
