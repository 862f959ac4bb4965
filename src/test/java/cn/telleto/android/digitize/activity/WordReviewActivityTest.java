package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Today's review: each due word's card is built by the Lua page builder; a word rated "known" is
 * recorded and leaves the list, and the last one opens the results.
 */
@RunWith(RobolectricTestRunner.class)
public class WordReviewActivityTest {

    @Test
    public void knowingEveryDueWordEndsInTheResults() throws Exception {
        PlanFixture.plan("101", "102");
        PlanFixture.dictionary("101", "apple", "102", "banana");

        WordReviewActivity activity = Robolectric.buildActivity(WordReviewActivity.class, new Intent()).setup().get();
        assertTrue(cardShows(activity, "apple"));

        activity.findViewById(R.id.btn_known).performClick();
        assertEquals(1, MemoDao.countNeededToReview("0", StringUtils.today()));
        assertTrue(cardShows(activity, "banana"));
        activity.findViewById(R.id.btn_known).performClick();

        assertEquals(0, MemoDao.countNeededToReview("0", StringUtils.today()));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordReviewShareActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(WordReviewShareActivity.EXTRA_REVIEW_OVER, false));
        assertTrue(activity.isFinishing());
    }

    /** Whether the front of the card comes to show the word, once its page has been built. */
    private static boolean cardShows(WordReviewActivity activity, String word) throws Exception {
        for (int i = 0; i < 100; i++) {
            WebView front = (WebView) activity.findViewById(R.id.frontWebView);
            if (front != null && shadowOf(front).getLastLoadDataWithBaseURL() != null
                    && shadowOf(front).getLastLoadDataWithBaseURL().data.contains(word)) {
                return true;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return false;
    }
}
