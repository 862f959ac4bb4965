/*
 * Callbacks a detail screen raises for menu taps, input source choice and word searches.
 */
package cn.telleto.android.digitize.fragment;

import cn.telleto.android.digitize.model.InputSource;

public interface DetailCallback {
	void onMenuClicked();

	void onInputSourceSelected(InputSource source);

	void onSearchWord(String message);
}
