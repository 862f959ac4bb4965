package cn.telleto.android.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cn.telleto.android.digitize.activity.NavbarActivity;
import cn.telleto.android.digitize.dictionary.WordStroke;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictWebViewBridgeTest {

    private final StringBuilder calls = new StringBuilder();

    @Test
    public void searchTextPopsUpTheHostSearch() {
        DictWebView bridge = new DictWebView(Robolectric.buildActivity(NavbarActivity.class).get());
        bridge.setPopupListener(new RecordingCallbacks());
        bridge.searchText("apple");
        bridge.searchServer("pear");
        assertEquals("search apple true;search pear false;", calls.toString());
    }

    @Test
    public void callbackReachesThePageAsJavascriptCall() {
        NavbarActivity activity = Robolectric.buildActivity(NavbarActivity.class).get();
        DictWebView bridge = new DictWebView(activity);
        WebView page = new WebView(activity);
        bridge.bindWebView(page);
        bridge.reportLessonStatus("g1", 2);
        assertEquals("javascript:updateLessonStatus({\"level\":2,\"lesson_key\":\"g1\"})",
                shadowOf(page).getLastLoadedUrl());
    }

    private class RecordingCallbacks implements WebViewCallbacks {
        @Override
        public void searchWord(String word, boolean popped) {
            calls.append("search ").append(word).append(' ').append(popped).append(';');
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void toggleFavorite(String word) {
        }

        @Override
        public void showWord(String word) {
        }

        @Override
        public void showStroke(WordStroke stroke) {
        }

        @Override
        public void onBack() {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void hideKeyboard() {
        }
    }
}
