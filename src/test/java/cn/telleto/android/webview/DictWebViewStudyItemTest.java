package cn.telleto.android.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import cn.telleto.android.digitize.activity.NavbarActivity;
import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.StudyDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page keeps its own values through the bridge: setItem writes study.db's study_web under the
 * signed-out user "0", and getItem answers the page with onGetItem from there.
 */
@RunWith(RobolectricTestRunner.class)
public class DictWebViewStudyItemTest {

    @Test
    public void itemSetByThePageIsReadBackFromStudyDb() throws Exception {
        DataBaseTool.initAllTables();
        NavbarActivity activity = Robolectric.buildActivity(NavbarActivity.class).setup().get();
        DictWebView bridge = new DictWebView(activity);
        WebView page = new WebView(activity);
        bridge.bindWebView(page);

        bridge.setItem("unit", "3");
        bridge.setItem("unit", "4");
        assertEquals("4", StudyDao.getStudyWeb("0", "unit"));

        bridge.getItem("unit");
        String expected = "javascript:onGetItem({\"key\":\"unit\",\"value\":\"4\"})";
        for (int i = 0; i < 100 && !expected.equals(shadowOf(page).getLastLoadedUrl()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, shadowOf(page).getLastLoadedUrl());
    }
}
