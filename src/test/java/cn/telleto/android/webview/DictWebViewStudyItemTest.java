/*
 * Opens LessonActivity for one lesson on fresh tables and takes the object registered on its
 * WebView as "telleto". It writes a key twice, reads the stored value through StudyDao, and waits
 * for the javascript URL the bridge loads in answer to getItem.
 */
package cn.telleto.android.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cn.telleto.android.digitize.activity.LessonActivity;
import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.StudyDao;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A lesson page keeps its own values through the bridge it calls as "telleto": setItem
 * writes study.db's study_web under the signed-out user "0", and getItem answers the page with
 * onGetItem from there.
 */
@RunWith(RobolectricTestRunner.class)
public class DictWebViewStudyItemTest {

    @Test
    public void itemSetByThePageIsReadBackFromStudyDb() throws Exception {
        DataBaseTool.closeAll();
        DataBaseTool.initAllTables();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class)
                .putExtra("extra_lesson_key", "wys_yysjchzjh-kc");
        WebView page = (WebView) Robolectric.buildActivity(LessonActivity.class, open).setup().get()
                .findViewById(R.id.webView);
        // Robolectric's WebView shadow keeps each object added with addJavascriptInterface under
        // its name.
        DictWebView bridge = (DictWebView) shadowOf(page).getJavascriptInterface("telleto");

        bridge.setItem("unit", "3");
        bridge.setItem("unit", "4");
        // The second write replaces the first, so the row holds "4", not "3".
        assertEquals("4", StudyDao.getStudyWeb("0", "unit"));

        // The answer is loaded on the main looper, not returned, so it is polled for below.
        bridge.getItem("unit");
        String expected = "javascript:onGetItem({\"key\":\"unit\",\"value\":\"4\"})";
        // Up to 100 rounds of 20 ms, about two seconds, idling the looper each round.
        for (int i = 0; i < 100 && !expected.equals(shadowOf(page).getLastLoadedUrl()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserted again so a timeout fails with the last URL actually loaded.
        assertEquals(expected, shadowOf(page).getLastLoadedUrl());
    }
}
