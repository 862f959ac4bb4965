package cn.telleto.android.digitize.account;

/**
 * params is the array given to HttpRequestTask. The type of body depends on the request type.
 */
public class HttpResult {
	public boolean success = false; //请求是否成功，返回内容放在body里
	public Object[] params = null;
	public String message = null;
	public Object body = null;
}
