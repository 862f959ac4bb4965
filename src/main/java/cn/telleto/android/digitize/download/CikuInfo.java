package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.tools.StringUtils;

import java.util.List;

public class CikuInfo {
    public long totalSize = 0;
    public String md5 = null;
    public String crc = null;
    public String fileUrl = null;
    public String filePath = null;
    public String version = null;
    public List slices = null;
    public List extraList = null;

    /**
     * Requires a URL, a file path, a positive totalSize and non-empty slices and extraList. md5,
     * crc and version are not checked.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(fileUrl)
                && !StringUtils.isEmpty(filePath)
                && totalSize > 0
                && !StringUtils.isEmpty(slices)
                && !StringUtils.isEmpty(extraList);
    }
}
