/*
 * Holds one DNS lookup result (queried host, domain tied to the IPs, and the IP list) and can
 * rotate the IP list into a comma-separated string.
 */
package cn.telleto.android.digitize.account;

import java.util.List;

/**
 * 
 * 解析后的dns数据，包括域名host，对应的ip（可能不止一个）。<br>
 */
public class HostIpInfo {
	/** 域名 */
	private String host;
	/** 连接ip对应的域名 */
	private String domain;
	/** 域名对应的ip */
	private List<String> ips;
	
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public List<String> getIps() {
		return ips;
	}
	public void setIps(List<String> ips) {
		this.ips = ips;
	}
	/**
	 * 从index开始的ips，再把[0, index-1]的ips按原顺序接在后面，以逗号分隔<br>
	 * 
	 * @param index
	 * @return 没有ip或异常返回null
	 */
	public String ipsStartingAt(int index) {
		// The result stays null if anything throws: null ips, an empty list (deleting at index
		// -1), or an index outside 0..size.
		String str = null;
		try {
			StringBuffer buffer = new StringBuffer();
			// Example: ips [a,b,c] and index 1 give "b,c,a"; index 0 keeps the original order.
			for (int i=index; i<ips.size(); i++) {
	    		buffer.append(ips.get(i)).append(",");
	    	}
			for (int i=0; i<index; i++) {
	    		buffer.append(ips.get(i)).append(",");
	    	}
	    	// Drops the trailing comma left by the last append.
	    	str = buffer.deleteCharAt(buffer.length()-1).toString();
		} catch (Exception e) {
			// 返回null
		}
		return str;
	}
}
