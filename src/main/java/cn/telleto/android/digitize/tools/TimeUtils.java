/*
 * Formats dates with SimpleDateFormat and estimates the current server time. The estimate is a
 * stored server timestamp plus the monotonic time elapsed since a stored app start time.
 * formatRelativeTime uses that estimate to turn a server timestamp in seconds into a localised "N
 * units ago" text.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.os.SystemClock;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time manager
 * 
 */
public class TimeUtils {

	public static final String DATE_PATTERN = "yyyy-MM-dd";

	public static final String DATE_PATTERN_COMPACT = "yyyyMMdd";

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static final String DATE_TIME_PATTERN_COMPACT = "yyyyMMdd HH mm ss";

	public static long getServerTimeSeconds() {
		return getServerTimeMillis() / 1000;
	}

	public static long getServerTimeMillis() {
		AppSettings appSettings = AppSettings.getInstance();

		// server time
		long serverTime = appSettings.getServerTime();
		// app launched time
		long appStartTime = appSettings.getAppStartTime();

		// Requires appStartTime to be a SystemClock.elapsedRealtime() reading taken when
		// serverTime was stored. For example, serverTime 1,000,000, start 5,000 and now 65,000
		// give 1,060,000; changes to the device clock do not affect the result.
		return SystemClock.elapsedRealtime() - appStartTime + serverTime;
	}

	public static String formatDateOffset(long time, int dayOffset, String pattern) {
		// For example, dayOffset -1 subtracts 86,400,000 ms, giving the same time on the previous
		// day.
		long millis = time + dayOffset * 3600 * 24 * 1000L;
		return formatDate(millis, pattern);
	}

	/**
	 * Format the long time to formatted date.
	 * 
	 * @param time
	 * @return
	 */
	public static String formatDate(long time, String pattern) {
		String datePattern = (StringUtils.isEmpty(pattern) ? DATE_PATTERN : pattern);
		// An empty pattern falls back to DATE_PATTERN; the output uses the default locale and time
		// zone.
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		return sdf.format(new Date(time));
	}

	/**
	 * Format the current system time.
	 * 
	 * @return
	 */
	public static String formatNow(String pattern) {
		return formatDate(System.currentTimeMillis(), pattern);
	}

	public static String formatRelativeTime(long serverTime, Context context) {
		// The difference is absolute, so future timestamps also read as "ago". Under an hour it
		// counts minutes (59 s gives 0), and under a day hours. Under 365 days it counts days, or
		// 30-day months past 30 days (45 days gives 1). Otherwise it counts years.
		long serverClientGapSeconds = Math.abs(getServerTimeSeconds() - serverTime);
		String space = " ";
		// Under the zh_CN default locale, the number and words are joined without spaces.
		if ("zh_CN".equals(Locale.getDefault().toString())) {
			space = "";
		}
		String result = null;
		if (serverClientGapSeconds < 3600L) {
			result = serverClientGapSeconds / 60 + space + context.getString(R.string.minute) + space + context.getString(R.string.ago);
		} else if (serverClientGapSeconds < 3600L * 24) {
			result = serverClientGapSeconds / 3600 + space + context.getString(R.string.hour) + space + context.getString(R.string.ago);
		} else if (serverClientGapSeconds < 3600L * 24 * 365) {
			long day = serverClientGapSeconds / (3600L * 24);
			if (day > 30) {
				result = day / 30 + space + context.getString(R.string.month) + space + context.getString(R.string.ago);
			} else {
				result = day + space + context.getString(R.string.day) + space + context.getString(R.string.ago);
			}
		} else {
			result = serverClientGapSeconds / (3600L * 24 * 365) + space + context.getString(R.string.year) + space + context.getString(R.string.ago);
		}

		return result;
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}
}
