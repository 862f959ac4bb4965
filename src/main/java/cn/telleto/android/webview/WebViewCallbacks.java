package cn.telleto.android.webview;

import cn.telleto.android.digitize.dictionary.WordStroke;

/**
 * What a page hosted by DictWebView asks of the screen that shows it.
 */
public interface WebViewCallbacks {

    void searchWord(String word, boolean popped);

    void onRefresh();

    void toggleFavorite(String word);

    void showWord(String word);

    void showStroke(WordStroke stroke);

    void onBack();

    void onDismiss();

    void hideKeyboard();
}
