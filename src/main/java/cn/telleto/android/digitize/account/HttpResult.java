package cn.telleto.android.digitize.account;

/**
 * params is the array given to HttpRequestTask. The type of data depends on the request type.
 */
public class HttpResult {
	public boolean finished = false; //请求是否成功，返回内容放在data里
	public Object[] params = null;
	public String status = null;
	public Object data = null;
}
