package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 下载切片：one slice of a package as the plan JSON lists it and download_info_slice keeps it.
 * status is the stored slice state (0 to fetch, 1 done); state is the in-memory one
 * (0 waiting, 2 downloading, 3 failed).
 */
public class DownloadSlice {
	public int id;
	public String packageName = null;
	public int packageType;
	public String name = null; // 切片名
	public String crc = null; // xor 校验码
	public String md5 = null;
	public long size; // 切片长度
	public long completeSize;
	public long ppos; // 切片内起点
	public long pos; // 文件内起点
	public int status;
	public int state;
	public int retryCount;

	/**
	 * A slice can be fetched and checked only with its name, both check codes and both offsets;
	 * JsonHelper's -1 for a missing offset fails.
	 */
	public boolean isValid() {
		return !StringUtils.isEmpty(name) && !StringUtils.isEmpty(crc) && !StringUtils.isEmpty(md5)
				&& ppos >= 0 && pos >= 0;
	}
}
