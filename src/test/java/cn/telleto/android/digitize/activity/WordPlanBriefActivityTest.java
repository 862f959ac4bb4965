/*
 * Checks the plan dashboard in two ways. One test seeds a two-word plan, waits for the plan view
 * to become visible, and then reads the reviewed-words text and the review button's label, and
 * checks which screen the button launches. The other test builds a familiarity row in code,
 * outside any layout, and reads back the count it was given.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.view.PlanFamiliarView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/** The plan dashboard (drawer "plan") counts the words due today and starts their review. */
@RunWith(RobolectricTestRunner.class)
public class WordPlanBriefActivityTest {

    @Test
    public void planWithDueWordsOffersTheReview() throws Exception {
        // Two word ids give two due words, and the button's expected tip is formatted with that 2.
        PlanFixture.plan("101", "102");

        WordPlanBriefActivity activity = Robolectric.buildActivity(WordPlanBriefActivity.class, new Intent())
                .setup().get();
        View planView = activity.findViewById(R.id.word_plan_view);
        // The plan view turns visible only after the dashboard's load has finished, so the texts
        // below are read after this wait.
        LookupFixture.await(() -> planView.getVisibility() == View.VISIBLE);

        // No review has been recorded, so the count is 0.
        assertEquals("Words reviewed: 0", ((TextView) activity.findViewById(R.id.home_vocabulary_count)).getText().toString());
        Button start = (Button) activity.findViewById(R.id.start_word_plan_review);
        // The expected label comes from the same string resource, so the test checks the number
        // and not the wording.
        assertEquals(activity.getString(R.string.home_review_plan_tip, 2), start.getText().toString());
        start.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordReviewActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void familiarityRowBuiltInCodeShowsItsCount() {
        WordPlanBriefActivity activity = Robolectric.buildActivity(WordPlanBriefActivity.class, new Intent())
                .setup().get();
        // The row takes the activity as its context and is not part of the dashboard's own layout.
        PlanFamiliarView row = new PlanFamiliarView(activity);
        // Of the three arguments, only the 7 is checked: it must appear as the row's number text.
        row.setDataFormatted(1, 7, false);
        assertEquals("7", ((TextView) row.findViewById(R.id.familiarNumTextView)).getText().toString());
    }
}
