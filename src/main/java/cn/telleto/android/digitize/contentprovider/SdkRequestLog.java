/*
 * Plain holder for one logged SDK request, filled through setters and read through getters; the
 * type, user and data getters drop the request prefix of their fields.
 */
package cn.telleto.android.digitize.contentprovider;

/**
 * 一条SDK请求记录：one row of sdk_request_log (id, type, user, data).
 */
public class SdkRequestLog {
	/**
	 * Stays 0 until setRequestId is called.
	 */
	private int requestId;
	private String requestType;
	private String requestUser;
	private String requestData;

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public String getType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getUser() {
		return requestUser;
	}

	public void setRequestUser(String requestUser) {
		this.requestUser = requestUser;
	}

	public String getData() {
		return requestData;
	}

	public void setRequestData(String requestData) {
		this.requestData = requestData;
	}
}
