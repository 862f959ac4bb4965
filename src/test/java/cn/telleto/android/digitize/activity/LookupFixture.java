package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cn.telleto.android.digitize.app.AppInitializer;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dao.WordCacheDao;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.fragment.BaseWebFragment;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.telleto.android.webview.DictWebView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Steps the word-lookup tests share: the app's start work, a definition an earlier online lookup
 * left in the cache, the way from the home search box to a definition page, and waiting for the
 * page the background threads build.
 */
final class LookupFixture {

    private LookupFixture() {
    }

    /**
     * The start screen's preparation (tables, folders, the bundled dictionary) on its own thread,
     * on a device that has once been online and holds its client id.
     */
    static void startApp() throws Exception {
        // a new process has no limit dialog open; earlier tests in this JVM may have left the
        // static flag set
        Field limitShowing = DeadlineDialogUtil.class.getDeclaredField("dialogShowing");
        limitShowing.setAccessible(true);
        limitShowing.setBoolean(null, false);
        WordCacheDao.closeDatabase();
        MemoDao.close();
        Thread start = new Thread(new Runnable() {
            public void run() {
                AppInitializer.initApplication(RuntimeEnvironment.getApplication(), true);
            }
        });
        start.start();
        start.join();
        AppSettings.getInstance().setClientId("c1");
    }

    /** The answer the server gave for a word, as the lookup cache keeps it. */
    static void cacheAnswer(String uwid, String key, String entry) throws Exception {
        Word word = new Word();
        word.setUwid(uwid);
        word.setKey(key);
        word.setData(("{\"status\":\"0\",\"key\":\"" + key + "\",\"uwid\":\"" + uwid + "\",\"json\":" + entry + "}")
                .getBytes("UTF-8"));
        WordCacheDao.saveWord(word);
    }

    /** Taps the home search box and opens the search screen it starts. */
    static WordDetailActivity openSearchFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.searchText).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WordDetailActivity.class, next).setup().get();
    }

    /** Types into the search box and picks the first suggestion. */
    static void typeAndPick(WordDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.word_detail_search_text)).setText(text);
        idle();
        ((ListView) detail.findViewById(R.id.suggestion_listView)).performItemClick(null, 0, 0);
    }

    /** The page bridge ("telleto") of the fragment on screen: what the page's buttons call. */
    static DictWebView bridge(WordDetailActivity detail) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseWebFragment && fragment.isVisible()) {
                return ((BaseWebFragment) fragment).webView;
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** Runs the main looper until the WebView shows a page holding the text; gives its last page. */
    static String waitForPage(WebView webView, String text) throws InterruptedException {
        String html = null;
        for (int i = 0; i < 200; i++) {
            idle();
            ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
            html = loaded != null ? loaded.data : null;
            if (html != null && html.contains(text)) {
                break;
            }
            Thread.sleep(25);
        }
        return html;
    }

    /** The bridge argument a page button hands to telleto.method(...). */
    static String bridgeArgument(String html, String method) {
        String marker = "telleto." + method + "(this.getAttribute('data-arg'))\" data-arg=\"";
        int start = html.indexOf(marker) + marker.length();
        return html.substring(start, html.indexOf('"', start)).replace("&quot;", "\"").replace("&amp;", "&");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
