/*
 * Services a detail fragment asks of its host, from lesson lookup and word saving to page,
 * progress and HTML updates.
 */
package cn.telleto.android.digitize.fragment;

public interface DetailHost {
	String getLessonKey();

	void onWordSaved(String title, String using);

	void setFavoriteVisible(boolean showing);

	void onPageChanged(int position);

	boolean hasWord(String wid);

	void onProgressChanged(int progress);

	void showHtml(String html);

	void showBackHtml(String backHtml);
}
