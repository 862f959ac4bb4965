/*
 * Seeds a two-word plan with one recorded review and opens the results screen marked as after a
 * finished review. It then waits for the today text to be filled and checks the today text, the
 * tomorrow text and the title.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/** The results of a finished review: today's and tomorrow's counts, the charts and the share link. */
@RunWith(RobolectricTestRunner.class)
public class WordReviewShareActivityTest {

    @Test
    public void finishedReviewShowsTodaysCounts() throws Exception {
        PlanFixture.plan("101", "102");
        // Of the two words, only 101 is reviewed, with rating 1. The expected texts count it as
        // reviewed and known today, and give 1 for tomorrow.
        MemoDao.recordWordReview("0", "101", 1);

        // The extra marks the review as over. The title asserted at the end is the one shown in
        // that case.
        Intent intent = new Intent().putExtra(WordReviewShareActivity.EXTRA_REVIEW_OVER, true);
        WordReviewShareActivity activity = Robolectric.buildActivity(WordReviewShareActivity.class, intent)
                .setup().get();
        TextView today = (TextView) activity.findViewById(R.id.review_today_info);
        // Up to 100 rounds, about 2 s of sleep and 5 s of looper time, until the today text is no
        // longer empty.
        for (int i = 0; i < 100 && today.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertEquals("Words reviewed today: 1. Known: 1.", today.getText().toString());
        TextView tomorrow = (TextView) activity.findViewById(R.id.review_tomorrow_info);
        assertEquals("Words to review tomorrow: 1.", tomorrow.getText().toString());
        // The expected title comes from the string resource, not a literal.
        assertEquals(activity.getString(R.string.word_summery_title1), activity.titleText.getText().toString());
    }
}
