/*
 * Keeps a per-network domain-to-IP table in static state, hands out IP lists for a domain, and
 * loads and refreshes the table in the background. queryDns answers from per-domain rows in
 * LocalDao or from the loaded dnsMap, then calls fetchDns. fetchDns starts a DnsFetchThread only
 * while the fetching flag is clear; that thread uses httpGet and parseDnsJson and writes the
 * statics back. startSpeedTest reads a host list from the same cached JSON and hands it to
 * SpeedTestThread, which probes with probeUrl. reset recomputes the network id and empties the
 * table.
 */
package cn.telleto.android.digitize.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.SecureUtil;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * dns管理类。
 * 主要功能：
 * <li>获取用户可用的ip地址及域名列表
 * <li>添加并缓存新网络获取的ip地址
 * <li>测试域名速度
 */
public class DnsManager {
	private DnsManager() {
		//prohibit instantiation
	}
	private static final String TAG = "DigitizeDnsUtil";
	/** 手机上网的标识 */
	private static final String MOBILE_NETWORK_ID = "mobile_network_id";
	/** wifi ssid 的前缀 */
	private static final String WIFI_PREFIX = "wifi_";
	/**
	 * DnsFetchThread replaces dnsMap and lastFetchTime; dnsMap maps a domain string to a List of
	 * IP strings, and lastFetchTime is in seconds.
	 */
	static HashMap dnsMap = null;
	static String networkId = null;
	static boolean fetching = false;
	static long lastFetchTime = 0;
	/**
	 * Seconds; re-read from AppSettings while it is still 0.
	 */
	private static long cacheTtl = 0;
	
	private static DnsManager instance = null;
	public static DnsManager getInstance() {
		if (instance == null) {
			instance = new DnsManager();
		}
		return instance;
	}
	/**
	 * 从完整的url获取主机
	 */
	public static String getHost(String url) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		String host = null;
		if (url.startsWith("http://")) {
			String tempUrl = url.substring(7);
			int p = tempUrl.indexOf("/");
			if (p > 0) {
				host = tempUrl.substring(0, p);
			}
		}
		return host;
	}

	/**
	 * 将url中的host替换为ip；ip只由数字和点组成或url不是http地址时返回null
	 */
	public static String replaceHost(String url, String ip, String host) {
		if (StringUtils.isEmpty(url) || StringUtils.isEmpty(ip) || StringUtils.isEmpty(host)) {
			return null;
		}
		int i;
		for (i = 0; i < ip.length(); i++) {
			char c = ip.charAt(i);
			if (c == '.' || StringUtils.isDigit(c)) {
				continue;
			} else {
				break;
			}
		}
		boolean isIp = (i == ip.length());
		if (isIp) {
			return null;
		}
		if (!url.startsWith("http://")) {
			return null;
		}
		return url.replace(host, ip);
	}

	/**
	 * Builds an HTTP proxy on port 80 from a dotted address; each part is parsed in base 10 and
	 * cast to a byte, keeping its low 8 bits. getByAddress takes only 4 or 16 bytes, so "1.2.3"
	 * throws and, like a non-numeric part, ends in null.
	 */
	public static Proxy createProxy(String ipStr) {
		if (StringUtils.isEmpty(ipStr)) {
			return null;
		}
		Proxy ipProxy = null;
		try {
			String octs[] = ipStr.split("\\.");
			byte b[] = new byte[octs.length];
			int j = 0;
			for (String oct : octs) {
				b[j++] = (byte) Integer.parseInt(oct, 10);
			}
			InetAddress ia = InetAddress.getByAddress(b);
			InetSocketAddress isa = new InetSocketAddress(ia, 80);
			ipProxy = new Proxy(Proxy.Type.HTTP, isa);
		} catch (Exception e) {
			Logger.e(TAG, e);
		}
		return ipProxy;
	}
	
	/**
	 * 获取当前网络的networkId
	 * @return 当前网络的id，上网方式wifi时为wifi_前缀加ssid，上网方式为移动网络为固定值，其他情况为null
	 */
	private static String getCurrentNetworkId() {
		Context ctx = DigitizeApplication.getInstance();
		if (ctx == null) {
			return null;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return null;
		}
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		String netid = null;
		// A missing or disconnected network, or a type other than mobile and wifi, leaves netid
		// null, and then fetchDns and startSpeedTest do nothing.
		if (info != null && info.isConnected()) {
			//mobile
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				netid = MOBILE_NETWORK_ID;
			}
			
			//wifi
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
				if (wifiManager == null) {
					return null;
				}
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String ssid = wifiInfo.getSSID();
				if (!StringUtils.isEmpty(ssid)) {
					netid = WIFI_PREFIX + ssid;
				}
			}
			
		}

		return netid;
	}

	public void reset() {
		// Uses the same lock object as queryDns. Zeroing lastFetchTime makes the next update check
		// reload the saved time for the new id, and clearing the map makes the next query start a
		// cache-first load.
		synchronized (MOBILE_NETWORK_ID) {
			networkId = getCurrentNetworkId();
			lastFetchTime = 0;
			if (dnsMap != null) {
				dnsMap.clear();
			}
		}
	}
	
	/**
	 * 获取dns数据并解析，根据当前网络的类型，从对应的存储中，获ip列表
	 * 另外自动定时更新dns
	 */
	public HostIpInfo queryDns(String domain) {
		if (StringUtils.isEmpty(domain)) {
			return null;
		}

		// The id is computed only when null, so it is kept until reset.
		synchronized (MOBILE_NETWORK_ID) {
			if (networkId == null) {
				networkId = getCurrentNetworkId();
			}
			//尚未加载dns数据
			if (dnsMap == null || dnsMap.size() == 0) {
				//请求dns数据
				fetchDns(false);
				// A query on an empty table returns null; later queries see what the background
				// load publishes.
				return null;
			}
			
			List ipList = null;
			//优先从本地查询数据
			ipList = LocalDao.getNetworkDomainIps(networkId, domain);  
			
			//查不到从已加载的dns中查
			if (StringUtils.isEmpty(ipList)) {
				ipList = (List) dnsMap.get(domain);
			}

			HostIpInfo hostIps = null;
			if (!StringUtils.isEmpty(ipList)) {
				hostIps = new HostIpInfo();
				// The host field carries the network id, not a host name.
				hostIps.setHost(networkId);
				hostIps.setDomain(domain);
				hostIps.setIps(ipList);
			}
			
			//更新dns数据
			fetchDns(true);
			
			return hostIps;
		}
	}
	
	/**
	 * 从网络获取dns数据
	 * @param check 是否要进行更新判断，true:需要检查更新；false:不需要检查更新。
	 */
	private void fetchDns(boolean check) {
		// Without a network id there is no cache key, so no load starts.
		if (networkId == null) {
			return;
		}
		// Set here and cleared either on the TTL return below or by DnsFetchThread when it ends.
		if (!fetching) {
			fetching = true;
			if (check) {
				if (lastFetchTime == 0) {
					lastFetchTime = LocalDao.getNetworkMappingTime(networkId);
				}
				if (cacheTtl == 0) {
					cacheTtl = AppSettings.getInstance().getDnsttlTime();
				}
				long now = TimeUtils.currentTimeMillis()/1000;
				// E.g. lastFetchTime 1000, cacheTtl 3600 and now 4000 give 4600 > 4000, so no
				// refresh until now reaches 4600.
				if (lastFetchTime + cacheTtl > now) {
					fetching = false;
					return;
				}
			}
			Logger.d(TAG, "\u5f00\u59cb\u83b7\u53d6\u7f51\u7edc\u5bf9\u5e94\u7684dns\u6570\u636e: " + networkId);
			String url = DictUrls.buildDnsUrl();
			// check becomes the thread's refresh flag: true goes to the server, false tries the
			// cache first.
			new DnsFetchThread(this, networkId, url, check).start();
		}
	}
	

	/**
	 * 解析格式为 {"dns":{"域名":["ip1","ip2"]}} 的数据
	 * @param jsonStr
	 * @return 域名到ip列表的映射，无数据时为null
	 */
	final HashMap parseDnsJson(String jsonStr) {
		if (StringUtils.isEmpty(jsonStr)) {
			return null;
		}
		HashMap map = null;
		try {
			JSONObject jsonObject = JsonHelper.parseJsonObject(jsonStr);
			if (jsonObject == null) {
				return null;
			}
			JSONObject dnsJson = JsonHelper.getJsonObject(jsonObject, "dns");
			if (dnsJson == null) {
				return null;
			}
			//所有顶层属性
			JSONArray nameArray = dnsJson.names();
			//顶层属性都无，则认为json也无。
			if (!JsonHelper.hasItems(nameArray)) {
				return null;
			}
			int count = nameArray.length();
			HashMap domainMap = new HashMap();
			for (int i = 0; i < count; i++) {
				String domain = nameArray.getString(i); //域名
				JSONArray valueArray = JsonHelper.getJsonArray(dnsJson, domain);
				List ips = JsonHelper.toStringList(valueArray);
				if (!StringUtils.isEmpty(ips)) {
					domainMap.put(domain, ips);
				}
			}
			if (domainMap.size() != 0) {
				map = domainMap;
			}
		} catch (Exception e) {
			Logger.e(TAG, e);
		}
		return map;
	}
	
	/** GET请求url，返回解密后的内容，失败时返回null */
	final String httpGet(String url) {
		ByteArrayOutputStream output = null;
		HttpClient client = null;
		try {
			// A new client per call, shut down in finally. The connect and read timeouts are 10 s.
			// Any status other than 200 gives null, and the body is decrypted before it is
			// returned.
			client = new DefaultHttpClient();
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = client.execute(httpGet);
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				output = new ByteArrayOutputStream();
				HttpEntity entity = response.getEntity();
				entity.writeTo(output);
				byte[] data = output.toByteArray();
				return SecureUtil.dcalcDecryptToString(data);
			}
		} catch (Exception e) {
			Logger.e(TAG, e);
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					Logger.e(TAG, e);
				}
			}
			if (client != null) {
				if (client.getConnectionManager() != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
		return null;
	}

	// ------------域名测速
	boolean speedTesting = false;

	/**
	 * speedTesting is set before the checks, cleared on each early return, and cleared by
	 * SpeedTestThread when it ends. E.g. last test 5000, interval 86400 and now 60000 give 91400 >
	 * 60000, so it returns.
	 */
	public void startSpeedTest() {
		if (!AppSettings.getInstance().getDnsEnable()) {
			return; // 没启用
		}
		if (speedTesting) {// 已经有测速在进展中
			return;
		}
		speedTesting = true; // 开启测试
		if (networkId == null) { // 尚未获取网络id
			networkId = getCurrentNetworkId();
		}
		if (networkId == null) {
			speedTesting = false;
			return;
		}
		long lastTime = AppSettings.getInstance().getLastStttlTime();
		long times = AppSettings.getInstance().getStttlTime();
		long now = TimeUtils.currentTimeMillis() / 1000;
		if (lastTime + times > now) {// 未达到测试间隔
			speedTesting = false;
			return;
		}
		// 获取测速服务器列表
		List ipList = parseSpeedList(networkId);
		// The list comes from the "st" array of the cached mapping JSON, so nothing runs until a
		// load for this network has saved one.
		if (StringUtils.isEmpty(ipList)) {
			speedTesting = false;
			return;
		}
		new SpeedTestThread(this, ipList).start();
	}

	/**
	 * 从当前网络缓存的数据中获取测速服务器列表 {"st":["ip1","ip2"]}
	 */
	private List parseSpeedList(String jsonStr) {
		// The argument is the network id, used as the cache key; the loaded JSON then replaces it
		// in the same variable.
		jsonStr = LocalDao.getNetworkMappingData(jsonStr);
		if (StringUtils.isEmpty(jsonStr)) {
			return null;
		}
		List list = null;
		try {
			JSONObject jsonObject = JsonHelper.parseJsonObject(jsonStr);
			if (jsonObject != null) {
				JSONArray valueArray = JsonHelper
						.getJsonArray(jsonObject, "st");
				list = JsonHelper.toStringList(valueArray);
			}
		} catch (Exception e) {
			Logger.e(TAG, e);
		}
		return list;
	}

	/** 请求url，返回200并读到数据时为true */
	final boolean probeUrl(String url) {
		// True only for a 200 response whose body, read fully in 1024-byte chunks, has at least
		// one byte; other statuses fall through to the false isSucc, and errors are logged and
		// give false.
		InputStream input = null;
		boolean isSucc = false;
		long reads = 0;
		byte[] buf = new byte[1024];
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			if (conn.getResponseCode() == 200) {
				input = conn.getInputStream();
				while (true) {
					int read = input.read(buf);
					if (read == -1) {
						break;
					}
					reads += read;
				}
				if (reads > 0) {
					return true;
				}
				return false;
			}
		} catch (Exception e) {
			isSucc = false;
			Logger.e(TAG, e);
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				Logger.e(TAG, e);
			}
		}
		return isSucc;
	}
	// ------------域名测速
}
