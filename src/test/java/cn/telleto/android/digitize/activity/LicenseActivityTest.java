package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import dictserver.DictServer;

/**
 * An activation code entered from the purchase screen (request 21) is refused by the
 * replacement server's licence stand-in with its message, and the licence stays unactivated.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    @Test
    public void codeIsRefusedByTheServer() throws Exception {
        DictServer.startAsProxy();
        LookupFixture.tables();
        ProductTradeActivity trade = Robolectric.buildActivity(ProductTradeActivity.class).setup().get();
        // no trade information without a server: the code link shows all the same
        assertTrue(trade.findViewById(R.id.license_unlock).isShown());
        trade.findViewById(R.id.license_unlock).performClick();
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class,
                shadowOf(trade).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.license)).setText("ABCD-1234");

        activity.findViewById(R.id.license_unlock).performClick();
        assertTrue(activity.isLoadingShown());
        LookupFixture.await(() -> !activity.isLoadingShown());

        assertEquals("This activation code is not valid.", ShadowToast.getTextOfLatestToast());
        assertEquals("", LocalDao.getOrderId());
        assertFalse(activity.isFinishing());
    }
}
