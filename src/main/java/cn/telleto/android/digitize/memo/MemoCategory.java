/*
 * Carries one category row as plain fields, each with a getter and a setter that store and return
 * the value unchanged; no setter checks its argument, so a stat outside 1 to 3 or a null name is
 * kept as given.
 */
package cn.telleto.android.digitize.memo;

/**
 * 生词本分类：one row of the categoery table. stat is the sync state (1 added, 2 changed,
 * 3 deleted); tableName names the table holding the category's words.
 */
public class MemoCategory {
	/**
	 * num and categoryID are two separate ints; this class never derives one from the other.
	 */
	private int num;
	private int categoryID;
	private String categoryName = null;
	private String auth = null;//账号
	private String version = null;
	private long time;
	/**
	 * wordCount and addCount are set independently; nothing here keeps them consistent or updates
	 * either when words change.
	 */
	private int wordCount;
	private int addCount;
	private int stat;
	private String tableName = null;
	/**
	 * checked starts false on every new instance and is read through getChecked, not an
	 * is-prefixed getter.
	 */
	private boolean checked = false;//是否点击checkbox

	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getWordCount() {
		return wordCount;
	}
	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}
	public int getAddCount() {
		return addCount;
	}
	public void setAddCount(int addCount) {
		this.addCount = addCount;
	}
	public int getStat() {
		return stat;
	}
	public void setStat(int stat) {
		this.stat = stat;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public boolean getChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
