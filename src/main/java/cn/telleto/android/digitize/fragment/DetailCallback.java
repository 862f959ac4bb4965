package cn.telleto.android.digitize.fragment;

import cn.telleto.android.digitize.model.InputSource;

/**
 * Callbacks from a detail page to its host.
 */
public interface DetailCallback {
	void onDetailLoaded();

	void onDictionaryResult(InputSource source);

	void onMessage(String message);
}
