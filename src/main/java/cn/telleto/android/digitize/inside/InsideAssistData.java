package cn.telleto.android.digitize.inside;

/**
 * 辅助词库词条：an assist entry points at a main entry (mainId) or carries its own page JSON.
 */
public class InsideAssistData {
    public String wid = null;
    public String word = null;
    private String key = null;
    private String mainId = null;
    private String assistJsonData = null;

    public String getKey() {
        return key;
    }

    public String getMainId() {
        return mainId;
    }

    public String getAssistJsonData() {
        return assistJsonData;
    }
}
