package cn.telleto.android.digitize.tools;

/**
 * Which features this build shows. This build is the dictionary edition: the search home page
 * (MainV1Fragment), the word book with its review plan, settings in the drawer, and lessons
 * managed from the settings; word-book entries open as dictionary pages, not lesson pages.
 */
public class AppConfig {

    /** "1" is the search home page (MainV1Fragment), "2" the study grid (MainV2Fragment). */
    public static String getHomeVersion() {
        return "1";
    }

    /** "2" puts the lesson download manager in the drawer in place of the settings. */
    public static String getVersionType() {
        return "1";
    }

    /** The review plan item of the drawer. */
    public static boolean isPlanEnabled() {
        return true;
    }

    /** Favorite mode labels the word book as favorites. */
    public static boolean isFavoriteMode() {
        return false;
    }

    /** Study builds open word-book entries as lesson pages and clear the whole cache at once. */
    public static boolean isStudySupported() {
        return false;
    }

    /** The lesson manager in the settings and the word book's sort, filter and search bar. */
    public static boolean isOfflineStudySupported() {
        return true;
    }

    /** The quick-search notification switch in the settings. */
    public static boolean isQuickSearchSupported() {
        return true;
    }

    /** The study entry (in the .study dictionary) whose options fill the study grid. */
    public static String getStudyRootId() {
        return "kc";
    }

    /**
     * Lessons shown in the study grid have keys with this many "_" parts below the root, e.g.
     * "kc_1".
     */
    public static int getOfflineStudyLevel() {
        return 1;
    }

    /**
     * Lesson keys open without the full version. None: every lesson needs it, unless the user is
     * VIP.
     */
    public static String getFreeStudyIds() {
        return "";
    }
}
