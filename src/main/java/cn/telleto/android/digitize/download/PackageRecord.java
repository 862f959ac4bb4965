/*
 * Holds one package download record, which refreshPackageStatus reads through
 * DownloadDao.queryPackage to compute progress.
 */
package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.tools.StringUtils;

public class PackageRecord {
	public int id = -1;
	public String name = null;
	public int kind = -1;
	public int packageType = -1;
	public String extension = null;
	public long totalSize = 0;
	public String filePath = null;
	public String downloadUrl = null;
	public String checksum = null;
	public String md5 = null;
	public String crc = null;
	
	// kind 为 0 时需要 checksum、md5、crc，为 1 时需要 downloadUrl
	public boolean isValid() {
		// The default kind, packageType and totalSize all fail this check, so an unfilled record
		// is invalid; a kind 1 record with a URL but totalSize 0 also fails.
		return (kind == 0 || kind == 1) && 
			!StringUtils.isEmpty(name) && !StringUtils.isEmpty(filePath) && totalSize > 0 && 
			(kind == 0 ? (!StringUtils.isEmpty(checksum) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(crc)) : !StringUtils.isEmpty(downloadUrl)) && 
			packageType >= 0;
	}
	
}
