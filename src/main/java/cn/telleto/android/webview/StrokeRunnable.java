package cn.telleto.android.webview;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.dictionary.WordStroke;
import cn.telleto.android.digitize.parser.JsonHelper;

import org.json.JSONObject;

/**
 * popupPlayStroke: {"word", "online"} ("1" when the page came from online data). The stroke
 * source check (which counts the daily stroke plays) decides the status the host shows.
 */
class StrokeRunnable implements Runnable {

    final DictWebView webView;
    final String data;

    StrokeRunnable(DictWebView webView, String data) {
        this.webView = webView;
        this.data = data;
    }

    @Override
    public void run() {
        if (webView.popupListener != null) {
            JSONObject object = JsonHelper.parseJsonObject(data);
            String word = JsonHelper.getString(object, "word");
            boolean online = "1".equals(JsonHelper.getString(object, "online"));
            int status = AccountBusiness.resolveStrokeSource(word, online);
            WordStroke stroke = status == 0 ? AccountBusiness.findStroke(word) : null;
            if (stroke == null) {
                stroke = new WordStroke();
                stroke.setWord(word);
                if (status == 0) {
                    // allowed, but no stroke data could be read
                    status = 3;
                }
            }
            stroke.status = status;
            webView.popupListener.showStroke(stroke);
        }
    }
}
