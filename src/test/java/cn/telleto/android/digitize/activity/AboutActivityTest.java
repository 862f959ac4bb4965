package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * The About rows open the copyright page from the assets, the support screen with its app
 * download link, and the server's system notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void copyrightRowOpensTheCopyrightPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.about_copyright).performClick();

        // The recorded intent is replayed into a new activity, because Robolectric records
        // startActivity calls without launching them.
        HelpOrAboutActivity page = Robolectric.buildActivity(HelpOrAboutActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.help_web_view);
        assertEquals("file:///android_asset/txt/copyright.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void contactRowOpensSupportWhoseButtonOpensTheAppDownloadPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_support).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();

        support.findViewById(R.id.support_dict_app_download).performClick();
        // Lets queued work finish before the next started intent is read, so an intent that is
        // started asynchronously is still seen.
        LookupFixture.idle();

        Intent view = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("/dclient/dl.php?dtype=dict"));
    }

    @Test
    public void systemMessageRowShowsTheServerNoticeAndClearsItsFlag() {
        // Clearing the stored notice first means any text shown later can only come from the
        // checkMessageTime call below.
        AppSettings.getInstance().setLastNoticeMessage(null);
        HttpResult answer = new HttpResult();
        answer.params = new Object[] { System.currentTimeMillis() };
        // Feeding a server reply that holds a notice through checkMessageTime stores the notice
        // text and sets the notice flag. The assertion below confirms this before the screen
        // opens.
        AccountBusiness.checkMessageTime("<r><servertime>1700000000</servertime><uptodate>1</uptodate>"
                + "<notice><text>Service pause on Sunday</text></notice></r>", answer);
        assertTrue(AppSettings.getInstance().getIsNoticeMessage());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.about_system_msg).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        HelpOrAboutActivity page = Robolectric.buildActivity(HelpOrAboutActivity.class, intent).setup().get();

        WebView webView = (WebView) page.findViewById(R.id.help_web_view);
        assertEquals("Service pause on Sunday", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        // The flag is reset by viewing the notice page, not by checkMessageTime, which had set it.
        assertFalse(AppSettings.getInstance().getIsNoticeMessage());
    }
}
