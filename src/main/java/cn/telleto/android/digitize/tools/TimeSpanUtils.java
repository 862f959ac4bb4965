/*
 * Converts between timestamps and whole day, hour, minute or second counts. The units differ: days
 * and hourSpan take seconds, while the other span methods take milliseconds.
 */
package cn.telleto.android.digitize.tools;

import java.util.Calendar;

public class TimeSpanUtils {

	/** 计算当天距2013-01-01的天数 */
	public static int getDaysSince2013(long now) {
		return getDaysSince20132(now);
	}

	/** 计算当天距2013-01-01的天数 */
	public static int getDaysSince20132(long now) {
		Calendar calendar = Calendar.getInstance();
		// Month 0 is January. Only the date fields are set, so the time of day remains the current
		// one.
		calendar.set(2013, 0, 1);
		long start = calendar.getTimeInMillis() / 1000L;

		return daysBetween(start, now);
	}

	/** 计算相差天数 */
	public static int daysBetween(long startTime, long endTime) {
		// Both values are floored to days before subtracting, so this counts UTC day boundaries
		// crossed: 86399 and 86400 give 1, though they are one second apart.
		return (int) (endTime / 86400 - startTime / 86400);
	}

	public static long addDays(long time, int days) {
		// time is in seconds; for example, addDays(0, 2) gives 172800.
		return time + 86400 * days;
	}

	public static int hoursBetween(long startTime, long endTime) {
		return (int) ((endTime - startTime) / 3600 / 1000);
	}

	/** 两个时间相差的小时数 */
	public static int hourSpan(long startTime, long endTime) {
		// Like daysBetween, this counts hour boundaries crossed in seconds, not elapsed hours.
		return (int) (endTime / 3600 - startTime / 3600);
	}

	public static int minutesBetween(long startTime, long endTime) {
		return (int) ((endTime - startTime) / 60 / 1000);
	}

	public static int minutesFromMillis(long startTime, long endTime) {
		return (int) ((endTime - startTime) / 60 / 1000);
	}

	public static int secondsBetween(long startTime, long endTime) {
		return (int) ((endTime - startTime) / 1000);
	}
}
