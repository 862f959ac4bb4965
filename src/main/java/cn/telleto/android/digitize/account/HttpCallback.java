package cn.telleto.android.digitize.account;

public interface HttpCallback {
	/**
	 * Interface fields are implicitly public static final constants.
	 */
	public int STATUS_SUCCESS = 1;
	public int STATUS_FAILURE = 2;
	
	/**
	 * 请求成功，返回解析好的对象<br>
	 * 
	 * @param status
	 * @param httpResult
	 */
	public void OnHttpResponse(int status, HttpResult httpResult);
	/**
	 * 请求失败，返回error消息
	 * 
	 * @param error
	 */
	public void OnHttpError(int error);
}
