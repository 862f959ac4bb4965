/*
 * Follows the quick-search path in one test, with an answer for apple cached first. The setting
 * raises the notification, and the notification's content intent opens QuickSearchActivity. A
 * click on its search box produces the next intent, and WordDetailActivity is built from that
 * intent, so a typed lookup must render the cached definition. Each screen is built from the
 * intent the screen before it produced, so the extras travel as the app sends them.
 */
package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.activity.LookupFixture.cacheAnswer;
import static cn.telleto.android.digitize.activity.LookupFixture.typeAndPick;
import static cn.telleto.android.digitize.activity.LookupFixture.waitForPage;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.telleto.android.digitize.setting.QuickSearchNotification;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With quick search switched on, the start screen's ongoing notification opens the quick
 * search screen; its search box opens the search screen in quick mode, which looks words up.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchActivityTest {

    @Test
    public void notificationLeadsToAQuickLookup() throws Exception {
        LookupFixture.startApp();
        cacheAnswer("20001", "apple", "{\"word\":\"apple\",\"def\":\"a round fruit\"}");
        AppSettings.getInstance().setShowQuickSearch(true);
        Context app = RuntimeEnvironment.getApplication();
        // The flag is read back from the settings and passed in, so the call matches what the
        // switch would pass.
        QuickSearchNotification.show(app, AppSettings.getInstance().getShowQuickSearch());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is the notification that show() posted; the shadow of its PendingIntent returns the
        // intent it wraps.
        Intent open = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        QuickSearchActivity quick = Robolectric.buildActivity(QuickSearchActivity.class, open).setup().get();
        quick.findViewById(R.id.searchText).performClick();
        Intent next = shadowOf(quick).getNextStartedActivity();
        // The quick-mode flag must ride along, because the detail screen is then built from this
        // same intent.
        assertTrue(next.getBooleanExtra(WordDetailActivity.EXTRA_QUICK_SEARCH, false));

        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, next).setup().get();
        typeAndPick(detail, "app");
        String html = waitForPage((WebView) detail.findViewById(R.id.webView), "<h1");
        // The "def" text from the cached JSON must come back as a list item on the page.
        assertTrue(html, html.contains("<li>a round fruit</li>"));
    }
}
