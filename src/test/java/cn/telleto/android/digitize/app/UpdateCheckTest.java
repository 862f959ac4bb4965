/*
 * Tests two paths of the update check. In the first, a ready answer is handed straight to the
 * application's response handler as request 10. In the second, a copied server data folder is
 * changed to announce version 2.10 with a seeded 5000-byte file, and a local server is started as
 * a proxy over it. Then the main screen is built and the test waits for the update dialog,
 * confirms it, runs the download service from the recorded intent, and checks the installer
 * intent's type and file bytes. The app settings are a shared singleton, so each test sets the
 * values it reads.
 */
package cn.telleto.android.digitize.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Random;
import java.util.stream.Stream;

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

import dictserver.DictServer;

/**
 * A newer version in the replacement server's data comes back in the update check's answer
 * (request 10), raises the new-version flag and, over the main screen, offers the update, whose
 * download service fetches the server's file and opens the installer; an up-to-date answer clears
 * the flag.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public final AppThreadsRule threads = new AppThreadsRule();

    @Test
    public void upToDateAnswerClearsTheFlag() {
        AppSettings.getInstance().setIsNewVersion(true);
        // The answer says the app is up to date, and it also carries a server time.
        DigitizeApplication.getInstance().OnHttpResponse(10,
                answer("<r><servertime>1700000000</servertime><uptodate>1</uptodate></r>"));

        // The flag was set just before, so a false value here can only come from handling the
        // answer.
        assertFalse(AppSettings.getInstance().getIsNewVersion());
    }

    @Test
    public void newerVersionOnTheServerIsDownloadedAndOffered() throws Exception {
        // the server's data, copied for this run, with a newer version and its file
        Path from = Paths.get("stubs/dictserver/data");
        // The data is copied to a temp folder so that the edits below do not touch the stub
        // folder.
        Path data = Files.createTempDirectory("dictserver");
        // Files.walk visits each folder before its contents, so folders exist before their files
        // are copied in. The root relativizes to "", which resolves to the temp folder itself, an
        // existing empty folder that REPLACE_EXISTING allows to be replaced.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // 2.10 is newer than the app's 2.4.3 by number, though not letter by letter
        Files.write(data.resolve("update.properties"), "version=2.10\nfile=app-2.10.apk\ndesc=Lessons|Sounds\n".getBytes("UTF-8"));
        // The bytes are random but seeded with 7, so each run writes the same content, and it is
        // compared byte for byte with the downloaded file.
        byte[] apk = new byte[5000];
        new Random(7).nextBytes(apk);
        Files.write(data.resolve("files/app-2.10.apk"), apk);
        // The property is set before the server starts, so the server serves the copy.
        System.setProperty("dictserver.data", data.toString());
        DictServer.startAsProxy();
        // Resets the client id, the last update time and the flag, so that the rise of the flag
        // can be seen after the main screen starts.
        AppSettings.getInstance().setClientId("");
        AppSettings.getInstance().setLastUpdateTime(0);
        AppSettings.getInstance().setIsNewVersion(false);

        Robolectric.buildActivity(MainActivity.class).setup();
        // Up to 200 rounds of 50 ms, about 10 s, until any dialog has appeared.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppSettings.getInstance().getIsNewVersion());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = (TextView) dialog.findViewById(R.id.update_dialog_content_text);
        // The dialog text is the failure message, so a mismatch shows what was offered.
        assertTrue(content.getText().toString(), content.getText().toString().contains("2.10"));
        // Confirming starts the download service, and the application's shadow records that start.
        dialog.findViewById(R.id.update_dialog_sure).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built from the recorded intent. startCommand(0, 1) delivers it with flags
        // 0 and start id 1.
        DictService service = Robolectric.buildService(DictService.class, start).create().startCommand(0, 1).get();

        Intent install = null;
        // The download runs after the start command returns, so the test polls up to 100 times 50
        // ms for the installer launch.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(service).getNextStartedActivity();
        }
        // This is the standard MIME type of an Android package.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path must point at a file holding exactly the seeded bytes.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
        // After handing over the file, the service is expected to stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Parses a test answer the way an update-check reply is read. The only element of params is
     * the current time, and checkMessageTime gets the xml together with that result.
     */
    private static HttpResult answer(String xml) {
        HttpResult result = new HttpResult();
        result.params = new Object[] { System.currentTimeMillis() };
        return AccountBusiness.checkMessageTime(xml, result);
    }
}
