/*
 * Implements DetailHost mostly with empty methods: a progress change opens the expiry dialog with
 * the percent as its trigger, hasWord starts adding the word to a memo category and always returns
 * false, and getLessonKey returns null.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.fragment.DetailHost;

public class BaseWebWordActivity extends BaseWordActivity implements DetailHost {

	@Override
	public void setFavoriteVisible(boolean visible) {
		
	}

	@Override
	public void onWordSaved(String uwid, String word) {
		
	}

	@Override
	public void onPageChanged(int index) {
		
	}

	@Override
	public void onProgressChanged(int percent) {
		shareByMode(percent);
	}

	@Override
	public boolean hasWord(String word) {
		addWordToMemo(word);
		return false;
	}

	@Override
	public void showHtml(String html) {
		
	}

	@Override
	public String getLessonKey() {
		return null;
	}

	@Override
	public void showBackHtml(String html) {
		
	}

}
