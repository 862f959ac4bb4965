package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 下载项：one offline dictionary, lesson package or apk in the download lists, with its state
 * while the download manager works on it.
 */
public class DownloadItem {
	public String id = null;
	/** task key of the download manager: packageName + packageType */
	public String key = null;
	public String title = null;
	public String word = null;
	public String summary = null;
	public String version = null;
	public String size = null;
	/** 0 .dict, 1 .zip, 2 .audio, 3 .dgz, 4 lesson package (installed right after download) */
	public int type;
	/** 0 none, 1 downloading, 2 paused, 3 downloaded, 4 installed (installing for lessons), 5 update */
	public int status;
	public int progress;

	// package
	public String packageName = null;
	/** 0 package, 1 apk */
	public int packageType;

	// urls
	/** plan (or, for lessons, pkgdl) url; stored as the record's checksum */
	public String url = null;
	public String downloadUrl = null;
	public String apkUrl = null;

	// files
	public String fileName = null;
	public String extension = null;
	public String dirName = null;
	/** partial download (.temp) path, the record's filePath */
	public String filePath = null;
	/** finished package path */
	public String localPath = null;
	public Object extra = null;

	public DownloadTask downloadTask = null;
	public Thread downloadThread = null;

	/**
	 * An item can be listed only with its id, package name and extension.
	 */
	public boolean isValid() {
		return !StringUtils.isEmpty(id) && !StringUtils.isEmpty(packageName) && !StringUtils.isEmpty(extension);
	}
}
