package cn.telleto.android.webview;

import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.dao.StudyDao;
import cn.telleto.android.digitize.tools.Logger;

import org.json.JSONObject;

/**
 * getItem, off the main thread: reads what setItem stored for the same user and hands it to
 * the page's onGetItem as {"key", "value"} ("" when nothing is stored).
 */
class GetValueTask implements Runnable {

    final DictWebView webView;
    final String key;

    GetValueTask(DictWebView webView, String key) {
        this.webView = webView;
        this.key = key;
    }

    @Override
    public void run() {
        String userId = "0";
        try {
            userId = LocalDao.getUserInfo().uid;
        } catch (Exception e) {
            // no user: the same "0" that setItem falls back to
        }
        try {
            JSONObject object = new JSONObject();
            object.put("key", key);
            object.put("value", StudyDao.getStudyWeb(userId, key));
            webView.runJsCallback("onGetItem", object);
        } catch (Exception e) {
            Logger.error(DictWebView.TAG, e);
        }
    }
}
