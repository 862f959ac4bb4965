package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.tools.StringUtils;

public class ResourceRecord {
	public int index = -1;
	public String name = null;
	public int level = -1;
	public String path = null;
	
	public boolean isValid() {
		// The default level of -1 keeps an unfilled record invalid.
		return !StringUtils.isEmpty(name) && !StringUtils.isEmpty(path) && level >= 0;
	}

}
