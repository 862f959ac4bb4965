/*
 * Loads the domain-to-IP table for one network on a background thread and publishes it into
 * DnsManager's static dnsMap and lastFetchTime. With refresh set, it fetches from the server
 * through the owner's httpGet. Otherwise it parses the cached JSON for the network id, and goes to
 * the server only when that yields no entries. Server text is cached, and the table replaced, only
 * when it parses to a non-empty map, so a failed fetch leaves the previous table and cache in
 * place.
 */
package cn.telleto.android.digitize.account;

import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.TimeUtils;

import java.util.HashMap;

/**
 * 异步加载dns数据的线程
 * 
 */
class DnsFetchThread extends Thread {
	final DnsManager owner;

	private String networkId = null;
	private String url = null;
	private boolean refresh = false;

	public DnsFetchThread(DnsManager mgr, String networkId, String url, boolean refresh) {
		this.owner = mgr;
		this.networkId = networkId;
		this.url = url;
		this.refresh = refresh;
	}
	@Override
	public void run() {
		Logger.d("DigitizeDnsUtil", "\u5f02\u6b65\u52a0\u8f7ddns\u6570\u636e: " + DnsManager.networkId);
		// 需要更新数据 --> 从服务器获取数据
		if (refresh) {
			Logger.d("DigitizeDnsUtil", "\u68c0\u6d4bdns\u6570\u636e\u662f\u5426\u6709\u66f4\u65b0");
			String jsonStr = owner.httpGet(url);
			HashMap dnsMap = owner.parseDnsJson(jsonStr);
			if (dnsMap != null && dnsMap.size() > 0) {
				DnsManager.dnsMap = dnsMap;
				// Stored in seconds, the unit fetchDns compares against the TTL.
				DnsManager.lastFetchTime = TimeUtils.currentTimeMillis() / 1000;
				// 写入缓存
				LocalDao.saveNetworkMapping(networkId, jsonStr);
			}
		} else {
			// 从缓存读取数据
			Logger.d("DigitizeDnsUtil", "\u4ece\u7f13\u5b58\u4e2d\u83b7\u53d6");
			// Reads and saves both use the id captured when the
			// thread was made.
			String jsonStr = LocalDao.getNetworkMappingData(networkId);
			HashMap dnsMap = owner.parseDnsJson(jsonStr);
			if (dnsMap != null && dnsMap.size() != 0) {
				DnsManager.dnsMap = dnsMap;
				DnsManager.lastFetchTime = LocalDao
						.getNetworkMappingTime(networkId);
			} else {// 缓存没有，从网络加载
				Logger.d("DigitizeDnsUtil", "\u4ece\u7f51\u7edc\u4e2d\u83b7\u53d6");
				jsonStr = owner.httpGet(url);
				dnsMap = owner.parseDnsJson(jsonStr);
				if (dnsMap != null && dnsMap.size() > 0) {
					DnsManager.dnsMap = dnsMap;
					DnsManager.lastFetchTime = TimeUtils.currentTimeMillis() / 1000;
					// 写入缓存
					LocalDao.saveNetworkMapping(networkId, jsonStr);
				}
			}
		}
		// Clears the flag that fetchDns set before starting this thread, so the next query can
		// start another load.
		DnsManager.fetching = false;
	}
}
