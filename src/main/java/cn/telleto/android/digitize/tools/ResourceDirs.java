package cn.telleto.android.digitize.tools;

/**
 * Suffixes of the offline resource packages.
 */
public class ResourceDirs {

    /** Offline audio packages; FileManagerTool stores them in the offline sound directory. */
    public static String getAudioSuffix() {
        return ".audio";
    }
}
