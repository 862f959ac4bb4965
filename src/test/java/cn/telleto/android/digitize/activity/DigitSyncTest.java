package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 17: syncing the word book and the plan with the account (memo.DigitSync, request 26). It
 * needs a login; with no server the request fails and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitSyncTest {

    @Before
    public void createTables() {
        LookupFixture.tables();
    }

    @Test
    public void wordBookSyncAsksForALoginThenReportsTheFailure() throws Exception {
        MemoCategoryActivity book = Robolectric.buildActivity(MemoCategoryActivity.class).setup().get();
        book.findViewById(R.id.right_text_btn).performClick();
        ShadowActivity.IntentForResult login = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(27, login.requestCode);

        LookupFixture.logIn(false);
        shadowOf(book).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertTrue(book.isLoadingShown());
        assertEquals(book.getString(R.string.sync_fail), waitForToast(book));
    }

    @Test
    public void planSyncGoesThroughDigitSyncAndReportsThePlanFailure() throws Exception {
        LookupFixture.logIn(false);
        WordPlanBriefActivity plan = Robolectric.buildActivity(WordPlanBriefActivity.class).setup().get();
        plan.findViewById(R.id.right_text_btn).performClick();
        assertTrue(plan.isLoadingShown());
        assertEquals(plan.getString(R.string.word_plan_sync_fail), waitForToast(plan));
    }

    /** The toast the screen shows once the request is over; the loading dialog is gone by then. */
    private static String waitForToast(BaseActivity screen) throws Exception {
        LookupFixture.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(screen.isLoadingShown());
        return ShadowToast.getTextOfLatestToast();
    }
}
