/*
 * Holds one lesson group for the download list: id, title word, size text and a raw sub-lesson
 * list that LessonParser fills with DownloadItem objects.
 */
package cn.telleto.android.digitize.lesson;

import cn.telleto.android.digitize.tools.StringUtils;

import java.util.List;

public class LessonGroup {
	private String id = null;
	private String word = null;
	private String size = null;
	private List subLessons = null;

	/**
	 * Complete only when all four fields are non-empty; LessonParser drops incomplete groups, so a
	 * group without a valid sub-lesson never reaches the list.
	 */
	public boolean isComplete() {
		if (StringUtils.isEmpty(id) ||
			StringUtils.isEmpty(word) ||
			StringUtils.isEmpty(size) ||
			StringUtils.isEmpty(subLessons)) {
			return false;
		} else {
			return true;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public List getSubLessons() {
		return subLessons;
	}

	public void setSubLessons(List subLessons) {
		this.subLessons = subLessons;
	}
}
