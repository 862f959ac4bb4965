/*
 * Loads theme files bundled in the app's assets under the "themes" folder through AndroidLuaTool,
 * either as bytes or as text. The Lua variants add ".lua" to the name when it is missing, while
 * the plain and Direct variants pass the name as given and behave identically here. Each method
 * returns null without calling AndroidLuaTool when the context is null or the name is empty.
 */
package cn.telleto.android.digitize.source;

import android.content.Context;

import cn.telleto.android.digitize.html.AndroidLuaTool;
import cn.telleto.android.digitize.tools.StringUtils;

/**
 * assets/themes目录中的资源。
 */
public class AssetsLuaSource implements LuaSource {

    /**
     * This is set only by the constructor; a null context makes every load return null.
     */
    private Context context = null;

    public AssetsLuaSource(Context context) {
        this.context = context;
    }

    /**
     * 获取资源的二进制数据。
     *
     * @param name 资源文件名，没有.lua后缀时自动补上。
     * @return 二进制码流。
     */
    @Override
    public byte[] loadLuaBytes(String name) {
        byte[] bytes = null;
        if (context != null && !StringUtils.isEmpty(name)) {
            // The suffix check is case-sensitive: "main" becomes "main.lua", "main.lua" is
            // unchanged, and "main.LUA" becomes "main.LUA.lua".
            if (!name.endsWith(".lua")) {
                name = name + ".lua";
            }
            bytes = AndroidLuaTool.getAssetsBytes(context, "themes", name);
        }
        return bytes;
    }

    /**
     * 获取资源的二进制数据。
     *
     * @param name 完整文件名。
     * @return 二进制码流。
     */
    @Override
    public byte[] loadBytes(String name) {
        byte[] bytes = null;
        if (context != null && !StringUtils.isEmpty(name)) {
            // No suffix is added here, so the caller must pass the full file name, including any
            // extension.
            bytes = AndroidLuaTool.getAssetsBytes(context, "themes", name);
        }
        return bytes;
    }

    /**
     * 获取资源的二进制数据。
     *
     * @param name 完整文件名。
     * @return 二进制码流。
     */
    @Override
    public byte[] loadBytesDirect(String name) {
        byte[] bytes = null;
        if (context != null && !StringUtils.isEmpty(name)) {
            // The code is the same as loadBytes; for assets there is no separate direct path.
            bytes = AndroidLuaTool.getAssetsBytes(context, "themes", name);
        }
        return bytes;
    }

    /**
     * 获取资源的文本数据。
     *
     * @param name 资源文件名，没有.lua后缀时自动补上。
     * @return 文件内容。
     */
    @Override
    public String loadLuaText(String name) {
        String text = null;
        if (context != null && !StringUtils.isEmpty(name)) {
            // The same ".lua" rule applies here as in loadLuaBytes.
            if (!name.endsWith(".lua")) {
                name = name + ".lua";
            }
            text = AndroidLuaTool.getAssetsText(context, "themes", name);
        }
        return text;
    }

    /**
     * 获取资源的文本数据。
     *
     * @param name 完整文件名。
     * @return 文件内容。
     */
    @Override
    public String loadText(String name) {
        String text = null;
        if (context != null && !StringUtils.isEmpty(name)) {
            // The full name is passed through unchanged, as in loadBytes.
            text = AndroidLuaTool.getAssetsText(context, "themes", name);
        }
        return text;
    }

    /**
     * 获取资源的文本数据。
     *
     * @param name 完整文件名。
     * @return 文件内容。
     */
    @Override
    public String loadTextDirect(String name) {
        String text = null;
        if (context != null && !StringUtils.isEmpty(name)) {
            // The code is the same as loadText for this source.
            text = AndroidLuaTool.getAssetsText(context, "themes", name);
        }
        return text;
    }

}
