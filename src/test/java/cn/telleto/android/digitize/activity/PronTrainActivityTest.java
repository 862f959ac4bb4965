/*
 * Checks the pronunciation-training screens against the .train dictionary that setUp lays down
 * before each test. The tabbed screen is built, and shownPage polls each tab's fragment until its
 * WebView has loaded HTML; a click on a tab must move the pager to that tab. The detail screen is
 * built from an intent that names a type and a key, and the test polls until its WebView receives
 * data.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Each pronunciation tab shows its training page from the shipped .train dictionary, and
 * the detail screen the entry of its type and key.
 */
@RunWith(RobolectricTestRunner.class)
public class PronTrainActivityTest {

    @Before
    public void setUp() throws Exception {
        LookupFixture.tables();
        // The single line holds the key vowel_a, an empty middle field and an HTML body; the
        // detail test asks for type "vowel" and key "a" and asserts this exact body, so those two
        // values must lead to this entry.
        LookupFixture.localDict(".train", "vowel_a\t\t<p>the a of father</p>\n");
    }

    @Test
    public void eachTabShowsItsTrainingPage() throws Exception {
        // setup() runs the activity through create, start and resume, so the pager and its
        // fragments exist before the polling begins.
        PronTrainActivity activity = Robolectric.buildActivity(PronTrainActivity.class).setup().get();

        String vowels = shownPage(activity, 0);
        assertTrue(vowels, vowels.contains("<h1>Vowels</h1>"));
        assertTrue(vowels, vowels.contains("<img src=\"file:///android_asset/resource/pron_trained/vowel.png\""));
        // The page links to this asset image, so the test also checks that the image opens from
        // the shipped assets.
        assertNotNull(activity.getAssets().open("resource/pron_trained/vowel.png"));

        // The view with id 1001 acts as the second tab here: clicking it must move the pager to
        // item 1.
        activity.findViewById(1001).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vpViewPager1)).getCurrentItem());
        assertTrue(shownPage(activity, 1).contains("<h1>Consonants</h1>"));
    }

    @Test
    public void detailShowsTheEntryOfItsTypeAndKey() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PronTrainDetailActivity.class);
        intent.putExtra(PronTrainDetailActivity.EXTRA_PRON_TYPE, "vowel");
        intent.putExtra(PronTrainDetailActivity.EXTRA_PRON_KEY, "a");
        PronTrainDetailActivity detail = Robolectric.buildActivity(PronTrainDetailActivity.class, intent).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.webview);

        // The data can arrive after setup returns, so the test waits until the shadow has recorded
        // a loadDataWithBaseURL call.
        LookupFixture.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>the a of father</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(detail.getString(R.string.study_pron_text), detail.titleText.getText().toString());
    }

    /**
     * Polls up to 100 rounds, idling and then sleeping 50 ms each round (about 5 seconds of
     * sleep), until the fragment at the given index has a view and its WebView has loaded data. It
     * returns null if that never happens, and the caller's contains call then throws.
     */
    private static String shownPage(PronTrainActivity activity, int page) throws Exception {
        for (int i = 0; i < 100; i++) {
            LookupFixture.idle();
            // A fragment's view is null until the pager has created it, so the view is checked
            // before the WebView is looked up.
            if (activity.fragments.get(page).getView() != null) {
                WebView web = (WebView) activity.fragments.get(page).getView().findViewById(R.id.web_view);
                ShadowWebView.LoadDataWithBaseURL shown = shadowOf(web).getLastLoadDataWithBaseURL();
                if (shown != null) {
                    return shown.data;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}
