package cn.telleto.android.digitize.source;

import cn.telleto.android.digitize.html.AndroidLuaTool;
import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 从网络获取的资源。
 */
public class NetLuaSource implements LuaSource {

    /**
     * 获取资源的二进制数据。
     *
     * @param name 资源文件名，没有.lua后缀时自动补上。
     * @return 二进制码流。
     */
    @Override
    public byte[] loadLuaBytes(String name) {
        // An empty name gives null. ".lua" is appended only if missing, e.g. "main" becomes
        // "main.lua" and "main.lua" stays unchanged.
        return StringUtils.isEmpty(name) ? null : AndroidLuaTool.getNetBytes(name.endsWith(".lua") ? name : name + ".lua");
    }

    /**
     * 获取资源的二进制数据。
     *
     * @param name 完整文件名。
     * @return 二进制码流。
     */
    @Override
    public byte[] loadBytes(String name) {
        // The name is fetched unchanged, with no suffix added.
        return StringUtils.isEmpty(name) ? null : AndroidLuaTool.getNetBytes(name);
    }

    /**
     * 获取资源的二进制数据。
     *
     * @param name 完整文件名。
     * @return 二进制码流。
     */
    @Override
    public byte[] loadBytesDirect(String name) {
        // Same fetch as loadBytes in this source.
        return StringUtils.isEmpty(name) ? null : AndroidLuaTool.getNetBytes(name);
    }

    /**
     * 获取资源的文本数据。
     *
     * @param name 资源文件名，没有.lua后缀时自动补上。
     * @return 文件内容。
     */
    @Override
    public String loadLuaText(String name) {
        return StringUtils.isEmpty(name) ? null : AndroidLuaTool.getNetText(name.endsWith(".lua") ? name : name + ".lua");
    }

    /**
     * 获取资源的文本数据。
     *
     * @param name 完整文件名。
     * @return 文件内容。
     */
    @Override
    public String loadText(String name) {
        return StringUtils.isEmpty(name) ? null : AndroidLuaTool.getNetText(name);
    }

    /**
     * 获取资源的文本数据。
     *
     * @param name 完整文件名。
     * @return 文件内容。
     */
    @Override
    public String loadTextDirect(String name) {
        // Same fetch as loadText in this source.
        return StringUtils.isEmpty(name) ? null : AndroidLuaTool.getNetText(name);
    }

}
