package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Syncing the word book and the plan with the account (memo.DigitSync, request 26). The
 * replacement server's sync service takes the word book of an account signed in on it, and refuses
 * a sync for a login it never issued, which the plan screen reports.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitSyncTest {

    @Before
    public void createTables() {
        LookupFixture.tables();
    }

    @Test
    public void signedInAccountsWordBookSyncsWithTheServer() throws Exception {
        AccountFixture.signUp("fay@example.org", "Fay", "abc123");
        MemoCategoryActivity book = Robolectric.buildActivity(MemoCategoryActivity.class).setup().get();
        book.findViewById(R.id.right_text_btn).performClick();
        assertTrue(book.isLoadingShown());
        assertEquals(book.getString(R.string.sync_success), waitForToast(book));
    }

    @Test
    public void planSyncGoesThroughDigitSyncAndReportsThePlanFailure() throws Exception {
        LookupFixture.logIn(false);
        WordPlanBriefActivity plan = Robolectric.buildActivity(WordPlanBriefActivity.class).setup().get();
        plan.findViewById(R.id.right_text_btn).performClick();
        assertTrue(plan.isLoadingShown());
        assertEquals(plan.getString(R.string.word_plan_sync_fail), waitForToast(plan));
    }

    /** The toast the screen shows once the request is over and the loading dialog is gone. */
    private static String waitForToast(BaseActivity screen) throws Exception {
        LookupFixture.await(() -> !screen.isLoadingShown());
        assertFalse(screen.isLoadingShown());
        return ShadowToast.getTextOfLatestToast();
    }
}
