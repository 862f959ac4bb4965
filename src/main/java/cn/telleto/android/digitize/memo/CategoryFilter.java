/*
 * Serializable set of query settings for a word list: account, list type, category name and id,
 * table name, two sort choices with their direction flags, and an index. It only stores values. No
 * setter checks type or sortBy against the declared constants, so callers must keep them in range.
 * Unset ints start at -1, except index, which starts at 0, and unset strings start as null.
 */
package cn.telleto.android.digitize.memo;

import java.io.Serializable;

public class CategoryFilter implements Serializable {

	/**
	 * Values meant for the type field.
	 */
	public static final int TYPE_SCB = 1;//生词本
	public static final int TYPE_CET4 = 2;//四级联想
	public static final int TYPE_CET6 = 3;//六级联想
	public static final int TYPE_KAOYAN = 4;//考研联想 
	public static final int TYPE_GAOKAO = 5;//高考联想 
	
	/**
	 * Values meant for sortBy and markSortBy.
	 */
	public static final int SORTBYDATE = 1;//按时间排序
	public static final int SORTBYLETTER = 2;//按字母排序
	public static final int SORTBYFAMILIAR = 3;//按熟悉度排序
	public static final int SORTBYRANDOM = 4;//按随机排序
	
	/**
	 * A fixed id keeps serialized filters readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -7887193364310724570L;
	
	private String auth = null;//账号
	private int type = -1;//生词本，四级联想等
	private String cateName = null;//类别名称
	private String tableName = null;//数据表名称
	private int cateId = -1;
	
	
	/**
	 * markSortBy and markDesc form a second ordering pair, kept separate from sortBy and desc;
	 * nothing in this class links the two pairs.
	 */
	private boolean markDesc = false;
	private int markSortBy = -1;
	
	private int sortBy = -1;//排序方式，取值为SORTBY*常量
	private boolean desc = false;//默认为false，false表示正序，true表示倒序
	
	private int index = 0;
	
	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public int getCateId() {
		return cateId;
	}
	public void setCateId(int cateId) {
		this.cateId = cateId;
	}
	public int getSortBy() {
		return sortBy;
	}
	public void setSortBy(int sortBy) {
		this.sortBy = sortBy;
	}
	public boolean isDesc() {
		return desc;
	}
	public void setDesc(boolean desc) {
		this.desc = desc;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getCateName() {
		return cateName;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public int getMarkSortBy() {
		return markSortBy;
	}
	public void setMarkSortBy(int markSortBy) {
		this.markSortBy = markSortBy;
	}
	public boolean isMarkDesc() {
		return markDesc;
	}
	public void setMarkDesc(boolean markDesc) {
		this.markDesc = markDesc;
	}
}
