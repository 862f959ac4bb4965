/*
 * Plays a character's strokes through the page's JavaScript bridge and checks that the stroke view
 * opens on an SVG drawing, then plays them again and checks that the view hides and the limit
 * dialog appears. The steps must run in order: start the app and set the stroke value, cache the
 * definition, open the search, pick the character, then read the loaded page to get the argument
 * its stroke button passes to popupPlayStroke.
 */
package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.activity.LookupFixture.bridge;
import static cn.telleto.android.digitize.activity.LookupFixture.bridgeArgument;
import static cn.telleto.android.digitize.activity.LookupFixture.cacheAnswer;
import static cn.telleto.android.digitize.activity.LookupFixture.idle;
import static cn.telleto.android.digitize.activity.LookupFixture.openSearchFromHome;
import static cn.telleto.android.digitize.activity.LookupFixture.typeAndPick;
import static cn.telleto.android.digitize.activity.LookupFixture.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The stroke button of a character's page draws its strokes from the bundled stroke data;
 * past the daily stroke plays of a user who has not bought, the stroke view closes and the limit
 * dialog comes (limit type 7).
 */
@RunWith(RobolectricTestRunner.class)
public class StrokeOrderTest {

    @Test
    public void strokeButtonDrawsTheStrokesUntilTheDailyCap() throws Exception {
        LookupFixture.startApp();
        // Setting the stroke value to 1 before any press is what lets the first press draw and
        // makes the second press meet the limit, as the assertions below show.
        AppSettings.getInstance().setPlayStrokeTime(1);
        // The cached answer for uwid 20006 lets the page be built without asking the server.
        cacheAnswer("20006", "\u6728", "{\"word\":\"\u6728\",\"def\":\"tree\"}");
        WordDetailActivity detail = openSearchFromHome();
        typeAndPick(detail, "\u6728");
        // The argument is read out of the loaded page rather than written here, so the bridge gets
        // exactly what the page's button would pass.
        String strokeButton = bridgeArgument(waitForPage((WebView) detail.findViewById(R.id.webView), "<h1"),
                "popupPlayStroke");

        bridge(detail).popupPlayStroke(strokeButton);
        // The stroke drawing loads into its own web view, so the test waits on that view until its
        // HTML holds an svg tag.
        String strokes = waitForPage((WebView) detail.findViewById(R.id.strokeWebView), "<svg");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.strokeView).getVisibility());
        // The bundled stroke data for this character gives four strokes. The HTML is the failure
        // message, so a mismatch prints the page.
        assertTrue(strokes, strokes.contains("data-strokes=\"4\""));

        bridge(detail).popupPlayStroke(strokeButton);
        // Lets the work posted by the second press run before the view and dialog are checked.
        idle();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.strokeView).getVisibility());
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.word_stroke_not_down_nobuy),
                ((TextView) limit.findViewById(R.id.dialog_content_text)).getText().toString());
        // Cancelling closes the dialog so it does not stay open after the test.
        limit.cancel();
    }
}
