package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.app.AppInitializer;
import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dao.WordCacheDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.LocalDigitDict;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.telleto.android.webview.DictWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import dictserver.DictServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Steps the screen tests share: the app's start work and tables, a logged-in user, local
 * dictionaries, a definition an earlier online lookup left in the cache, the way from the home
 * search box to a definition page, and waiting for what the background threads build.
 */
final class LookupFixture {

    private LookupFixture() {
    }

    /**
     * The start screen's preparation (tables, folders, the bundled dictionary) on its own thread,
     * on a device that has once been online and holds its client id.
     */
    static void startApp() throws Exception {
        // a static flag an earlier test of the class may have left set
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
        // no lookups yet today (the settings object outlives a test)
        AppSettings.getInstance().setSearchWordTime("");
    }

    /** The replacement server answering, and the client id that a fresh install's start gets from it. */
    static void useServer() throws Exception {
        AppSettings.getInstance().setClientId("");
        DictServer.startAsProxy();
        assertTrue(AccountBusiness.ensureCid());
    }

    /** Fresh tables, as the app's start creates them. */
    static void tables() {
        DataBaseTool.closeAll();
        DataBaseTool.initAllTables();
    }

    /** User 7 ("reader") logged in, who has bought the full version or not. */
    static void logIn(boolean bought) {
        AccountInfo user = new AccountInfo();
        user.uid = "7";
        user.auth = "a7";
        user.userName = "reader";
        user.isBuy = bought ? 1 : 0;
        user.loginTime = System.currentTimeMillis() + "";
        assertTrue(LocalDao.replaceUserInfo(user));
    }

    /** The local dictionaries loaded, plus one of the given type holding the given lines. */
    static void localDict(String type, String lines) throws Exception {
        Thread load = new Thread(new Runnable() {
            public void run() {
                LocalDictSearch.getInstance().reloadLocalDict();
            }
        });
        load.start();
        load.join();
        File file = new File(FileManagerTool.getDownloadDir(), "test" + type);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(lines.getBytes("UTF-8"));
        out.close();
        LocalDigitDict dict = new LocalDigitDict(99, type, false);
        dict.setDestName(file.getName());
        dict.loadDict();
        LocalDictSearch.getInstance().getLocalDigitDictListByType(type).add(dict);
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

    /** The bridge the page on screen calls as "telleto". */
    static DictWebView bridge(WordDetailActivity detail) {
        return (DictWebView) shadowOf((WebView) detail.findViewById(R.id.webView)).getJavascriptInterface("telleto");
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

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
