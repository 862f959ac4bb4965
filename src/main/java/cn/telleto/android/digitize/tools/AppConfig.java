package cn.telleto.android.digitize.tools;

/**
 * Which features this build shows, read from the manifest's &lt;meta-data&gt; as MetaDataReader
 * reads its switches. This build's manifest gives the dictionary edition: the search home page
 * (MainV1Fragment), the word book with its review plan, settings in the drawer, and lessons
 * managed from the settings; word-book entries open as dictionary pages, not lesson pages.
 */
public class AppConfig {

    /** "1" is the search home page (MainV1Fragment), "2" the study grid (MainV2Fragment). */
    public static String getHomeVersion() {
        return MetaDataReader.getString("home_version");
    }

    /** "2" puts the lesson download manager in the drawer in place of the settings. */
    public static String getVersionType() {
        return MetaDataReader.getString("version_type");
    }

    /** The review plan item of the drawer. */
    public static boolean isPlanEnabled() {
        return MetaDataReader.getBoolean("support_plan");
    }

    /** Favorite mode labels the word book as favorites. */
    public static boolean isFavoriteMode() {
        return MetaDataReader.getBoolean("favorite_mode");
    }

    /** Study builds open word-book entries as lesson pages and clear the whole cache at once. */
    public static boolean isStudySupported() {
        return MetaDataReader.getBoolean("support_study");
    }

    /** The lesson manager in the settings and the word book's sort, filter and search bar. */
    public static boolean isOfflineStudySupported() {
        return MetaDataReader.getBoolean("support_offline_study");
    }

    /** The quick-search notification switch in the settings. */
    public static boolean isQuickSearchSupported() {
        return MetaDataReader.getBoolean("support_quick_search");
    }

    /** The study entry (in the .study dictionary) whose options fill the study grid. */
    public static String getStudyRootId() {
        return MetaDataReader.getString("study_root_id");
    }

    /**
     * Lessons shown in the study grid have keys with this many "_" parts below the root, e.g.
     * "kc_1".
     */
    public static int getOfflineStudyLevel() {
        return Integer.parseInt(MetaDataReader.getString("offline_study_level"));
    }

    /**
     * Lesson keys open without the full version. None: every lesson needs it, unless the user is
     * VIP.
     */
    public static String getFreeStudyIds() {
        return MetaDataReader.getString("free_study_ids");
    }
}
