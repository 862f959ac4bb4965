/*
 * Drives the word-plan screens under Robolectric, with no real device and the main looper paused.
 * The first test builds an empty plan with two looked-up words, clicks through the dashboard into
 * the plan editor, waits for the editor's list, adds every word and closes the editor. The second
 * sets up only the tables and checks which screen the plan list's "new plan" button launches.
 * Results that arrive later are awaited by polling: the test thread sleeps, and the paused main
 * looper is idled so that posted work runs. Each test starts from a fixture call, because MemoDao
 * is reached only through static methods.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * With no plan yet, the dashboard's "new plan" opens the plan editor, which offers the
 * words looked up lately; "add all" puts them in the plan. A guest's "new plan" on the plan list
 * opens the editor too.
 */
@RunWith(RobolectricTestRunner.class)
public class WordPlanActivityTest {

    @Test
    public void newPlanTakesTheLookedUpWords() throws Exception {
        // No word ids are passed here, so the words the editor offers come from the two history
        // entries saved next.
        PlanFixture.plan();
        MemoDao.saveToHistory(word("101", "apple"));
        MemoDao.saveToHistory(word("102", "banana"));
        WordPlanBriefActivity brief = Robolectric.buildActivity(WordPlanBriefActivity.class).setup().get();
        View create = brief.findViewById(R.id.create_new_plan);
        // The button is clicked only once it is shown. Clicking it before the dashboard has
        // settled would start nothing for the next step to pick up.
        LookupFixture.await(() -> create.isShown());
        create.performClick();

        // Robolectric records the click's intent but does not launch the screen, so the editor is
        // built from that recorded intent.
        WordPlanActivity activity = Robolectric.buildActivity(WordPlanActivity.class,
                shadowOf(brief).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.word_plan_list);
        // Up to 100 rounds, about 2 s of real sleep and 5 s of looper time, until the adapter
        // holds anything.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // one familiarity header, then the two words
        assertEquals(3, list.getAdapter().getCount());

        activity.findViewById(R.id.add_all_word).performClick();
        // Only the plan model is polled here, with plain sleeps. The looper is idled once
        // afterwards, so that whatever the add posted reaches the screen.
        for (int i = 0; i < 100 && activity.planModel.countNotMastered() < 2; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // Both offered words must now be stored under the same "0" argument that the other plan
        // tests pass.
        assertEquals(2, MemoDao.countItems("0"));
        // The title bar's right button is expected to close the editor.
        activity.findViewById(R.id.right_text_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guestsNewPlanOnThePlanListOpensTheEditor() {
        // Only the tables are prepared: no plan and no history, as for a guest.
        LookupFixture.tables();
        WordReadyPlanActivity ready = Robolectric.buildActivity(WordReadyPlanActivity.class).setup().get();

        ready.findViewById(R.id.new_plan_text).performClick();

        // The launch is only recorded, so its target class can be read from the intent.
        Intent started = shadowOf(ready).getNextStartedActivity();
        assertEquals(WordPlanActivity.class.getName(), started.getComponent().getClassName());
        // The plan list finishes itself after starting the editor.
        assertTrue(ready.isFinishing());
    }

    /**
     * Builds a minimal history word with a wid, a key and "{}" as data. Auth, category and times
     * are left unset.
     */
    private static MemoItem word(String wid, String key) {
        MemoItem item = new MemoItem();
        item.setWid(wid);
        item.setKey(key);
        item.setData("{}");
        return item;
    }
}
