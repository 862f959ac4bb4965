/*
 * Builds the HTML for a dictionary word's detail page, its phrase list, its stroke view or its
 * assist data on a worker thread, and posts the result to a Handler. run picks a builder from the
 * request code. Most builders assemble a JSON payload with "_json" (the parsed word data), "_meta"
 * (dtype, dsec, platform) and "_other" (resource URL, config.json, text size, template name and
 * similar). getHtml then turns that payload into HTML. The HtmlObject goes back as message.obj
 * under the matching MSG_LOAD_* code, and template names live in static fields shared by every
 * instance.
 */
package cn.telleto.android.digitize.html;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.dictionary.WordStroke;
import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.storage.AppConstants;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DictFileNames;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.MetaDataReader;
import cn.telleto.android.digitize.tools.StringUtils;

import com.x5.template.Chunk;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlDetailRunnable implements Runnable {
    private static final String TAG = HtmlDetailRunnable.class.getSimpleName();
	
	/**
	 * Template name passed to getHtml for both the word detail page and the assist page.
	 */
	public static final String HTML_TEMPLATE_WORD = "word";
	
	/**
	 * Template names are shared by all instances; the getters below replace a null or empty name
	 * with a default, so clearing one restores its default.
	 */
	private static String strokeTplName = null;
	
	private static String ajaxTplName = null;
	
	private static String assistTplName = null;
	
	/**
	 * Request code, one of the MSG_HTML_* values; it decides how object is cast in run.
	 */
	private int what = 0;
	
	/**
	 * User id, used only to ask MemoDao whether the word's uwid is in this user's memo list.
	 */
	private String uid = null;
	
	/**
	 * A Word for word, phrase and assist requests, a WordStroke for stroke requests; any other
	 * type makes the cast in run throw, and no reply is sent.
	 */
	private Object object = null;
	
	private Handler handler;
	
	/**
	 * Request and reply codes pair up: each even MSG_HTML_* code is answered with the MSG_LOAD_*
	 * code one above it, e.g. MSG_HTML_STROKE 4 yields MSG_LOAD_STROKE 5.
	 */
	public static final int MSG_HTML_WORD = 0;
	
	public static final int MSG_LOAD_WORD = 1;
	
	public static final int MSG_HTML_AJAX = 2;
	
	public static final int MSG_LOAD_AJAX = 3;
	
	public static final int MSG_HTML_STROKE = 4;
	
	public static final int MSG_LOAD_STROKE = 5;
	
	public static final int MSG_HTML_ASSIST = 6;
	
	public static final int MSG_LOAD_ASSIST = 7;
	
	public static final int MSG_SEARCH_WORD = 8;

	public HtmlDetailRunnable(int what, Object object, String uid, Handler handler) {
		this.what = what;
		this.object = object;
		this.uid = uid;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message message = handler.obtainMessage();
		// build html
		try {
			HtmlObject html = new HtmlObject();
			switch (what) {
			// word
			case MSG_HTML_WORD:
				Word word = (Word) object;
				// getWordHtml returns a fresh HtmlObject, so the word's autoWid is copied onto it
				// afterwards for the receiver to read from message.obj.
				html = getWordHtml(word, uid);
				// auto
				html.setAutoWid(word.getAutoWid());
				// msg
				message.what = MSG_LOAD_WORD;
				break;
			// stroke
			case MSG_HTML_STROKE:
				WordStroke wordStroke = (WordStroke) object;
				// getStrokeHtml catches its own failures, so once the cast succeeds a stroke
				// request always gets a reply, possibly with null html.
				html = getStrokeHtml(wordStroke);
				// msg
				message.what = MSG_LOAD_STROKE;
				break;
			// phrases
			case MSG_HTML_AJAX:
				Word phraseWord = (Word) object;
				// scb
				html = getAjaxHtml(phraseWord);
				// msg
				message.what = MSG_LOAD_AJAX;
				break;
				
			case MSG_HTML_ASSIST:
				Word assistWord = (Word) object;
				html = getAssistHtml(assistWord);
				message.what = MSG_LOAD_ASSIST;
				break;
			}
			// save to message
			message.obj = html;
			// Reached only when nothing in the switch threw; on an exception, such as a failed
			// cast or a null payload reaching getLuaHtml, the error is logged and the handler gets
			// no message.
			handler.sendMessage(message);
		} catch (Exception ex) {
            Logger.error(TAG, ex);
		}
	}
	
	/**
	 * 构造word html
	 */
	private HtmlObject getWordHtml(Word word, String uid) {
		HtmlObject htmlObject = new HtmlObject();
		JSONObject json = getWordJson(word, uid);
		// html意思
		String html = getHtml(HTML_TEMPLATE_WORD, json);
		htmlObject.setHtml(html);
		return htmlObject;
	}
	
	/**
	 * word的json
	 */
	private JSONObject getWordJson(Word word, String uid) {
		// Each section builder returns null on failure, and put with a null value removes the key,
		// so a failed section is simply missing from the payload instead of aborting it.
		JSONObject jsonObject = null;
		try {
            jsonObject = new JSONObject();
            // json
            JSONObject json = getWordMainJson(word);
            jsonObject.put("_json", json);
            // meta
            JSONObject metaJson = getWordMetaJson(word);
            jsonObject.put("_meta", metaJson);
            // other
            JSONObject otherJson = getWordOtherJson(word, uid);
            jsonObject.put("_other", otherJson);
		} catch (Exception e) {
			Logger.error(TAG, e);
			jsonObject = null;
		}
		return jsonObject;
	}
	
	/**
	 * word主体json
	 */
	private static JSONObject getWordMainJson(Word word) {
		JSONObject json = null;
		try {
			// Word data is parsed from the word's JSON string and normalized through JsonHelper
			// unless DEBUG_FLAG_Z is set; a parse failure, or any failure while attaching the
			// stroke, makes the whole section null.
			String wordData = word.getWordData();
			json = new JSONObject(wordData);
			if (!AppConstants.DEBUG_FLAG_Z) {
			    json = (JSONObject) JsonHelper.normalize(json);
			}
			// stroke
			JSONObject strokeObject = getStrokeJsonObject(word.getKey());
			// The stroke is stored both inside the nested "json" object and at the top level; it
			// is null when the kv stroke dictionary is not loaded, and then neither key is
			// written.
			if (strokeObject != null) {
				JSONObject jsonObject = JsonHelper.getJsonObject(json, "json");
				jsonObject.put("stroke", strokeObject);
                json.put("stroke", strokeObject);
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			json = null;
		}
		return json;
	}
	
	/**
	 * word meta json
	 */
	private static JSONObject getWordMetaJson(Word word) {
		JSONObject json = null;
		try {
            json = new JSONObject();
            // dtype is the same fixed value in every meta section of this class, while dsec comes
            // from the word and also picks the page variant in the other section.
            json.put("dtype", "wys_yysjchzjh");
            json.put("dsec", word.getDsec());
			// 平台信息
			json.put("platform", StringUtils.getPlatform());
		} catch (Exception e) {
			Logger.error(TAG, e);
			json = null;
		}
		return json;
	}
	
	/**
	 * word other json
	 */
	private static JSONObject getWordOtherJson(Word word, String uid) {
		JSONObject json = null;
		try {
            json = new JSONObject();
            // resource
            json.put("resource", ChunkTool.getResourceUrl());
			// config.json
			JSONObject configJson = getConfigJsonObject();
			json.put("config", configJson);
			// text size
			json.put("textSize", AppSettings.getInstance().getWebFontSize());
			// magnifier supported
			json.put("magnifier", MetaDataReader.isMagnifierSupported() ? "1" : "0");
			// 课文路径
			json.put("lesson_path", "file://" + FileManagerTool.getLessonDir());
			// html
			if ("".equals(word.getDsec())) {
				// Empty dsec selects detail_zh and a dsec equal to the dtype value selects
				// detail_other; any other dsec leaves "html" unset.
				json.put("html", "detail_zh");
			} else if ("wys_yysjchzjh".equals(word.getDsec())) {
				json.put("html", "detail_other");
			}
			// in scb
			if (word != null) {
				// is_in_scb ("1" or "0") and auto_uwid are written only when the word carries a
				// non-empty uwid or autoWid; otherwise those keys are absent.
				if (!StringUtils.isEmpty(word.getUwid())) {
					json.put("is_in_scb", MemoDao.hasWid(word.getUwid(), uid) ? "1" : "0");
				}
				if (!StringUtils.isEmpty(word.getAutoWid())) {
					json.put("auto_uwid", word.getAutoWid());
				}
			}
		} catch (Exception e) {
			// A failure here is logged as a warning and drops the whole other section from the
			// payload.
			Logger.warn(TAG, e);
			json = null;
		}
		return json;
	}

	// ----------------------------- ajax method -----------------------------
	private HtmlObject getAjaxHtml(Word word) {
		// Phrase page: the same three-section payload as the word page, rendered with the phrase
		// template name.
		HtmlObject html = new HtmlObject();
		JSONObject json = getAjaxJson(word);
		// 词组解释
		String phrasesHtml = getHtml(getAjaxTplName(), json);
		html.setHtml(phrasesHtml);
		return html;
	}
	
	/**
	 * Mirrors getWordJson, with the same rule that a section returning null is left out.
	 */
	private JSONObject getAjaxJson(Word word) {
		JSONObject jsonObject = null;
		try {
            jsonObject = new JSONObject();
            // json
            JSONObject json = getAjaxMainJson(word);
            jsonObject.put("_json", json);
            // meta
            JSONObject metaJson = getAjaxMetaJson(word);
            jsonObject.put("_meta", metaJson);
            // other
            JSONObject otherJson = getAjaxOtherJson(word, uid);
            jsonObject.put("_other", otherJson);
		} catch (Exception e) {
			Logger.error(TAG, e);
			jsonObject = null;
		}
		return jsonObject;
	}
	
	/**
	 * word主体json
	 */
	private static JSONObject getAjaxMainJson(Word word) {
		JSONObject json = null;
		try {
			// Parsed and normalized like the word main section, but no stroke is attached here.
			String wordData = word.getWordData();
			json = new JSONObject(wordData);
			if (!AppConstants.DEBUG_FLAG_Z) {
			    json = (JSONObject) JsonHelper.normalize(json);
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			json = null;
		}
		return json;
	}
	
	/**
	 * word meta json
	 */
	private static JSONObject getAjaxMetaJson(Word word) {
		JSONObject json = null;
		try {
            json = new JSONObject();
            json.put("dtype", "wys_yysjchzjh");
            json.put("dsec", word.getDsec());
            // 平台信息
            json.put("platform", StringUtils.getPlatform());
		} catch (Exception e) {
			Logger.error(TAG, e);
			json = null;
		}
		return json;
	}
	
	/**
	 * word other json
	 */
	private static JSONObject getAjaxOtherJson(Word word, String uid) {
		JSONObject json = null;
		try {
            // Compared with the word page, this adds the phrase template name as "html" and omits
            // magnifier, lesson_path and auto_uwid.
            json = new JSONObject();
            // resource
            json.put("resource", ChunkTool.getResourceUrl());
            // html tpl name
            json.put("html", getAjaxTplName());
            // config.json
            JSONObject configJson = getConfigJsonObject();
            json.put("config", configJson);
            // text size
            json.put("textSize",  AppSettings.getInstance().getWebFontSize());
            // in scb
            if (!StringUtils.isEmpty(word.getUwid())) {
                json.put("is_in_scb", MemoDao.hasWid(word.getUwid(), uid) ? "1" : "0");
            }
		} catch (Exception e) {
			Logger.warn(TAG, e);
			json = null;
		}
		return json;
	}

	
	private HtmlObject getAssistHtml(Word word) {
		// Assist page; its payload has a different shape from the other pages.
		HtmlObject htmlObject = new HtmlObject();
		JSONObject json = getAssistJson(word);
		// html意思
		String html = getHtml(HTML_TEMPLATE_WORD, json);
		htmlObject.setHtml(html);
		return htmlObject;
	}
	
	private JSONObject getAssistJson(Word word) {
		JSONObject jsonObject = null;
		try {
			// The assist JSON string becomes the top-level payload itself rather than a "_json"
			// section, gets is_change set to true and an "_other" section, and has no "_meta"; any
			// failure here makes the result null.
			String json = word.getInsideAssistData().getAssistJsonData();
			
			jsonObject = new JSONObject(json);
			jsonObject.put("is_change", true);
            // other
            JSONObject otherJson = getAssistOtherJson();
            jsonObject.put("_other", otherJson);
		} catch (Exception e) {
			Logger.error(TAG, e);
			jsonObject = null;
		}
		return jsonObject;
	}
	
	/**
	 * assist other json
	 */
	private static JSONObject getAssistOtherJson() {
		JSONObject json = null;
		try {
            // Holds only the text size and resource URL, with no config or template name.
            json = new JSONObject();
			// text size
			json.put("textSize", AppSettings.getInstance().getWebFontSize());
			// resource
			json.put("resource", ChunkTool.getResourceUrl());
		} catch (Exception e) {
			Logger.warn(TAG, e);
			json = null;
		}
		return json;
	}

	// ----------------------------- stroke method -----------------------------
	/**
	 * 构造stroke html
	 */
	private HtmlObject getStrokeHtml(WordStroke wordStroke) {
		// Unlike the other builders, this catches its own exceptions and returns an HtmlObject
		// whose html stays null on failure.
		HtmlObject htmlObject = new HtmlObject();
		try {
            JSONObject json = getStrokeJson(wordStroke);
            // stroke html
            String html = getHtml(getStrokeTplName(), json);
            htmlObject.setHtml(html);
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return htmlObject;
	}
	
	/**
	 * stroke json
	 */
	private JSONObject getStrokeJson(WordStroke wordStroke) {
		JSONObject jsonObject = null;
		try {
            // No dictionary lookup or memo state is used here; all stroke data comes from the
            // WordStroke passed in.
            jsonObject = new JSONObject();
            // json
            JSONObject json = getStrokeMainJson(wordStroke);
            jsonObject.put("_json", json);
            // meta
            JSONObject metaJson = getStrokeMetaJson();
            jsonObject.put("_meta", metaJson);
            // other
            JSONObject otherJson = getStrokeOtherJson();
            jsonObject.put("_other", otherJson);
		} catch (Exception e) {
			Logger.error(TAG, e);
			jsonObject = null;
		}
		return jsonObject;
	}
	
	/**
	 * stroke主体json
	 */
	private static JSONObject getStrokeMainJson(WordStroke wordStroke) {
		JSONObject json = null;
		try {
            json = new JSONObject();
            // Stroke fields are nested under "stroke", the same key used when a stroke is attached
            // to a word page.
            JSONObject jsonObject = new JSONObject();
            // word
            jsonObject.put("word", wordStroke.getWord());
            jsonObject.put("cvec", wordStroke.getCvec());
            jsonObject.put("pinyins", wordStroke.getPinyins());
            jsonObject.put("sorder", wordStroke.getSorder());
            json.put("stroke", jsonObject);
		} catch (Exception e) {
			Logger.error(TAG, e);
			json = null;
		}
		return json;
	}
	
	/**
	 * stroke meta json
	 */
	private static JSONObject getStrokeMetaJson() {
		JSONObject json = null;
		try {
            json = new JSONObject();
            // dtype
            json.put("dtype", "wys_yysjchzjh");
            // 平台信息
            json.put("platform", StringUtils.getPlatform());
		} catch (Exception e) {
			Logger.error(TAG, e);
			json = null;
		}
		return json;
	}
	
	/**
	 * stroke other json
	 */
	private static JSONObject getStrokeOtherJson() {
		JSONObject json = null;
		try {
            // Holds the resource URL, the stroke template name and config only, with no text size.
            json = new JSONObject();
            // resource
            json.put("resource", ChunkTool.getResourceUrl());
            // html tpl name
            json.put("html", getStrokeTplName());
            // config.json
            JSONObject configJson = getConfigJsonObject();
            json.put("config", configJson);
        } catch (Exception e) {
            Logger.warn(TAG, e);
            json = null;
        }
        return json;
    }

	// ----------------------------- other method -----------------------------
	// get html
	private String getHtml(String tpl, JSONObject json) {
		String html = null;
		// lua or chunk builder
		switch (1) {
		case 0:
			html = getChunkHtml(tpl, json);
			break;
		case 1:
			html = getLuaHtml(json);
			break;
		}
		// save html when dev web is enabled
		if (!StringUtils.isEmpty(html) && AppSettings.getInstance().getIsDevWeb()) {
		    AndroidLuaTool.saveHtml(html);
		}
		return html;
	}
	
	private String getChunkHtml(String tpl, JSONObject json) {
		// theme
		Chunk theme = ChunkTool.getHtmlTheme().makeChunk();
		// resource path
		String resource = ChunkTool.getResourceUrl();
		// The theme chunk receives the resource URL before the template is appended.
		theme.set("resource", resource);

		// config.json
		JSONObject result = configJsonObject(json);
		// template
		String template = ChunkTool.getHtmlTemplate(tpl);
		// The payload, merged with config.json strings, replaces the @word_json marker in the
		// template text; if either is null, the template is appended with the marker left in
		// place.
		if (result != null && template != null) {
			template = template.replace("@word_json", result.toString());
		}
		theme.append(template);
		// html
		String html = theme.toString();
		return html;
	}
	
	private String getLuaHtml(JSONObject json) {
		HtmlLuaObject luaObject = new HtmlLuaObject();
		// json must be non-null: its text is handed to html4Android in main4Android.lua through
		// the application's shared Lua state, and that function's string result is the HTML.
		luaObject.setJson(json.toString());
		String html = DigitizeApplication.getInstance().getLuaState().executeLuaFunction("main4Android.lua", "html4Android", luaObject);
		return html;
	}
	
	private static JSONObject getConfigJsonObject() {
		// Returns null when the config.json content is empty or is not a JSON object; in the
		// second case a 1000 ms toast also reports it.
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
	
	/**
	 * copy the non-empty string values of config.json into the given json
	 */
	private JSONObject configJsonObject(JSONObject jsonObject) {
		// Config values overwrite same-named keys already in the payload, and a key whose value
		// comes back empty is skipped; if the content does not parse, the payload is returned
		// unchanged after a toast.
		String content = ChunkTool.getConfigContent();
		if (StringUtils.isEmpty(content)) {
			return jsonObject;
		}
		try {
			JSONObject json = new JSONObject(content);
			Iterator<?> keys = json.keys();
			while (keys.hasNext()) {
				String name = (String) keys.next();
				String value = JsonHelper.getString(json, name);
				if (!StringUtils.isEmpty(value)) {
					jsonObject.put(name, value);
				}
			}
		} catch (Exception e) {
            Logger.error(TAG, e);
			DialogUtil.getInstance().showToast(
					DigitizeApplication.getInstance(),
					"the content of config.json is not json object", 1000);
		}
		return jsonObject;
	}
	
	
	private static JSONObject getStrokeJsonObject(String key) {
		JSONObject json = null;
		// Returns null for a null key or when the kv stroke dictionary is not loaded; once it is
		// loaded, an object is returned whose word is the key and whose sorder, pinyins and cvec
		// start empty, replaced by the found stroke's values, so a character without stroke data
		// still yields empty fields.
		if (key == null) {
			return json;
		}
		try {
			// kv stroke dict loaded
			boolean isLoadedkv = LocalDictSearch.getInstance().isLoadedByType(DictFileNames.getKvSuffix(), true);
			if (isLoadedkv) {
				WordStroke ws = AccountBusiness.findStroke(key);
				json = new JSONObject();
				json.put("word", key);
				json.put("sorder", "");
				json.put("pinyins", "");
				json.put("cvec", "");
				if (ws != null) {
					json.put("sorder", ws.getSorder());
					json.put("pinyins", ws.getPinyins());
					json.put("cvec", ws.getCvec());
				}
			}
		} catch (JSONException e) {
			Logger.error(TAG, e);
		}
		return json;
	}
	
	public static String getStrokeTplName() {
		// Lazy default: a null or empty name becomes "stroke" on read, e.g. after
		// setStrokeTplName("") the next call returns "stroke".
		if (StringUtils.isEmpty(strokeTplName)) {
			strokeTplName = "stroke";
		}
		return strokeTplName;
	}
	
	public static void setStrokeTplName(String stroke) {
	    strokeTplName = stroke;
	}
	
	public static String getAjaxTplName() {
		// Same lazy default rule, falling back to "phrase".
		if (StringUtils.isEmpty(ajaxTplName)) {
			ajaxTplName = "phrase";
		}
		return ajaxTplName;
	}
	
	public static String getAssistTplName() {
		// Same lazy default rule, falling back to "assist".
		if (StringUtils.isEmpty(assistTplName)) {
			assistTplName = "assist";
		}
		return assistTplName;
	}
	
	public static void setAjaxTplName(String name) {
	    ajaxTplName = name;
	}
}
