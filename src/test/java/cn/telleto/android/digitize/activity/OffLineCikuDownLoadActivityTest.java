/*
 * Tests of the dictionary-pack screen. Setup before each test writes fresh tables, the download
 * tables and a cached pack list with one item, en.dict, whose address points at port 9 on the
 * local host. One test shows a half-downloaded pack read back from the download table and its temp
 * file. Another deletes the list and goes through settings and the replacement server, which gives
 * the client id but no list. The third confirms the Wi-Fi warning as a buyer and reads the
 * broadcast that starts the download.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.download.PackageRecord;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import dictserver.DictServer;

/**
 * The dictionary-pack screen, opened on its cached list, and without one against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineCikuDownLoadActivityTest {

    @Before
    public void setUp() {
        LookupFixture.tables();
        DownloadDao.createTables();
        new File(FileManagerTool.getXmlDir()).mkdirs();
        new File(FileManagerTool.getDownloadDir()).mkdirs();
        // The list file is written into the folder the screen reads its cached list from, so the
        // screen can open without a request.
        FileManagerTool.writeTextFile(FileManagerTool.getXmlDir() + "cikulist.xml", "<r><cmd5>m</cmd5><item>"
                + "<id>1</id><package>en.dict</package><size>2K</size><durl>http://127.0.0.1:9/en.dict</durl>"
                + "<dsd></dsd><ver>2</ver><summary>English</summary></item></r>");
    }

    @Test
    public void partlyDownloadedPackShowsPausedWithProgress() throws Exception {
        String temp = FileManagerTool.getDownloadDir() + "en.dict.temp";
        RandomAccessFile file = new RandomAccessFile(temp, "rw");
        // The temp file is 1024 bytes of the record's 2048, which gives 1024 × 100 / 2048 = 50
        // percent.
        file.setLength(1024);
        file.close();
        PackageRecord record = new PackageRecord();
        record.name = "en.dict";
        record.kind = 1;
        record.totalSize = 2048;
        record.filePath = temp;
        record.downloadUrl = "http://127.0.0.1:9/en.dict";
        record.packageType = 0;
        DownloadDao.insertPackage(record);

        OffLineCikuDownLoadActivity activity = Robolectric.buildActivity(OffLineCikuDownLoadActivity.class).setup().get();

        // The adapter field is read directly, without waiting for rows to be laid out.
        DownloadItem item = (DownloadItem) activity.adapter.getItem(0);
        assertEquals(2, item.status);
        assertEquals(50, item.progress);
    }

    /**
     * With the replacement server the install gets its client id, but the list's base URL is blank
     * in the first commit, so the list request has no address and the screen offers a reload.
     */
    @Test
    public void openedFromSettingsWithoutListAddressOffersReload() throws Exception {
        // Without the cached list the screen has to request one.
        new File(FileManagerTool.getXmlDir() + "cikulist.xml").delete();
        // A blank client id makes the screen fetch one from the proxy, which the last assertion
        // checks: "C" followed by twelve digits.
        AppSettings.getInstance().setClientId("");
        DictServer.startAsProxy();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_offline_file_download).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        OffLineCikuDownLoadActivity activity = Robolectric.buildActivity(OffLineCikuDownLoadActivity.class, intent).setup().get();

        View reload = activity.findViewById(R.id.reloadView);
        LookupFixture.await(() -> reload.getVisibility() == View.VISIBLE);
        // await does not fail on timeout, so visibility is checked again here.
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(activity.getString(R.string.net_requesting_error), ShadowToast.getTextOfLatestToast());
        assertTrue(AppSettings.getInstance().getClientId().matches("C\\d{12}"));
    }

    @Test
    public void buyerConfirmingTheWifiWarningStartsTheDownload() {
        LookupFixture.logIn(true);
        OffLineCikuDownLoadActivity activity = Robolectric.buildActivity(OffLineCikuDownLoadActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.cikuListView);
        shadowOf(list).populateItems();

        // The first row's download button shows the Wi-Fi warning, and confirming it sends the
        // start broadcast.
        list.getChildAt(0).findViewById(R.id.cikuDownLoadBtnView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent start = sent.get(0);
        assertEquals("en.dict", start.getStringExtra("download_action_package"));
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, start.getIntExtra("download_action_stat", -1));
    }
}
