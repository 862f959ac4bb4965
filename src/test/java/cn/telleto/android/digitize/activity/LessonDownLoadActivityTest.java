package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.download.CikuDownloadManager;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.lesson.LessonGroup;
import cn.telleto.android.digitize.lesson.LessonParser;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Job 26: the lesson manager opened from the settings; a lesson download started from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDownLoadActivityTest {

    @Test
    public void buyerStartsLessonDownloadThatPausesWhenOffline() throws Exception {
        LookupFixture.tables();
        DownloadDao.createTables();
        LookupFixture.logIn(true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_offline_manager_download).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        LessonDownLoadActivity activity = Robolectric.buildActivity(LessonDownLoadActivity.class, intent).setup().get();
        // The shipped json/download_packagelist.json lists no lessons; a list in its form is given here.
        List groups = LessonParser.parseLessons("[{\"id\":\"kc_1\",\"word\":\"Course\",\"size\":\"1MB\","
                + "\"sub_id\":[{\"id\":\"kc_1_1\",\"word\":\"One\",\"size\":2048,\"packagename\":\"kc_1_1.tgz\"}]}]");
        activity.adapter.setGroups(groups);
        DownloadItem lesson = (DownloadItem) ((LessonGroup) groups.get(0)).getSubLessons().get(0);
        lesson.key = lesson.packageName + lesson.packageType;

        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lessonList);
        list.expandGroup(0);
        LookupFixture.idle();
        list.getChildAt(1).findViewById(R.id.childBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();

        LookupFixture.await(() -> lesson.status == 2);
        assertEquals(2, lesson.status);
        assertEquals(0, CikuDownloadManager.getInstance().getTaskCount());
    }
}
