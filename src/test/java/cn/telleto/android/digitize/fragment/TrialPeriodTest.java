/*
 * Checks the look-up trial against a server clock that is set through the update check's answer
 * parser. Each test clears the start, deadline and look-up record, and records the first use. Then
 * it moves the server time to one hour in and to 31 days in. At each point it reads the trial
 * state or the daily look-up quota from DeadlineDialogUtil, which reads the settings singleton
 * these calls write.
 */
package cn.telleto.android.digitize.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;

/**
 * The trial: the first look-up starts 30 days of trial, judged by the server clock; once it is
 * over, the smaller out-of-trial daily look-up quota applies.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialPeriodTest {

    /**
     * Both constants are in milliseconds: an hour is 3,600,000 and a day is 86,400,000.
     */
    private static final long HOUR = 60L * 60 * 1000;
    private static final long DAY = 24 * HOUR;

    /** A fresh install: no look-up made yet, so no trial started. */
    @Before
    public void setUp() {
        // Zero start and deadline and an empty look-up record mean no look-up has been recorded
        // yet.
        AppSettings.getInstance().setStartLine(0);
        AppSettings.getInstance().setDeadLine(0);
        AppSettings.getInstance().setSearchWordTime("");
    }

    @Test
    public void trialStartsAtFirstLookupAndEndsAfterThirtyDays() {
        // The first use sets the start that the later clock values are measured from.
        new WordDetailFragment().recordFirstUseTime();
        long start = AppSettings.getInstance().getStartLine();
        // One hour after the start is inside the trial, and 30 valid days are still reported.
        serverClock(start + HOUR);
        assertTrue(DeadlineDialogUtil.isWithinValidPeriod());
        assertEquals(30, DeadlineDialogUtil.getValidDays());

        serverClock(start + 31 * DAY);
        // A second first-use call at day 31 must not restart the trial, since it still reads as
        // over.
        new WordDetailFragment().recordFirstUseTime();
        assertFalse(DeadlineDialogUtil.isWithinValidPeriod());
    }

    @Test
    public void quotaIsReachedSoonerOnceTheTrialIsOver() {
        // Sets the two daily quotas to 3 and 2. Two look-ups are then counted at one hour in.
        AppSettings.getInstance().setValidateSearchWordTime(3);
        AppSettings.getInstance().setInvalidateSearchWordTime(2);
        new WordDetailFragment().recordFirstUseTime();
        long start = AppSettings.getInstance().getStartLine();
        serverClock(start + HOUR);
        DeadlineDialogUtil.incrementDailyLookupCount();
        DeadlineDialogUtil.incrementDailyLookupCount();
        // After the two counts at one hour in, no quota is left.
        assertFalse(DeadlineDialogUtil.hasLookupQuota());

        serverClock(start + 31 * DAY);
        // Read at 31 days in, with the same two counts, the quota is available again.
        assertTrue(DeadlineDialogUtil.hasLookupQuota());
    }

    /** The server's time, as the update check's answer (request 10) sets it. */
    private static void serverClock(long millis) {
        // The server time is sent in seconds, so millis / 1000. The answer is marked up to date,
        // as in the update test. The only element of params is the current time, the same way the
        // update test builds its answers.
        HttpResult result = new HttpResult();
        result.params = new Object[] { System.currentTimeMillis() };
        AccountBusiness.checkMessageTime("<r><servertime>" + millis / 1000 + "</servertime><uptodate>1</uptodate></r>",
                result);
    }
}
