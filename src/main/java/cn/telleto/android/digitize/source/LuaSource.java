package cn.telleto.android.digitize.source;

/**
 * 统一提供lua等资源的二进制和文本数据的接口。
 */
public interface LuaSource {

    /**
     * 获取资源的二进制数据。
     *
     * @param name 资源文件名，没有.lua后缀时自动补上。
     * @return 二进制码流。
     */
    byte[] loadLuaBytes(String name);

    /**
     * 获取资源的二进制数据。
     *
     * @param name 完整文件名。
     * @return 二进制码流。
     */
    byte[] loadBytes(String name);

    /**
     * 获取资源的二进制数据。
     *
     * @param name 完整文件名。
     * @return 二进制码流。
     */
    byte[] loadBytesDirect(String name);

    /**
     * 获取资源的文本数据。
     *
     * @param name 资源文件名，没有.lua后缀时自动补上。
     * @return 文件内容。
     */
    String loadLuaText(String name);

    /**
     * 获取资源的文本数据。
     *
     * @param name 完整文件名。
     * @return 文件内容。
     */
    String loadText(String name);

    /**
     * 获取资源的文本数据。
     *
     * @param name 完整文件名。
     * @return 文件内容。
     */
    String loadTextDirect(String name);

}
