/*
 * Builds the three HTML pages used when reviewing one word, identified by its uwid: the front, the
 * back and the detail page. run builds each page in turn. getHtml assembles a payload with "_json"
 * (the word's dictionary data plus stroke), "_meta" and "_other" (resource, config.json and the
 * template name), then renders it through the Lua function html4Android. All three strings travel
 * in one HtmlObject posted with MSG_LOAD_HTML. The payload is rebuilt for every page, so the
 * dictionary lookup runs three times per run.
 */
package cn.telleto.android.digitize.html;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.WordStroke;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.storage.AppConstants;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DictFileNames;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import com.x5.template.Chunk;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlReviewRunnable implements Runnable{
    public static final String TAG = HtmlReviewRunnable.class.getSimpleName();
    // template
    public static final String TEMPLATE_REVIEW_FORE = "review_fore";
    public static final String TEMPLATE_REVIEW_BACK = "review_back";
    public static final String TEMPLATE_REVIEW_HTML = "review_detail";

    public static final int MSG_CHUNK_HTML = 0;

    public static final int MSG_LOAD_HTML = 1;

    /**
     * uwid of the word under review; the same value drives all three payloads.
     */
    private String uwid = null;

    private Handler handler;

    public HtmlReviewRunnable(String uwid, Handler handler) {
        this.uwid = uwid;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // html
            HtmlObject htmlObject = new HtmlObject();
            htmlObject.setForeHtml(getHtml(TEMPLATE_REVIEW_FORE));
            htmlObject.setBackHtml(getHtml(TEMPLATE_REVIEW_BACK));
            htmlObject.setHtml(getHtml(TEMPLATE_REVIEW_HTML));

            // msg
            Message msg = new Message();
            msg.what = MSG_LOAD_HTML;
            msg.obj = htmlObject;
            // Sent only if all three pages were built without an exception; otherwise the error is
            // logged and no message reaches the handler.
            handler.sendMessage(msg);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    // get html
    private String getHtml(String tpl) {
        String html = null;
        JSONObject json = getReviewJsonObject(uwid, tpl);

        // lua or chunk builder
        switch (1) {
        case 0:
            html = getChunkHtml(tpl, json);
            break;
        case 1:
            html = getLuaHtml(json);
            break;
        }

        return html;
    }

    private String getChunkHtml(String tpl, JSONObject json) {
        // theme
        Chunk theme = ChunkTool.getHtmlTheme().makeChunk();
        // resource path
        String resource = ChunkTool.getResourceUrl();
        theme.set("resource", resource);
        // template
        String template = ChunkTool.getHtmlTemplate(tpl);
        // html
        String html = null;
        // Returns null when the template is missing or empty; unlike the detail version,
        // config.json values are not merged into the payload.
        if (!StringUtils.isEmpty(template)) {
            template = template.replace("@word_json", json.toString());
            theme.append(template);
            html = theme.toString();
        }
        return html;
    }

    private String getLuaHtml(JSONObject json) {
        HtmlLuaObject luaObject = new HtmlLuaObject();
        // json must be non-null; its text is handed to html4Android in main4Android.lua through
        // the application's shared Lua state.
        luaObject.setJson(json.toString());
        String html = DigitizeApplication.getInstance().getLuaState()
                .executeLuaFunction("main4Android.lua", "html4Android", luaObject);
        return html;
    }

    // --------------- json object method ---------------
    /**
     * @see HtmlDetailRunnable#getWordJson(Word, String)
     */
    private JSONObject getReviewJsonObject(String uwid, String tpl) {
        // Same three-section layout as the detail page payload; a section that returns null is
        // dropped, since put with a null value removes the key.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // json
            JSONObject json = getWordJsonObject(uwid);
            jsonObject.put("_json", json);
            // meta
            JSONObject metaJson = getMetaJsonObject(uwid);
            jsonObject.put("_meta", metaJson);
            // other
            JSONObject otherJson = getOtherJsonObject(uwid, tpl);
            jsonObject.put("_other", otherJson);
        } catch (Exception e) {
            Logger.error(TAG, e);
            jsonObject = null;
        }
        return jsonObject;
    }

    private static JSONObject getWordJsonObject(String uwid) {
        JSONObject json = null;
        try {
            // The word is looked up by uwid in the local dictionary; if none is found, the section
            // is null and left out, and the data is otherwise normalized unless DEBUG_FLAG_Z is
            // set.
            InsideData word = LocalDictSearch.getInstance().searchByUwidForInsideData(uwid);
            if (word != null) {
                String data = word.getData();
                json = new JSONObject(data);
                if (!AppConstants.DEBUG_FLAG_Z) {
                    json = (JSONObject) JsonHelper.normalize(json);
                }
                // stroke
                JSONObject strokeObject = getStrokeJsonObject(word.getKey());
                // The stroke is attached only at the top level here, not inside a nested "json"
                // object.
                if (strokeObject != null) {
                    json.put("stroke", strokeObject);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            json = null;
        }
        return json;
    }

    private JSONObject getMetaJsonObject(String uwid) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("dtype", "wys_yysjchzjh");
            // zhwc no dsec
            if (StringUtils.isChineseUwid(uwid)) {
                json.put("dsec", "");
            }
            else {
                json.put("dsec", "wys_yysjchzjh");
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            json = null;
        }
        return json;
    }

    private JSONObject getOtherJsonObject(String uwid, String tpl) {
        JSONObject json = null;
        try {
            // Unlike the detail page's section, this has no text size, memo flag or autoWid, and
            // the template name is the caller's tpl.
            json = new JSONObject();
            // resource
            json.put("resource", ChunkTool.getResourceUrl());
            // config.json
            JSONObject configJson = getConfigJsonObject();
            json.put("config", configJson);
            // template name
            json.put("html", tpl);
        } catch (Exception e) {
            Logger.warn(TAG, e);
            json = null;
        }
        return json;
    }

    private static JSONObject getStrokeJsonObject(String key) {
        JSONObject json = null;
        // kv stroke dict loaded
        boolean isLoadedkv = LocalDictSearch.getInstance().isLoadedByType(DictFileNames.getKvSuffix(), true);
        if (isLoadedkv) {
            try {
                WordStroke ws = AccountBusiness.findStroke(key);
                if (ws != null) {
                    json = new JSONObject();
                    json.put("word", ws.getWord());
                    json.put("sorder", ws.getSorder());
                    json.put("pinyins", ws.getPinyins());
                    json.put("cvec", ws.getCvec());
                }
            } catch (JSONException e) {
                Logger.error(TAG, e);
            }
        }
        return json;
    }

    private static JSONObject getConfigJsonObject() {
        // Returns null for empty content or for content that is not a JSON object; the latter also
        // shows a 1000 ms toast.
        String content = ChunkTool.getConfigContent();
        JSONObject json = null;
        if (StringUtils.isEmpty(content)) {
            return json;
        }
        try {
            json = new JSONObject(content);
        } catch (Exception e) {
            Logger.error(TAG, e);
            DialogUtil.getInstance().showToast(
                    DigitizeApplication.getInstance(),
                    "the content of config.json is not json object", 1000);
        }
        return json;

    }
}
