package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.tools.StringUtils;

public class PackageRecord {
	public int index = -1;
	public String name = null;
	public int kind = -1;
	public int rank = -1;
	public String label = null;
	public long totalSize = 0;
	public String filePath = null;
	public String url = null;
	public String checksum = null;
	public String signature = null;
	public String salt = null;
	
	// kind 为 0 时需要 checksum、signature、salt，为 1 时需要 url
	public boolean isValid() {
		// Unset defaults (-1, null, 0) always fail. totalSize > 0 also keeps the progress division
		// in refreshPackageStatus nonzero.
		return (kind == 0 || kind == 1) && 
			!StringUtils.isEmpty(name) && !StringUtils.isEmpty(filePath) && totalSize > 0 && 
			(kind == 0 ? (!StringUtils.isEmpty(checksum) && !StringUtils.isEmpty(signature) && !StringUtils.isEmpty(salt)) : !StringUtils.isEmpty(url)) && 
			rank >= 0;
	}
	
}
