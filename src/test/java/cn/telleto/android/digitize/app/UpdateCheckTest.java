package cn.telleto.android.digitize.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.AppThreadsRule;
import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.service.DictService;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Job 42: a newer version in the update check's answer (request 10) raises the new-version flag
 * and, over the main screen, offers the update, whose download service fetches the apk and opens
 * the installer; an up-to-date answer clears the flag.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public final AppThreadsRule threads = new AppThreadsRule();

    @Test
    public void upToDateAnswerClearsTheFlag() {
        AppSettings.getInstance().setIsNewVersion(true);
        DigitizeApplication.getInstance().OnHttpResponse(10,
                answer("<r><servertime>1700000000</servertime><uptodate>1</uptodate></r>"));

        assertFalse(AppSettings.getInstance().getIsNewVersion());
    }

    @Test
    public void acceptedUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/n.apk", exchange -> {
            exchange.sendResponseHeaders(200, 4096);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.close();
        });
        server.start();
        AppSettings.getInstance().setLastUpdateTime(0);
        AppSettings.getInstance().setIsNewVersion(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        DigitizeApplication.getInstance().OnHttpResponse(10, answer("<r><servertime>1700000000</servertime>"
                + "<newversion><version>99.0</version><url>http://127.0.0.1:" + server.getAddress().getPort()
                + "/n.apk</url><force>0</force></newversion></r>"));
        assertTrue(AppSettings.getInstance().getIsNewVersion());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.update_dialog_sure).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        DictService service = Robolectric.buildService(DictService.class, start).create().startCommand(0, 1).get();

        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(service).getNextStartedActivity();
        }
        server.stop(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private static HttpResult answer(String xml) {
        HttpResult result = new HttpResult();
        result.params = new Object[] { System.currentTimeMillis() };
        return AccountBusiness.checkMessageTime(xml, result);
    }
}
