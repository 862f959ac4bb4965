package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.tools.StringUtils;

import java.util.List;

public class CikuInfo {
    public long id = 0;
    public String title = null;
    public String code = null;
    public String fileUrl = null;
    public String filePath = null;
    public String version = null;
    public List fileNames = null;
    public List extraList = null;

    /**
     * Requires a URL, a file path, a positive id and non-empty fileNames and extraList. Title,
     * code and version are not checked.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(fileUrl)
                && !StringUtils.isEmpty(filePath)
                && id > 0
                && !StringUtils.isEmpty(fileNames)
                && !StringUtils.isEmpty(extraList);
    }
}
