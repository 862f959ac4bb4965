/*
 * Covers LessonActivity from the home entry through the page's JavaScript bridge methods,
 * openLesson and openLessonWordDetailInLesson, which the tests call directly with arguments taken
 * from the rendered HTML. The learned marks are pushed to the page as a javascript: URL on resume.
 * A locked part downloads and installs before it opens, and an upgradable part leads to the
 * purchase. The last test checks HttpUtils.downloadFileByClient on its own against a bare local
 * HTTP server.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.AppThreadsRule;
import cn.telleto.android.digitize.account.HttpUtils;
import cn.telleto.android.digitize.dao.LessonDao;
import cn.telleto.android.digitize.dao.WordCacheDao;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;


/**
 * The lessons entry of the home page opens the lesson screen; the page's openLesson call
 * opens a part, subject to its lock status; a locked part installs from the replacement server,
 * whose package puts the lesson's words where the word page reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {

    @Rule
    public final AppThreadsRule threads = new AppThreadsRule();

    @Before
    public void setUp() {
        LookupFixture.tables();
    }

    @Test
    public void homeLessonEntryShowsLessonPageAndOpensItsOpenPart() throws Exception {
        LessonActivity lesson = openLessonsFromHome();
        assertFalse(lesson.isFinishing());
        String html = page(lesson);
        // Passing the page as the assertion message prints it when the check fails.
        assertTrue(html, html.contains(">Lesson 2: by the river</a>"));

        // On the whole page the argument found is the first lesson's; the locked-part test cuts
        // the page at kc_2 to get that part's call instead.
        lesson.dictWebView.openLesson(LookupFixture.bridgeArgument(html, "openLesson"));

        Intent next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wys_yysjchzjh-kc_1", next.getStringExtra("extra_lesson_key"));
        assertEquals("Lesson 1: apples and books", next.getStringExtra("extra_lesson_name"));
    }

    /** A lesson lists its words; the learned ones carry their mark, and the app reports new ones to the page. */
    @Test
    public void lessonListsItsWordsWithTheirLearnedMarks() throws Exception {
        LookupFixture.startApp();
        // The learned word is recorded before the activity loads, so the first page already
        // carries its mark.
        LessonDao.recordWordLearned("0", "wys_yysjchzjh-kc_1", "20001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class)
                .putExtra("extra_lesson_key", "wys_yysjchzjh-kc_1").putExtra("extra_lesson_name", "Lesson 1");
        ActivityController<LessonActivity> controller = Robolectric.buildActivity(LessonActivity.class, intent).setup();
        String html = page(controller.get());
        assertTrue(html, html.contains("<li id=\"word-20001\" class=\"done\"><a"));
        assertTrue(html, html.contains("<li id=\"word-20003\"><a"));
        assertTrue(html, html.contains(">read</a>"));
        // The page must define updateLessonWordsStatus, which marks each id it is given; the app
        // calls it later through a javascript: URL.
        assertTrue(html, html.contains("function updateLessonWordsStatus(r) { for (var k in r) { markDone('word-' + r[k]); } }"));

        // After opening word 20003 and recording it as learned, pause and resume make the activity
        // push the full learned list. Idling runs that work, and the keys uwid0 and uwid1 follow
        // the order of learning.
        controller.get().dictWebView.openLessonWordDetailInLesson("{\"uwid\":\"20003\"}");
        LessonDao.recordWordLearned("0", "wys_yysjchzjh-kc_1", "20003");
        controller.pause().resume();
        LookupFixture.idle();
        assertEquals("javascript:updateLessonWordsStatus({\"uwid0\":\"20001\",\"uwid1\":\"20003\"})",
                shadowOf(controller.get().mWebView).getLastLoadedUrl());
    }

    @Test
    public void lockedPartInstallsFromTheServerAndItsWordsRead() throws Exception {
        LookupFixture.startApp();
        LookupFixture.useServer();
        // the host's storage reports no free space unless told
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 100, 100);
        LessonActivity lesson = openLessonsFromHome();
        String html = page(lesson);
        // Cutting the page at the kc_2 entry makes bridgeArgument return that part's openLesson
        // argument.
        String lesson2 = LookupFixture.bridgeArgument(html.substring(html.indexOf("lesson-wys_yysjchzjh-kc_2")), "openLesson");

        lesson.dictWebView.openLesson(lesson2);
        Dialog offer = ShadowDialog.getLatestDialog();
        TextView text = (TextView) offer.findViewById(R.id.dialog_content_text);
        assertEquals(lesson.getString(R.string.lesson_download_tip), text.getText().toString());
        offer.findViewById(R.id.sureBtn).performClick();
        // downloadTask is cleared when the install is over, so the test polls for null.
        LookupFixture.await(() -> lesson.downloadTask == null);
        assertEquals(lesson.getString(R.string.lesson_install_success), ShadowToast.getTextOfLatestToast());
        assertFalse(lesson.isLoadingShown());
        // The word "river" in the cache proves the package's words were unpacked.
        assertNotNull(WordCacheDao.getWordByKey("river"));

        // The same call now opens the installed part instead of offering the download.
        lesson.dictWebView.openLesson(lesson2);
        Intent next = shadowOf(lesson).getNextStartedActivity();
        assertEquals("wys_yysjchzjh-kc_2", next.getStringExtra("extra_lesson_key"));
        LessonActivity unit = Robolectric.buildActivity(LessonActivity.class, next).setup().get();
        unit.dictWebView.openLessonWordDetailInLesson("{\"uwid\":\"20005\"}");
        Intent wordPage = shadowOf(unit).getNextStartedActivity();
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, wordPage).setup().get();
        // The detail page loads asynchronously, so waitForPage polls the WebView until the given
        // text appears.
        String word = LookupFixture.waitForPage((WebView) detail.findViewById(R.id.webView), "runs past the town");
        assertTrue(word, word.contains("runs past the town"));
    }

    @Test
    public void upgradablePartOffersTheFullVersion() {
        LessonActivity lesson = openLesson();

        // Lock status "2" produces the purchase offer asserted below.
        lesson.dictWebView.openLesson(part("2"));

        Dialog offer = ShadowDialog.getLatestDialog();
        TextView text = (TextView) offer.findViewById(R.id.dialog_content_text);
        assertEquals(lesson.getString(R.string.lesson_nobuy), text.getText().toString());
        offer.findViewById(R.id.sureBtn).performClick();
        assertEquals(ProductTradeActivity.class.getName(),
                shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks that the home entry passes the root key "wys_yysjchzjh-kc" before building the lesson
     * screen from that intent.
     */
    private static LessonActivity openLessonsFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_lesson).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("wys_yysjchzjh-kc", intent.getStringExtra("extra_lesson_key"));
        return Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
    }

    /**
     * Builds the root lesson screen directly, without going through the home page.
     */
    private static LessonActivity openLesson() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class);
        intent.putExtra("extra_lesson_key", "wys_yysjchzjh-kc");
        intent.putExtra("extra_lesson_name", "Lessons");
        return Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
    }

    private static String page(LessonActivity lesson) throws Exception {
        LookupFixture.await(() -> shadowOf(lesson.mWebView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(lesson.mWebView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Builds the JSON that openLesson receives from the page, with only the lock status varying.
     */
    private static String part(String lockStatus) {
        return "{\"lesson_key\":\"wys_yysjchzjh-kc_1\",\"lesson_name\":\"Unit 1\",\"lock_status\":\"" + lockStatus + "\"}";
    }

    @Test
    public void packageAnsweredWithoutLengthIsNotReportedAsSaved() throws Exception {
        // Port 0 binds a free loopback port, and backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A response length of 0 makes the JDK server use chunked encoding, so no
            // Content-Length header is sent.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("..package..".getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + server.getAddress().getPort() + "/lesson.dict";
            String saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson.dict").getPath();
            // Without a known length the download must return null, not a saved path.
            assertNull(HttpUtils.downloadFileByClient(url, saved));
        } finally {
            // The server stops in finally, so its port is freed even when the assertion fails.
            server.stop(0);
        }
    }
}
