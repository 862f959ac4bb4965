/*
 * The test drives a long-press lookup end to end without a browser engine. It prepares the app,
 * then caches an answer for "apple" so that picking the first suggestion for "app" renders from
 * the word cache, and it waits for the page. The long press is simulated as a down event on the
 * parent view followed by a direct call of the WebView's long-click listener. The page's side is
 * then played by calling the "telleto" bridge's popupDict with JSON, and each reply is read back
 * as the last javascript: URL the WebView loaded. A final query action opens the dialog, whose
 * fields are read by id.
 */
package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.activity.LookupFixture.bridge;
import static cn.telleto.android.digitize.activity.LookupFixture.cacheAnswer;
import static cn.telleto.android.digitize.activity.LookupFixture.idle;
import static cn.telleto.android.digitize.activity.LookupFixture.openSearchFromHome;
import static cn.telleto.android.digitize.activity.LookupFixture.typeAndPick;
import static cn.telleto.android.digitize.activity.LookupFixture.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * A long press in a definition shows the magnifier; the page hands the text around the
 * finger to the app, which cuts the word out of it, and the word's lookup opens the long-press
 * dialog with its base form ("books" gives "book").
 */
@RunWith(RobolectricTestRunner.class)
public class LongPressLookupTest {

    @Test
    public void longPressedWordOpensTheDialogWithItsBaseForm() throws Exception {
        // The start work runs first because it closes and reopens the word cache, and the cached
        // answer has to go into the reopened store.
        LookupFixture.startApp();
        // The definition holds "books" and "apples", which the highlight and query steps below
        // use.
        cacheAnswer("20001", "apple", "{\"word\":\"apple\",\"def\":\"the books are about apples\"}");
        WordDetailActivity detail = openSearchFromHome();
        typeAndPick(detail, "app");
        WebView webView = (WebView) detail.findViewById(R.id.webView);
        waitForPage(webView, "<h1");

        long now = SystemClock.uptimeMillis();
        // The down event, at 40,40 with one timestamp for both down time and event time, reaches
        // the parent view before the long press does.
        detail.findViewById(R.id.wordDetailParentView)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        // a WebView hands its long press to the browser engine, which calls the view's listener
        shadowOf(webView).getOnLongClickListener().onLongClick(webView);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wordDetailMagnifierView).getVisibility());

        // "the boo" and "ks are" are trimmed at the spaces to "boo" and "ks", the two halves of
        // "books" around the finger.
        bridge(detail).popupDict("{\"action\":\"highLight\",\"prevText\":\"the boo\",\"nextText\":\"ks are\"}");
        idle();
        // The callback's JSON keys come in the order prevText, nextText, action, and the
        // comparison depends on that order.
        assertEquals("javascript:popupDictCallback({\"prevText\":\"boo\",\"nextText\":\"ks\",\"action\":\"highLight\"})",
                shadowOf(webView).getLastLoadedUrl());
        // the last letter of the text
        bridge(detail).popupDict("{\"action\":\"highLight\",\"prevText\":\"about apple\",\"nextText\":\"s\"}");
        idle();
        // "about apple" is trimmed to "apple", and "s" has no space in it, so it is kept whole.
        assertEquals("javascript:popupDictCallback({\"prevText\":\"apple\",\"nextText\":\"s\",\"action\":\"highLight\"})",
                shadowOf(webView).getLastLoadedUrl());

        // A query action carries the inflected word itself, and the dialog shows its base form.
        bridge(detail).popupDict("{\"action\":\"query\",\"query\":\"books\"}");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("books", text(dialog, R.id.wordKeyTV));
        assertEquals("book", text(dialog, R.id.archetypeKeyTV));
        assertTrue(text(dialog, R.id.rchtypeWordDefTV).startsWith("n. pages of writing"));
        // The add button's label is read from its field named "text" by reflection, not through a
        // getter.
        assertEquals(detail.getString(R.string.scb_status_unadd),
                ReflectionHelpers.getField(dialog.findViewById(R.id.wordAddScb), "text"));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
