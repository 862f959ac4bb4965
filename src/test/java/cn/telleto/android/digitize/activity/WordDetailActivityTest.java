package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.activity.LookupFixture.cacheAnswer;
import static cn.telleto.android.digitize.activity.LookupFixture.openSearchFromHome;
import static cn.telleto.android.digitize.activity.LookupFixture.typeAndPick;
import static cn.telleto.android.digitize.activity.LookupFixture.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.telleto.android.digitize.AppThreadsRule;
import cn.telleto.android.digitize.fragment.DeadlineFragment;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From the home search box to a word's definition page, built by the Lua page script out
 * of the bundled dictionary and the definition an earlier online lookup left in the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDetailActivityTest {
    @Rule
    public final AppThreadsRule threads = new AppThreadsRule();

    @Before
    public void startApp() throws Exception {
        LookupFixture.startApp();
    }

    @Test
    public void homeSearchBoxLeadsToTheDefinitionPage() throws Exception {
        cacheAnswer("20001", "apple", "{\"word\":\"apple\",\"pron\":[{\"lang\":\"en\",\"symbol\":\"ap-l\","
                + "\"scode\":\"uk\"}],\"def\":[\"a round fruit\",\"the tree it grows on\"]}");

        WordDetailActivity detail = openSearchFromHome();
        typeAndPick(detail, "app");

        String html = waitForPage((WebView) detail.findViewById(R.id.webView), "<h1");
        assertTrue(html, html.contains("<h1 class=\"word\">apple</h1>"));
        assertTrue(html, html.contains("[ap-l]"));
        assertTrue(html, html.contains("<li>a round fruit</li>\n<li>the tree it grows on</li>"));
        assertTrue(html, html.contains("function autoPlayAudio()"));
        ViewGroup footer = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.word_detail_footer)).getChildAt(0);
        assertEquals("apple", ((TextView) footer.getChildAt(0)).getText().toString());
    }

    /** Online: the server's definitions of two words, then its not-found answer for a third. */
    @Test
    public void serverDefinitionsAndNotFound() throws Exception {
        LookupFixture.useServer();
        WordDetailActivity detail = openSearchFromHome();
        WebView webView = (WebView) detail.findViewById(R.id.webView);

        typeAndPick(detail, "app");
        assertTrue(waitForPage(webView, "<h1").contains("crisp white flesh"));
        typeAndPick(detail, "ban");
        assertTrue(waitForPage(webView, ">bank<").contains("He works at a bank."));
        typeAndPick(detail, "\u6728");
        LookupFixture.await(() -> detail.getString(R.string.home_no_word).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(detail.getString(R.string.home_no_word), ShadowToast.getTextOfLatestToast());
        assertEquals("", shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }

    /**
     * A phrase picked from the suggestions opens its word's page, which asks for the phrase and shows the server's
     * definition under the word; a phrase the server lacks leaves the page as it is.
     */
    @Test
    public void pickedPhraseShowsUnderItsWord() throws Exception {
        LookupFixture.useServer();
        WordDetailActivity detail = openSearchFromHome();
        WebView webView = (WebView) detail.findViewById(R.id.webView);
        typeAndPick(detail, "read up");
        String html = waitForPage(webView, "telleto.ajaxSearch");
        assertTrue(html, html.contains("<h1 class=\"word\">read</h1>"));
        LookupFixture.bridge(detail).ajaxSearch(ajaxArgument(html));
        LookupFixture.await(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:onAjaxSuccess"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("to learn about a subject by reading a lot"));

        LookupFixture.localDict(".dict", "read out\t20102\t{\"type\":\"phrase\",\"uwid\":\"20102\",\"word\":\"read out\","
                + "\"parentID\":\"20004\",\"def\":\"to read aloud\"}\n");
        WordDetailActivity other = openSearchFromHome();
        WebView otherView = (WebView) other.findViewById(R.id.webView);
        typeAndPick(other, "read out");
        String page = waitForPage(otherView, "20102");
        LookupFixture.bridge(other).ajaxSearch(ajaxArgument(page));
        LookupFixture.await(() -> String.valueOf(shadowOf(otherView).getLastLoadedUrl()).startsWith("javascript:onAjaxFailed"));
        assertEquals("javascript:onAjaxFailed({\"uwid\":\"20102\"})", shadowOf(otherView).getLastLoadedUrl());
        assertEquals(page, shadowOf(otherView).getLastLoadDataWithBaseURL().data);
    }

    /** The argument the page hands to telleto.ajaxSearch as it loads. */
    private static String ajaxArgument(String html) {
        int start = html.indexOf("telleto.ajaxSearch(\"") + 20;
        return html.substring(start, html.indexOf("\")</script>", start)).replace("\\\"", "\"");
    }

    /** A fresh install that has not bought reads three new words a day; the fourth meets the deadline page. */
    @Test
    public void newWordPastTheDailyQuotaMeetsTheDeadlinePage() throws Exception {
        LookupFixture.useServer();
        WordDetailActivity detail = openSearchFromHome();
        WebView webView = (WebView) detail.findViewById(R.id.webView);
        for (String word : new String[] {"apple", "bank", "book"}) {
            typeAndPick(detail, word);
            waitForPage(webView, ">" + word + "<");
        }
        typeAndPick(detail, "read");
        LookupFixture.await(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof DeadlineFragment);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DeadlineFragment);
    }

    /** A user who has not bought reads from the cache only the words of the free dictionary. */
    @Test
    public void wordOutsideTheFreeDictionaryIsNotReadFromTheCache() throws Exception {
        cacheAnswer("20002", "bank", "{\"word\":\"bank\",\"def\":\"the edge of a river\"}");

        WordDetailActivity detail = openSearchFromHome();
        typeAndPick(detail, "bank");

        String html = waitForPage((WebView) detail.findViewById(R.id.webView), "<body>");
        assertTrue(html, html.contains("The definition could not be loaded."));
    }
}
