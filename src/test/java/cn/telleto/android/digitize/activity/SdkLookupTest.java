/*
 * Builds WordDetailActivity directly from an intent carrying EXTRA_SDK and the text apple, as
 * another app would send it, with apple's answer cached beforehand. The test waits for the page
 * and checks the shortened title. It then checks that the right-hand button is visible, starts
 * StartActivity and leaves the detail screen finishing.
 */
package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.activity.LookupFixture.cacheAnswer;
import static cn.telleto.android.digitize.activity.LookupFixture.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app asks for a word (extra_sdk): the screen prepares the app's data first, then
 * shows the word under the app's name, and its start button opens the app itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLookupTest {

    @Test
    public void otherAppsLookupShowsTheWordAndCanStartTheApp() throws Exception {
        LookupFixture.startApp();
        cacheAnswer("20001", "apple", "{\"word\":\"apple\",\"def\":\"a round fruit\"}");

        // Both extras ride on one intent: the flag selects the other-app mode, and the word is
        // looked up without any typing.
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                .putExtra(WordDetailActivity.EXTRA_SDK, true)
                .putExtra(WordDetailActivity.EXTRA_SEARCH_TEXT, "apple");
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, ask).setup().get();

        String html = waitForPage((WebView) detail.findViewById(R.id.webView), "<h1");
        assertTrue(html, html.contains("<li>a round fruit</li>"));
        // the app's name, cut to eight letters
        assertEquals("Dictiona...", ((TextView) detail.findViewById(R.id.title_text_view)).getText().toString());

        // The start button reuses the title bar's right-hand text button.
        View startButton = detail.findViewById(R.id.right_text_btn);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        startButton.performClick();
        Intent start = shadowOf(detail).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // Handing over to the app also finishes the detail screen.
        assertTrue(detail.isFinishing());
    }
}
