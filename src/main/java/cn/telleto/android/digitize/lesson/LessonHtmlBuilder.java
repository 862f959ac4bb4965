/*
 * Turns a lesson key into HTML for display. buildLessonTree walks the lesson index recursively
 * from the parent key, LessonDao.annotateLessons marks it up for the current lesson, and buildJson
 * wraps the result with _meta and _other sections. buildHtml passes that JSON as a string to
 * html4Android in main4Android.lua and returns its output. Keys with children become "lessons"
 * arrays; leaf keys become a "lesson" node whose "words" come from the local dictionary, the same
 * value countWords sizes. Errors are logged and turned into null rather than thrown.
 */
package cn.telleto.android.digitize.lesson;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.LessonDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.html.AndroidLuaTool;
import cn.telleto.android.digitize.html.ChunkTool;
import cn.telleto.android.digitize.html.HtmlLuaObject;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.BitUtil;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * HTML渲染工具类.
 * 
 */
public class LessonHtmlBuilder {
    /** 日志TAG */
    private static final String TAG = LessonHtmlBuilder.class.getSimpleName();

    /**
     * 在词典中查询并构造用于渲染的HTML文件.
     * 
     * @param subKey:
     *            课程明细.
     * @param parentKey:
     *            课程大目录.
     * @return HTML文件/构造失败返回null.
     */
    public static final String buildHtml(String subKey, boolean isLogin, String parentKey, final String learnKey) {
        String html = null;

        long start = System.currentTimeMillis();
        JSONObject jsonObj = buildJson(subKey, isLogin, parentKey, learnKey);
        Logger.debug(TAG, "组装数据时间：" + (System.currentTimeMillis() - start));

        // A null JSON skips the Lua call entirely and null is returned.
        if (jsonObj != null) {
            HtmlLuaObject htmlLuaObj = new HtmlLuaObject();
            htmlLuaObj.setJson(jsonObj.toString());
            start = System.currentTimeMillis();
            html = DigitizeApplication.getInstance().getLuaState()
                    .executeLuaFunction("main4Android.lua", "html4Android", htmlLuaObj);
            Logger.debug(TAG, "组装HTML时间：" + (System.currentTimeMillis() - start));

            // A copy is saved only for non-empty output with the dev web setting on; the returned
            // HTML is the same either way.
            if (!StringUtils.isEmpty(html) && AppSettings.getInstance().getIsDevWeb()) {
                AndroidLuaTool.saveHtml(html);
            }
        }
        return html;
    }

    /**
     * 构造JSON字符串为了给lua来渲染.
     * 
     * @return 字典的JSON对象/构造失败返回null.
     */
    public static final JSONObject buildJson(String lessonKey, boolean isLogin, String parentKey,
            final String learnKey) {
        JSONObject json = null;

        try {
            // The tree always comes from parentKey, while lessonKey only steers annotation; if the
            // annotated node is null the method returns null.
            JSONObject node = buildLessonTree(parentKey);
            node = LessonDao.annotateLessons(lessonKey, node);

            if (node != null) {
                json = new JSONObject();
                // 字典数据
                json.put("_json", node);
                // 元数据
                json.put("_meta", buildMeta());
                // buildMeta and buildOther return null on their own failure, and org.json's put
                // with a null value removes the key, so the section is just left out.
                json.put("_other", buildOther(parentKey, learnKey, isLogin));
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }

        return json;
    }

    /**
     * 构造JSON对象的元数据“_meta”.
     * 
     * @return “_meta” JSON对象.
     */
    private static final JSONObject buildMeta() {
        JSONObject meta = null;

        try {
            meta = new JSONObject();
            meta.put("dtype", "wys_yysjchzjh"); // 字典类型
            // 平台
            meta.put("platform", StringUtils.getPlatform());
        } catch (Exception ex) {
            Logger.error(TAG, ex);
            meta = null;
        }
        return meta;
    }

    /**
     * 构造JSON对象的其他说明字段“_other”.
     * 
     * @return “_other” JSON对象.
     */
    private static final JSONObject buildOther(String parentKey, final String learnKey, boolean isLogin) {
        JSONObject other = null;

        try {
            other = new JSONObject();
            other.put("resource", ChunkTool.getResourceUrl());
            // 课程目录大类
            other.put("parent_lesson_key", parentKey);
            // 课堂ID
            other.put("learn_lesson_key", learnKey);
            // 模板
            int level = DictIndexUtils.getLevel(parentKey);
            // With a segment of "x" and level 2 the template name is lesson_x2.html.
            other.put("html", "lesson_" + DictIndexUtils.getLessonSegment(parentKey) + level + ".html");

            // 样式配置.
            String configStr = ChunkTool.getConfigContent();
            if (!StringUtils.isEmpty(configStr)) {
                // A malformed config string throws here, and the catch nulls the whole _other
                // object, dropping the template and auth fields too.
                other.put("config", new JSONObject(configStr));
            }
            // 用户是否登录
            other.put("auth", isLogin ? "1" : "0");

        } catch (Exception ex) {
            Logger.warn(TAG, ex);
            other = null;
        }
        return other;
    }

    /**
     * 查询课程明细树.
     * 
     * @param key:
     *            查询课程目录key.
     * @return JSON对象.
     */
    public static JSONObject buildLessonTree(String key) {
        // An empty child list marks a leaf, which gets one "lesson" object with words; otherwise
        // "lessons" is built recursively. A failed leaf or array leaves mean as an empty object,
        // not null.
        List<String> keys = DictIndexUtils.listChildKeys(key);
        JSONObject mean = null;

        try {
            mean = new JSONObject();
            if (StringUtils.isEmpty(keys)) {
                // 下一级课程明细为空，就是最后一级课程明细。需要展示单词
                JSONObject lesson = buildLessonNode(key);
                if (lesson != null) {
                    mean.put("lesson", lesson);
                }
            } else {
                // 下面还有树，递归查找并创建数组
                JSONArray lessonArray = buildLessonArray(keys);
                if (lessonArray != null) {
                    mean.put("lessons", lessonArray);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
            mean = null;
        }
        return mean;
    }

    /**
     * 创建课程明细节点.
     * 
     * @param keys
     *            创建课程列表key
     * @return JSON数组
     */
    private static JSONArray buildLessonArray(List<String> keys) {
        // 课程明细数组
        JSONArray array = null;

        try {
            array = new JSONArray();

            for (String key : keys) {
                JSONObject node = new JSONObject();
                node.put("lesson_key", key);
                // Only keys accepted by isInLesson recurse into a sub_lesson tree; others keep
                // just their key and description.
                if (DictIndexUtils.isInLesson(key)) {
                    JSONObject lessonNode = buildLessonTree(key);
                    if (lessonNode != null) {
                        node.put("sub_lesson", lessonNode);
                    }
                }
                String desc = LocalDictSearch.getInstance().searchDescriptionByKey(key);
                if (!StringUtils.isEmpty(desc)) {
                    node.put("describe", JsonHelper.parseJsonObject(desc));
                }
                array.put(node);
            }

        } catch (Exception ex) {
            Logger.error(TAG, ex);
            array = null;
        }
        return array;
    }

    /**
     * 创建课程明细节点.
     * 
     * @param key
     *            查询课程key
     * @return JSON对象
     */
    private static JSONObject buildLessonNode(String key) {
        // 课程明细节点
        JSONObject node = null;
        // An empty key yields null, and buildLessonTree then omits "lesson".
        if (StringUtils.isEmpty(key)) {
            return node;
        }
        try {
            node = new JSONObject();
            node.put("lesson_key", key);

            String desc = LocalDictSearch.getInstance().searchDescriptionByKey(key);
            if (!StringUtils.isEmpty(desc)) {
                node.put("describe", JsonHelper.parseJsonObject(desc));
            }
            // 查询词条列表
            JSONArray wordArray = buildWordArray(key);
            if (wordArray != null) {
                node.put("words", wordArray);
            }

        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return node;
    }

    /**
     * 查询词条列表.
     * 
     * @param key:
     *            查询词条key.
     * @return JSON数组.
     */
    private static JSONArray buildWordArray(String key) {
        // 词典项IDList
        List<String> list = new ArrayList<String>();
        // 词典项JSON数组
        JSONArray array = null;

        try {
            // The key's value is packed 32-bit ids that BitUtil turns into strings; a missing
            // value leaves the list empty and yields an empty array, not null.
            byte[] content = LocalDictSearch.getInstance().searchByKeyForVal(key);
            if (content != null) {
                list = BitUtil.toUInt32Strings(content);
            }
            array = new JSONArray();
            for (String uWid : list) {
                String itemStr = LocalDictSearch.getInstance().searchByUwidForVal(uWid);
                // The JSON starts after the second tab, so "a\tb\t{...}" gives "{...}"; with fewer
                // than two tabs index is -1 and the whole string is parsed. A null entry throws,
                // and the whole array becomes null.
                int index = itemStr.indexOf("\t", itemStr.indexOf("\t") + 1);
                JSONObject json = JsonHelper.parseJsonObject(itemStr.substring(index + 1));
                array.put(json);
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
            array = null;
        }
        return array;
    }

    /**
     * @param code
     *            课程明细key.
     * 
     * @return 此明细对应的词条数量，出错的话返回 -1.
     */
    public static int countWords(String code) {
        int count = -1;

        try {
            byte[] content = LocalDictSearch.getInstance().searchByKeyForVal(code);
            if (content != null) {
                // Each id takes four bytes, so a 12-byte value counts 3 words and leftover bytes
                // are dropped; a missing value keeps -1, the same result as an error.
                count = content.length / 4;
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }

        return count;
    }
}
