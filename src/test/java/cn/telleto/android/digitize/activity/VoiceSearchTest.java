/*
 * Drives voice search from the word page. The first test sends a speech request, hands back two
 * heard words, picks one from the choice dialog and checks the definition page. The second test
 * runs with no recognizer and follows the download offer to a view intent for the recognizer
 * package. The app is started before each test under AppThreadsRule.
 */
package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.activity.LookupFixture.cacheAnswer;
import static cn.telleto.android.digitize.activity.LookupFixture.idle;
import static cn.telleto.android.digitize.activity.LookupFixture.openSearchFromHome;
import static cn.telleto.android.digitize.activity.LookupFixture.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.webkit.WebView;

import cn.telleto.android.digitize.AppThreadsRule;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The right icon of the empty search box asks the speech recognizer for English words; the
 * word picked from what it heard is looked up. Without a recognizer the app offers to download one.
 * (The icon is hidden while the box is empty, so the tests press it directly.)
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {
    @Rule
    public final AppThreadsRule threads = new AppThreadsRule();

    @Before
    public void startApp() throws Exception {
        LookupFixture.startApp();
    }

    @Test
    public void heardWordIsLookedUp() throws Exception {
        cacheAnswer("20003", "book", "{\"word\":\"book\",\"def\":\"pages bound in a cover\"}");
        WordDetailActivity detail = openSearchFromHome();

        detail.findViewById(R.id.rightImageView).performClick();
        // The request is taken as a for-result intent, so the same intent can route the heard
        // words back to the activity below.
        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        assertEquals("en-US", ask.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // There are two candidates, and only "book", at index 1, has the cached answer from the
        // first line of this test.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList("brook", "book")));
        shadowOf(detail).receiveResult(ask, Activity.RESULT_OK, heard);
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking item 1 in the choice dialog picks "book", which leads to its definition page.
        shadowOf(choices).clickOnItem(1);

        String html = waitForPage((WebView) detail.findViewById(R.id.webView), "<h1");
        assertTrue(html, html.contains("<li>pages bound in a cover</li>"));
    }

    @Test
    public void withoutARecognizerADownloadIsOffered() throws Exception {
        WordDetailActivity detail = openSearchFromHome();
        // With checkActivities on, Robolectric refuses an intent that no registered activity
        // handles, so there is no recognizer and the press shows the offer dialog.
        shadowOf(detail.getApplication()).checkActivities(true);

        detail.findViewById(R.id.rightImageView).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.home_voice_msg), shadowOf(offer).getMessage().toString());

        // The check is switched off again so the download's view intent is recorded instead of
        // refused.
        shadowOf(detail.getApplication()).checkActivities(false);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the positive button run before the started intent is read.
        idle();
        Intent download = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Only the end of the address is checked: it must name the recognizer package file.
        assertTrue(download.getDataString().endsWith("Voice_Search.apk"));
    }
}
