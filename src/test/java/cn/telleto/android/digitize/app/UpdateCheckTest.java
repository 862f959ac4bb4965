package cn.telleto.android.digitize.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.AppSettings;

/**
 * The update check (request 10): the update.php answer sets the server clock, and a newer
 * version in it raises the new-version flag while an up-to-date answer clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void newerVersionRaisesTheFlagAndSetsTheServerClock() {
        AppSettings.getInstance().setIsNewVersion(false);
        DigitizeApplication.getInstance().OnHttpResponse(10, answer("<r><servertime>1700000000</servertime>"
                + "<newversion><version>99.0</version><url>http://downloads.example/n.apk</url>"
                + "<force>0</force><desc><item>faster</item></desc></newversion><dnsenable>0</dnsenable></r>"));

        assertTrue(AppSettings.getInstance().getIsNewVersion());
        assertTrue(Math.abs(AppSettings.getInstance().getServerTime() / 1000 - 1700000000L) <= 5);
    }

    @Test
    public void upToDateAnswerClearsTheFlag() {
        AppSettings.getInstance().setIsNewVersion(true);
        DigitizeApplication.getInstance().OnHttpResponse(10,
                answer("<r><servertime>1700000000</servertime><uptodate>1</uptodate></r>"));

        assertFalse(AppSettings.getInstance().getIsNewVersion());
    }

    private static HttpResult answer(String xml) {
        HttpResult result = new HttpResult();
        result.params = new Object[] { System.currentTimeMillis() };
        return AccountBusiness.checkMessageTime(xml, result);
    }
}
