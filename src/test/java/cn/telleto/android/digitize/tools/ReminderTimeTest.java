package cn.telleto.android.digitize.tools;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** ReminderScheduler turns each "HH:mm" of the notify setting into today's alarm time. */
public class ReminderTimeTest {

    @Test
    public void timeOfDayBecomesTodayInLocalMillis() {
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, 9);
        expected.set(Calendar.MINUTE, 5);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);

        assertEquals(expected.getTimeInMillis(), StringUtils.toTodayMillis("09:05"));
        assertEquals(expected.getTimeInMillis() + 12 * 3600 * 1000L, StringUtils.toTodayMillis("21:05"));
    }

    @Test(expected = NumberFormatException.class)
    public void timeWithoutMinutesThrows() {
        StringUtils.toTodayMillis("9h");
    }
}
