package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.tools.StringUtils;

public class ResourceRecord {
	public int id = -1;
	public String packageName = null;
	public int packageType = -1;
	public String url = null;
	
	public boolean isValid() {
		// The default packageType of -1 keeps an unfilled record invalid.
		return !StringUtils.isEmpty(packageName) && !StringUtils.isEmpty(url) && packageType >= 0;
	}

}
