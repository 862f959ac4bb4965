/*
 * Serializable record for one saved word: identifiers, raw dictionary data, familiarity, add and
 * update times, category, account, and list display flags such as checked, explanation shown and
 * section header. setData also parses the raw string with LocalDictParser into insideData. The
 * word, symbol, sound code, language and explanation getters read from that parsed object and
 * return null when it is absent. The fields are public, so assigning data directly skips the parse
 * and leaves insideData as it was.
 */
package cn.telleto.android.digitize.memo;

import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.parser.LocalDictParser;

import java.io.Serializable;

public class MemoItem implements Serializable {
	public String wid = null;
	public String key = null;
	public String data = null;
	public int stat;
	public int familiar; // 熟悉程度，默认为0
	public long addTime; // 添加时间
	public int categoryID; // 类别ID
	public long updateTime; // 单词信息最后更新时间
	public String auth;//账号
	public boolean checked;//是否点击checkbox
	public boolean showExplain;//是否显示解释
	public boolean isHeader;//是否在头header界面显示
	public String headContent;//头header显示内容
	public int level;
	
	/**
	 * Stays in step with data only when data is set through setData.
	 */
	public InsideData insideData = null; // 单词内容信息
	
	/**
	 * level starts at 1 and categoryID at -1. wid, key, data and auth stay null, and stat stays 0.
	 */
	public MemoItem(){
		insideData = null;
		familiar = 0;
		addTime = 0;
		categoryID = -1;
		updateTime = 0;
		level = 1;
		checked = false;
		showExplain = false;
		isHeader = false;
		headContent = null;
	}
	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public int getFamiliar() {
		return familiar;
	}
	public void setFamiliar(int familiar) {
		this.familiar = familiar;
	}
	public long getAddTime() {
		return addTime;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public int getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public boolean getChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public int getStat() {
		return stat;
	}
	public void setStat(int stat) {
		this.stat = stat;
	}
	public boolean isShowExplain() {
		return showExplain;
	}
	public void setShowExplain(boolean showExplain) {
		this.showExplain = showExplain;
	}
	public boolean isHeader() {
		return isHeader;
	}
	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}
	public String getHeadContent() {
		return headContent;
	}
	public void setHeadContent(String headContent) {
		this.headContent = headContent;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public InsideData getInsideData() {
		return insideData;
	}
	public String getData() {
		return data;
	}
	/**
	 * The raw string and its parsed form are set together. If the parse yields null, every derived
	 * getter below returns null.
	 */
	public void setData(String data) {
		this.data = data;
		this.insideData = LocalDictParser.parseInsideData(data);
	}
	
	public String getSymbol(){
		String result = null;
		if(insideData != null)
			result = insideData.getSymbol();
		return result;
	}
	
	public String getScode(){
		String result = null;
		if(insideData != null)
			result = insideData.getDefaultScode();
		return result;
	}
	
	public String getLang(){
		String result = null;
		if(insideData != null)
			result = insideData.getDefaultLang();
		return result;
	}
	
	public String getWord(){
		String word = null;
		if(insideData != null)
			word = insideData.getWord();
		return word;
	}
	
	public String getExplain(){
		String explain = null;
		if(insideData != null)
			explain = insideData.getDef();
		return explain;
	}
	
}
