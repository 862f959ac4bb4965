/*
 * A lazily created singleton keeps the last time stored for each of two slot types. recordTime
 * saves the current TimeUtils time and returns it, and matchesTime tells whether a caller's saved
 * stamp still equals the stored one.
 */
package cn.telleto.android.digitize.tools;

public class TimeStampRegistry {

	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;

	private static TimeStampRegistry instance = null;
	/**
	 * Both slots start at 1, so matchesTime(1, type) is true before any recordTime call.
	 */
	private long timeOne = 1;
	private long timeTwo = 1;

	private TimeStampRegistry() {
	}

	public static TimeStampRegistry getInstance() {
		if (instance == null) {
			instance = new TimeStampRegistry();
		}
		return instance;
	}

	public long recordTime(int type) {
		long now = TimeUtils.currentTimeMillis();
		switch (type) {
		case TYPE_ONE:
			timeOne = now;
			break;
		case TYPE_TWO:
			timeTwo = now;
			break;
		default:
			break;
		}

		return now;

	}

	public boolean matchesTime(long lt, int type) {
		long et = 0;
		switch (type) {
		case TYPE_ONE:
			et = timeOne;
			break;
		case TYPE_TWO:
			et = timeTwo;
			break;
		// An unknown type compares against 0 and stores nothing in recordTime.
		default:
			break;
		}
		return lt == et;

	}

	public long getTimeOne() {
		return timeOne;
	}

	public long getTimeTwo() {
		return timeTwo;
	}

}
