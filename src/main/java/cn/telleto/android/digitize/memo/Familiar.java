/*
 * Holds one familiar-table row as plain fields set one by one, with no checks on the values.
 */
package cn.telleto.android.digitize.memo;

/**
 * 单词熟悉度：one row of the familiar table.
 */
public class Familiar {
	/**
	 * num, auth and stat can only be written here; other code can read back only uwid, time and
	 * level.
	 */
	private int num;
	private String auth = null;//账号
	private String uwid = null;
	private long time;
	private int level;
	private int stat;

	public void setNum(int num) {
		this.num = num;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public String getUwid() {
		return uwid;
	}
	public void setUwid(String uwid) {
		this.uwid = uwid;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setStat(int stat) {
		this.stat = stat;
	}
}
