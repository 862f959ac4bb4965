/*
 * Fetches remote text or files over HttpURLConnection or Apache HttpClient, reporting failures as
 * null rather than as results. fetchText and downloadFile first try up to five IPs that DnsManager
 * returns for the URL's host, if DNS is enabled in AppSettings. Each IP is reached through a
 * host-replaced URL or, failing that, through a proxy for that IP. They then fall back to the
 * plain URL. When an IP other than the first succeeds, the list is rotated with ipsStartingAt and
 * stored through LocalDao so that IP comes first next time. postForm and downloadFileByClient
 * always use the plain URL.
 */
package cn.telleto.android.digitize.account;

import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.SecureUtil;
import cn.telleto.android.digitize.tools.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络请求工具。<br>
 */
public class HttpUtils {
	public static final String tag = HttpUtils.class.getSimpleName();
	/** 域名请求连接超时 */
	private static final int connectTimeout = 10000;
	/** 代理请求连接超时 */
	private static final int proxyConnectTimeout = 5000;
	/** Post Form 请求连接超时 */
	public static final int postConnectTimeout = 15000;
	
	/**
     * 获取远端文件并将其转为字符串返回。<br>
     * 传入有效url后，首先通过查询dns获取本域名对应的ips，
     * 如果dns服务失效或者域名解析失败，ips为空，则用域名请求。
     * 否则选择前5个ip分别进行请求，只要有一个请求成功则返回，
     * 全失败后再用域名请求。<br><br>
     * url为空时返回null。<br>
     * 
     * @param url
     *            请求地址
     * 
     * @return String 请求返回的文本内容，失败返回null
     */
    public static String fetchText(String url) {
       return fetchText(url, false);
    }
    public static String fetchText(String url, boolean usePost) {
       return fetchText(url, usePost, false);
    }
    public static String fetchText(String url, boolean usePost, boolean isKeepString) {
		String result = null;
		if (StringUtils.isEmpty(url)) {
			return result;
		}
		Logger.info(tag, url);
		// URLs of 1024 characters or more are sent as POST even when GET was asked. For example, a
		// 1500-character URL goes out as a POST with its query still in the URL and no body.
		if (usePost || url. length() >= 1024) {
			usePost = true;
		}
		result = fetchViaIps(url, usePost, isKeepString);
		if (!StringUtils.isEmpty(result)) {
			return result;
		}
		result = fetchDirect(url, usePost, isKeepString);
		return result;
	}
    private static String fetchDirect(String url, boolean usePost, boolean isKeepString) {
		String result;
		byte[] bytes = downloadBytes(url, usePost, null);
		// A null or empty download is treated as failure, so the caller sees null rather than an
		// empty string.
		if (StringUtils.isEmpty(bytes)) {
			result = null;
		} else {
			if (isKeepString) {
				result = SecureUtil.dcalcDecryptToString(bytes);
			} else {
				try {
					result = new String(bytes, "UTF-8");
				} catch (Exception e) {
					Logger.error(tag, e);
					result = null;
				}
			}
		}
		return result;
	}
	private static String fetchViaIps(String url, boolean usePost, boolean isKeepString) {
		String result = null;
		// With DNS disabled this returns null at once, which sends fetchText straight to
		// fetchDirect.
		if (!AppSettings.getInstance().getDnsEnable()) {
			return result;
		}
		String host = DnsManager.getHost(url);
		
		HostIpInfo hii = DnsManager.getInstance().queryDns(host);
		if (hii == null) {
			return result;
		}
		
		List<String> ips = hii.getIps();
		// Only the first five IPs are tried: with 8 resolved IPs, indices 0 to 4 are attempted and
		// 5 to 7 are never used.
		int len = ips.size();
		if (len > 5) {
			len = 5;
		}
		/** 用于存放下载结果 */
		byte[] bytes = null;
    	String replaced = null;
    	String ip = null;
    	
    	for (int i=0; i<len; i++) {
    		ip = ips.get(i);
    		Logger.info(tag, "连接第"+(i+1)+"个ip："+ip);
    		// A non-empty rewritten URL is requested directly; otherwise the original URL is sent
    		// through a proxy built for the same IP.
    		replaced = DnsManager.replaceHost(url, ip, host);
    		if (!StringUtils.isEmpty(replaced)) {
    			bytes = downloadBytes(replaced, usePost, null);
    		} else {
    			bytes = downloadBytes(url, usePost, DnsManager.createProxy(ip));
    		}
    		if (StringUtils.isEmpty(bytes)) {
    			continue;
    		}
    		
    		Logger.info(tag, "连接第"+(i+1)+"个ip成功");
    		// Example: with ips [a,b,c,d] and success at i=2, "c,d,a,b" is saved, so c is tried
    		// first on the next lookup.
    		if (i > 0) {
    			//若后面的ip有效，将ip顺序调整一遍，让有效的ip在最前面
    			LocalDao.saveNetworkDomain(hii.getHost(), hii.getDomain(), hii.ipsStartingAt(i));
    		}
    		break;// 退出循环
    	}
    	// bytes holds only the last attempt, so it is empty here exactly when every tried IP
    	// failed.
    	if (!StringUtils.isEmpty(bytes)) {
    		if (isKeepString) {
    			result = SecureUtil.dcalcDecryptToString(bytes);
    		} else {
    			try {
    				result = new String(bytes, "UTF-8");
    			} catch (Exception e) {
    				Logger.error(tag, e);
    				result = null;
    			}
    		}
    	}
		return result;
    }
	/**
	 * 获取远端文件并将其转为二进制流数据返回。<br>
	 * 
	 * @param url
	 * @param usePost
	 * @param proxy 代理，直接域名请求的时候传null
	 * @return 下载的数据，失败返回null
	 */
	private static byte[] downloadBytes(String url, boolean usePost, Proxy proxy) {
		// Returns the whole response body as bytes on HTTP 200. Any other status leaves data null
		// without throwing, and any exception also yields null.
		byte[] data = null;
		InputStream is = null;
		try {
			URL myurl = new URL(url);
			HttpURLConnection conn;
			if (proxy != null) {
				conn = (HttpURLConnection) myurl.openConnection(proxy);
				// Proxied attempts get a 5 s connect timeout, half the direct 10 s one, so a dead
				// IP costs less before the next is tried.
				conn.setConnectTimeout(proxyConnectTimeout);// 5000 ms for connect
			} else {
				conn = (HttpURLConnection) myurl.openConnection();
				conn.setConnectTimeout(connectTimeout);// 10000 ms for connect
			}
			
			if (usePost) {
				conn.setRequestMethod("POST");
			} else {
				conn.setRequestMethod("GET");	
			}
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			
			// getResponseCode is what actually sends the request; redirects are followed first, so
			// the final status is what is tested.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				byte[] bs = new byte[1024];
				int len; 
				is = conn.getInputStream();
				while ((len = is.read(bs)) != -1) { 
					baos.write(bs, 0, len);
				} 
				data = baos.toByteArray();
			}
		} catch (Exception e) {
			Logger.error(tag, e);
			data = null;
		} finally {
			if (is != null) {
			    try {
			    	is.close();
			    } catch (IOException e) {
			    	Logger.error(tag, e);
			    }
			}
		}
		return data;
	}
    
    /**
     * Same order as fetchText: up to five resolved IPs, then the plain URL. Both write to
     * fileSaved, and the saved path is returned, or null.
     */
    public static String downloadFile(String url, String fileSaved) {
        Logger.info(tag, "requestNetFile: " + url);
        String savedFile = null;
        if (StringUtils.isEmpty(url)) {
        	return savedFile;
        }
		savedFile = downloadFileViaIps(url, fileSaved);
		if (!StringUtils.isEmpty(savedFile)) {
			return savedFile;
		}
		savedFile = downloadFileDirect(url, fileSaved);
        return savedFile;
    }
	private static String downloadFileDirect(String url, String fileSaved) {
		return downloadToFile(url, fileSaved, null);
	}
	private static String downloadFileViaIps(String url, String fileSaved) {
		String savedFile = null;
		if (!AppSettings.getInstance().getDnsEnable()) {
			return savedFile;
		}
		String host = DnsManager.getHost(url);
		
		HostIpInfo hii = DnsManager.getInstance().queryDns(host);
		if (hii == null) {
			return savedFile;
		}
		
		List<String> ips = hii.getIps();
		int len = ips.size();
		if (len > 5) {
			len = 5;
		}
		String replaced = null;
    	String ip = null;
    	for (int i=0; i<len; i++) {
    		ip = ips.get(i);
    		Logger.info(tag, "连接第"+(i+1)+"个ip："+ip);
    		replaced = DnsManager.replaceHost(url, ip, host);
    		if (!StringUtils.isEmpty(replaced)) {
    			savedFile = downloadToFile(replaced, fileSaved, null);
    		} else {
    			savedFile = downloadToFile(url, fileSaved, DnsManager.createProxy(ip));
    		}
    		// A null path from downloadToFile means that IP failed, so the loop moves on to the
    		// next one.
    		if (StringUtils.isEmpty(savedFile)) {
    			continue;
    		}
    		
    		Logger.info(tag, "连接第"+(i+1)+"个ip成功");
    		if (i > 0) {
    			//若后面的ip有效，将ip顺序调整一遍，让有效的ip在最前面
    			LocalDao.saveNetworkDomain(hii.getHost(), hii.getDomain(), hii.ipsStartingAt(i));
    		}
    		break;// 退出循环
    	}
    	return savedFile;
	}
	/**
	 * 下载url内容到指定文件，下载失败返回null<br>
	 * 
	 * @param proxy 代理，直接域名请求的时候传null
	 * @return 下载成功返回本地文件路径，下载失败返回null
	 */
    private static String downloadToFile(String url, String fileSaved, Proxy proxy) {
    	String ret = null;
    	HttpURLConnection conn = null;
        InputStream input = null;
        FileOutputStream out = null;
        File f = null;
		try {
			File bf = new File(fileSaved);
			// The body is first written to a ".temp" sibling, so fileSaved is only touched by the
			// rename after the whole stream has been copied.
			f = new File(fileSaved + ".temp");
			URL myurl = new URL(url);
			
			if (proxy != null) {
				conn = (HttpURLConnection) myurl.openConnection(proxy);
				conn.setConnectTimeout(proxyConnectTimeout);// 5000 ms for connect
			} else {
				conn = (HttpURLConnection) myurl.openConnection();
				conn.setConnectTimeout(connectTimeout);// 10000 ms for connect
			}
			
			// File downloads are always GET here, whatever the URL length, unlike fetchText.
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte[] bs = new byte[1024];
				int len;
				input = conn.getInputStream();
				out = new FileOutputStream(f);
				while ((len = input.read(bs)) != -1) {
					out.write(bs, 0, len);
				}
				out.flush();
				out.close();
				out = null;
				// 下载完成才重命名
				f.renameTo(bf);
			} else {
				// 返回null
				return ret;
			}
			// Reached only after a 200 response and a full copy; non-200 responses returned null
			// above.
			ret = fileSaved;
		} catch (Exception e) {
			Logger.error(tag, e);
			ret = null;
		} finally {
			// After a successful rename the temp name no longer exists, so this only clears a
			// partial or unrenamed download.
			if (f != null && f.exists()) {
				// 删除临时文件
				f.delete();
			}
			if (input != null) {
			    try {
			    	input.close();
			    } catch (IOException e) {
			    	Logger.error(tag, e);
			    }
			}
			if (out != null) {
			    try {
			    	out.close();
			    } catch (IOException e) {
			    	Logger.error(tag, e);
			    }
			}
		}
		return ret;
    }
    
    public static String postForm(String url, String params) {
    	return postForm(url, params, false);
    }
    public static String postForm(String url, String params, boolean needDecrypt) {
		// A null or empty URL or params returns null without opening a connection.
		if (StringUtils.isEmpty(url)) {
			return null;
		} else if (StringUtils.isEmpty(params)) {
			return null;
		}
		Logger.debug(tag, url+params);
		String ret = null;
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		InputStream httpInput = null;
		BufferedReader bufReader = null;

		try {
			URL myurl = new URL(url);
			conn = (HttpURLConnection) myurl.openConnection();

			conn.setDoOutput(true);
			// 设置是否从httpUrlConnection读入
			conn.setDoInput(true);
			// 设置是否使用缓存
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true); // 设置自动处理302跳转
			// 设定请求的方法为"POST"，默认是GET
			conn.setRequestMethod("POST");
			// params must already be form-encoded text, such as "a=1&b=2". writeBytes keeps only
			// the low byte of each char, so any non-ASCII characters are cut down.
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setConnectTimeout(postConnectTimeout);// 设置连接超时时间
			
			// 连接服务器
			conn.connect();
			
			out = new DataOutputStream(conn.getOutputStream());
			//将要传递的数据写入数据输出流
			out.writeBytes(params);
			// 输出缓冲
			out.flush();
			// 关闭数据输出流
			out.close();
			// Nulled so the finally block does not close the stream a second time.
			out = null;
			
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				StringBuffer resultBuffer = new StringBuffer();
				String tempLine = null;
				//请求成功则读取返回值
				httpInput = conn.getInputStream();
				// 读取返回值
				bufReader = new BufferedReader(new InputStreamReader(httpInput));
				// readLine strips line endings, so a multi-line response comes back joined into
				// one line.
				while ((tempLine = bufReader.readLine()) != null) {
					resultBuffer.append(tempLine);
				}
				conn.disconnect();
				if (needDecrypt) {
					// The joined text is turned back into bytes with the platform default charset
					// before decryption, the same charset InputStreamReader used to decode it.
					ret = SecureUtil.dcalcDecryptToString(resultBuffer.toString().getBytes());
				} else {
					ret = resultBuffer.toString();
				}
			} else {
				ret = null;
			}
		} catch (Exception e) {
			Logger.error(tag, e);
			ret = null;
		} finally {
			try {
				if (bufReader != null) {
					bufReader.close();
				}
				if (httpInput != null) {
					httpInput.close();
				}
				if (out != null) {
					out.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				Logger.error(tag, e);
			}
		}
		return ret;
	}
    public static String downloadFileByClient(String url, String fileSaved) {
    	if (StringUtils.isEmpty(url)) {
			return null;
		}
        Logger.debug(tag, url);
		String ret = null;
        HttpClient client = null;
        InputStream input = null;
        FileOutputStream out = null;
        File f = null;
		try {
			File bf = new File(fileSaved);
			f = new File(fileSaved + ".temp");
			// DefaultHttpClient gets a 15 s connect timeout through the "http.connection.timeout"
			// parameter. URLs of 1024 characters or more are sent as POST, as in fetchText.
			client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout", postConnectTimeout);
			HttpResponse resp;
			if (url.length() >= 1024) {
				HttpPost httpPost = new HttpPost(url);
				resp = client.execute(httpPost);
			} else {
				HttpGet httpget = new HttpGet(url);
				resp = client.execute(httpget);
			}
			if (resp.getStatusLine().getStatusCode() == 200) {
				long contentLen = resp.getEntity().getContentLength();
				// A zero length returns null, and so does a body larger than the free space
				// FileManagerTool reports.
				if (contentLen == 0) {
					return ret;
				}
				if (contentLen > FileManagerTool.getAvailableBytes()) {
					// 存储空间不够，返回null
					return ret;
				}
				
				byte[] bs = new byte[8192];
				int len;
				// reads starts at 2 to count the two bytes skipped below, and the loop stops when
				// it reaches contentLen-2. For contentLen 10, bytes at offsets 2 to 7 (6 bytes)
				// are written and the last two are never read.
				int reads = 2;
				input = resp.getEntity().getContent();
				out = new FileOutputStream(f);
				// 跳过开头两个字节
				input.read();
				input.read();
				while (reads != contentLen-2) {
					// Full 8192-byte reads are used while they fit; otherwise only the remaining
					// count is requested, so no byte past the limit is consumed.
					if ((reads+8192) <= contentLen-2) {
						len = input.read(bs);
					} else {
						int lastLen = (int)(contentLen-2-(long)reads);
						if (lastLen <= 0) {
						    break;
						}
						len = input.read(bs, 0, lastLen);
					}
					// An early end of stream leaves reads short of the limit, so the existing file
					// is kept and the temp file is deleted.
					if (len == -1) {
					    break;
					}
					out.write(bs, 0, len);
					reads += len;
				}
				out.flush();
				out.close();
				out = null;
				// 读满contentLen-2个字节才替换本地文件
				if (reads == contentLen-2) {
					// Any existing file is deleted before the rename, so a complete download
					// always replaces it.
					if (bf.exists()) {
						// 删除已保存的文件
						bf.delete();
					}
					f.renameTo(bf);
					ret = fileSaved;
				}
			} else {
				ret = null;
			}
		} catch (Exception e) {
			Logger.error(tag, e);
			ret = null;
		} finally {
			if (f != null && f.exists()) {
				// 删除临时文件
				f.delete();
			}
			// Shutting down the connection manager releases the client's connections, whether the
			// download succeeded or not.
			if (client != null && client.getConnectionManager() != null) {
				client.getConnectionManager().shutdown();
			}
			if (input != null) {
			    try {
			    	input.close();
			    } catch (IOException e) {
			        Logger.error(tag, e);
			    }
			}
			if (out != null) {
			    try {
			    	out.close();
			    } catch (IOException e) {
			    	Logger.error(tag, e);
			    }
			}
		}
		return ret;
    }
}
