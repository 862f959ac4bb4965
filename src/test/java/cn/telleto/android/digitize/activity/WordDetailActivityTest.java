package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.activity.LookupFixture.cacheAnswer;
import static cn.telleto.android.digitize.activity.LookupFixture.openSearchFromHome;
import static cn.telleto.android.digitize.activity.LookupFixture.typeAndPick;
import static cn.telleto.android.digitize.activity.LookupFixture.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.telleto.android.digitize.AppThreadsRule;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: from the home search box to a word's definition page, built by the Lua page script out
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
