package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 下载项：one offline dictionary, lesson package or apk in the download lists, with its state
 * while the download manager works on it.
 */
public class DownloadItem {
	public String id = null;
	public String key = null;
	public String name = null;
	public String title = null;
	public String word = null;
	public String summary = null;
	public String icon = null;
	public String version = null;
	public String size = null;
	public String sizeText = null;
	public int type;
	public int kind;
	public int contentType;
	public int state;
	public int status;
	public int progress;

	// package
	public String packageName = null;
	public int packageId;
	public String packageVersion = null;
	public int packageType;
	public int packageStatus;
	public String packagePath = null;
	public String dictId = null;
	public String dictKey = null;
	public String lessonId = null;
	public String resourceKey = null;
	public String downloadKey = null;
	public String taskKey = null;
	public String checksum = null;

	// urls
	public String url = null;
	public String downloadUrl = null;
	public String planUrl = null;
	public int urlType;
	public String apkUrl = null;
	public String sdkUrl = null;
	public String dsd = null;

	// files
	public String fileName = null;
	public String baseName = null;
	public String extension = null;
	public String fileSuffix = null;
	public String fileType = null;
	public String sliceName = null;
	public String dirName = null;
	public String folderName = null;
	public String filePath = null;
	public String localPath = null;
	public String alternateLocalPath = null;
	public String localFile = null;
	public String tempPath = null;
	public String downloadPath = null;
	public String archivePath = null;
	public String zipPath = null;
	public String savePath = null;
	public String savedPath = null;
	public int storageType;
	public Object extra = null;

	public DownloadTask downloadTask = null;
	public Thread downloadThread = null;

	/**
	 * An item can be listed only with its id, package name and file name.
	 */
	public boolean isValid() {
		return !StringUtils.isEmpty(id) && !StringUtils.isEmpty(packageName) && !StringUtils.isEmpty(fileName);
	}
}
