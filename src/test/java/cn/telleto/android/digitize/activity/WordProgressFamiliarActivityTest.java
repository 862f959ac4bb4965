/*
 * Follows a familiarity-level tile from the plan dashboard into its word list. The test seeds a
 * two-word plan, gives one word a dictionary entry and records one review for it, then waits for
 * the dashboard's counts. It clicks level 2's tile and builds the list screen from the recorded
 * intent. It checks the title and that the list holds just that word.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/** A level tile of the plan dashboard lists the plan words at that familiarity level. */
@RunWith(RobolectricTestRunner.class)
public class WordProgressFamiliarActivityTest {

    @Test
    public void levelTileListsItsWords() throws Exception {
        PlanFixture.plan("101", "102");
        // Only word 101 gets an entry, which supplies the "apple" text read from the list row.
        PlanFixture.dictionary("101", "apple");
        // One review with rating 1 for word 101. The assertions expect it to be the only word in
        // level 2's list, so 102 is not listed there.
        MemoDao.recordWordReview("0", "101", 1);

        WordPlanBriefActivity brief = Robolectric.buildActivity(WordPlanBriefActivity.class).setup().get();
        // The tile is clicked only after familiarCounts has been filled. The looper is then idled
        // once, so that the filled counts reach the tiles.
        for (int i = 0; i < 100 && brief.familiarCounts == null; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        brief.findViewById(R.id.planFamiliarView2).performClick();
        Intent intent = shadowOf(brief).getNextStartedActivity();

        WordProgressFamiliarActivity activity = Robolectric.buildActivity(WordProgressFamiliarActivity.class, intent)
                .setup().get();
        ListView list = (ListView) activity.findViewById(R.id.word_progress_list);
        // A ListView has child rows only after layout, so the test waits for at least one before
        // reading row 0.
        LookupFixture.await(() -> list.getChildCount() > 0);

        assertEquals(activity.getString(R.string.familiar_level_2), activity.titleText.getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("apple", ((TextView) list.getChildAt(0).findViewById(R.id.text_word)).getText().toString());
    }
}
