package cn.telleto.android.webview;

import cn.telleto.android.digitize.dao.StudyDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.model2.ItemInfo;
import cn.telleto.android.digitize.tools.Logger;

import org.json.JSONObject;

/**
 * refreshStudyStatus, off the main thread: looks the study entry up in the local study
 * dictionary and gives the page, through onRefreshStudyStatus, how many of its items the
 * current user has done ({"key", "count"}).
 */
class SearchStudyRunnable implements Runnable {

    final DictWebView webView;
    final String key;

    SearchStudyRunnable(DictWebView webView, String key) {
        this.webView = webView;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            ItemInfo entity = LocalDictSearch.getInstance().searchStudyEntityById(key, false);
            int count = entity != null ? StudyDao.countStudy(webView.currentWord, entity.getIcon()) : 0;
            JSONObject object = new JSONObject();
            object.put("key", key);
            object.put("count", count);
            webView.runJsCallback("onRefreshStudyStatus", object);
        } catch (Exception e) {
            Logger.error(DictWebView.TAG, e);
        }
    }
}
