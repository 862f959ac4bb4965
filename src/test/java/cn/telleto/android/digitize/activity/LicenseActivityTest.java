package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Job 31: an activation code (request 21) with no licence server to accept it is refused, and the
 * licence stays unactivated.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    @After
    public void tearDown() {
        DataBaseTool.closeAll();
    }

    @Test
    public void codeIsRefusedWithoutServer() throws Exception {
        DataBaseTool.closeAll();
        DataBaseTool.initAllTables();
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.license)).setText("ABCD-1234");

        activity.findViewById(R.id.license_unlock).performClick();
        assertTrue(activity.isLoadingShown());
        for (int i = 0; i < 100 && activity.isLoadingShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(activity.getString(R.string.trade_license_active_fail1), ShadowToast.getTextOfLatestToast());
        assertEquals("", LocalDao.getOrderId());
        assertFalse(activity.isFinishing());
    }
}
