package cn.telleto.android.webview;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.tools.Logger;

import org.json.JSONObject;

/**
 * refreshFavorite: tells the page through onRefreshFavorite whether the entry is in the current
 * user's word book ({"uwid", "is_in_scb": "1" or "0"}, as in the detail page's data).
 */
class FavoriteStateRunnable implements Runnable {

    final DictWebView webView;
    final String uwid;

    FavoriteStateRunnable(DictWebView webView, String uwid) {
        this.webView = webView;
        this.uwid = uwid;
    }

    @Override
    public void run() {
        try {
            JSONObject object = new JSONObject();
            object.put("uwid", uwid);
            object.put("is_in_scb", MemoDao.hasWid(uwid, webView.currentWord) ? "1" : "0");
            webView.runJsCallback("onRefreshFavorite", object);
        } catch (Exception e) {
            Logger.error(DictWebView.TAG, e);
        }
    }
}
