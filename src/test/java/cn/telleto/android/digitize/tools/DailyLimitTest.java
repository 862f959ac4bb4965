package cn.telleto.android.digitize.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Non-VIP sound plays are counted per word and day; the count of an earlier day no longer
 * counts, and the cleanup at start-up keeps today's counts.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyLimitTest {

    @Test
    public void playsStopAtTheDailyLimitAndStartAgainNextDay() {
        AppSettings.getInstance().setPlaySoundTime(2);
        String word = "en_1_abc" + "hello";

        assertTrue(DeadlineDialogUtil.isUnderDailyLimit(false, word));
        DeadlineDialogUtil.recordDailyUse(false, word);
        assertTrue(DeadlineDialogUtil.isUnderDailyLimit(false, word));
        DeadlineDialogUtil.recordDailyUse(false, word);
        assertFalse(DeadlineDialogUtil.isUnderDailyLimit(false, word));
        // a VIP user (flag true) is not counted
        assertTrue(DeadlineDialogUtil.isUnderDailyLimit(true, word));

        StrokePreferences.getInstance().removeExpired();
        assertFalse(DeadlineDialogUtil.isUnderDailyLimit(false, word));

        String yesterday = TimeUtils.formatDateOffset(System.currentTimeMillis(), -1, "yyyyMMdd");
        StrokePreferences.getInstance().putValue(word, yesterday + ":5");
        assertTrue(DeadlineDialogUtil.isUnderDailyLimit(false, word));

        StrokePreferences.getInstance().putValue(word, yesterday + ":5");
        StrokePreferences.getInstance().removeExpired();
        assertNull(StrokePreferences.getInstance().getValue(word));
    }
}
