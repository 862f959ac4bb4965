/*
 * Starts the server in proxy mode, logs in a VIP and lets the main screen obtain a client id. It
 * then opens the lesson manager from the settings, starts the first lesson's download and confirms
 * it. The test waits on the DownloadItem taken from the adapter and then checks both the server's
 * request log and the download manager's task count.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.download.CikuDownloadManager;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import dictserver.DictServer;

/**
 * The lesson manager opened from the settings; a lesson download started from its row asks
 * the replacement server for the package, then stops where the plan's address is read under a
 * JSON key the first commit left blank.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDownLoadActivityTest {

    @Test
    public void buyerStartsLessonDownloadThatStopsAtTheBlankPlanKey() throws Exception {
        LookupFixture.tables();
        // The client id is emptied so the later await waits for one freshly obtained from the
        // server.
        AppSettings.getInstance().setClientId("");
        // The server is kept so the test can inspect which packages were asked for.
        DictServer server = DictServer.startAsProxy();
        // The download tables must exist before the manager screen reads them.
        DownloadDao.createTables();
        LookupFixture.logIn(true);
        // the main screen's start requests get the install its client id
        Robolectric.buildActivity(MainActivity.class).setup();
        // The download needs the client id, so the test waits until the main screen's start
        // requests have stored one.
        LookupFixture.await(() -> !AppSettings.getInstance().getClientId().isEmpty());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_offline_manager_download).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        LessonDownLoadActivity activity = Robolectric.buildActivity(LessonDownLoadActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lessonList);
        // After the group is expanded, idling lets the list rebuild; child view 0 is then the
        // group header and child view 1 is its first lesson.
        list.expandGroup(0);
        LookupFixture.idle();
        assertEquals("Everyday words", ((TextView) list.getChildAt(0).findViewById(R.id.groupTitle)).getText().toString());
        // The item is taken from the adapter before the click so the test can watch its status
        // change.
        DownloadItem lesson = (DownloadItem) activity.adapter.getChild(0, 0);
        assertEquals("Lesson 1: apples and books", ((TextView) list.getChildAt(1).findViewById(R.id.childTitle)).getText().toString());
        list.getChildAt(1).findViewById(R.id.childBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();

        // The test waits until the item's status reaches 2, the value it expects once the download
        // has stopped.
        LookupFixture.await(() -> lesson.status == 2);
        assertEquals(2, lesson.status);
        assertTrue(server.lessons.asked.contains("wys_yysjchzjh-kc_1.tgz"));
        // No task may be left in the manager afterwards.
        assertEquals(0, CikuDownloadManager.getInstance().getTaskCount());
    }
}
