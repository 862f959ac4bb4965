/*
 * Compile-time build constants; other classes that read them get the values inlined and must be
 * recompiled to see a change.
 */
package cn.telleto.android.digitize;

public final class BuildInfo {

    /**
     * Being a compile-time constant, code guarded by it is left out when it is false.
     */
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "cn.telleto.android.digitize.wys_yysjchzjh_8019";
    public static final String PLATFORM = "dict";
    public static final String APP_NAME = "wys_yysjchzjh";

    public static final int VERSION_CODE = 142;
    public static final String VERSION_NAME = "2.4.3";
    public static final String CHANNEL = "";
}
