/*
 * Runs one numbered server request on a background thread and hands the HttpResult to an
 * HttpCallback on the main thread. doRequest first makes sure a client key exists through
 * AccountBusiness.ensureCid. It then dispatches on requestType, either to an AccountBusiness
 * method or to HttpUtils.fetchText followed by processResult. The static networkCheckActive flag
 * is shared by all tasks: while one task runs the key check, any other task reaching doRequest
 * returns unfinished at once. deliverResult then calls OnHttpResponse when finished is true and
 * OnHttpError otherwise.
 */
package cn.telleto.android.digitize.account;

import android.os.AsyncTask;
import android.os.Build;

import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HttpRequestTask extends AsyncTask<String, Object, HttpResult> {
	public static final String TAG = HttpRequestTask.class.getSimpleName();
	
	/**
	 * Switch keys for doRequest and processResult; a type with no case in doRequest fetches
	 * params[0] as text and goes through processResult.
	 */
	public static final int REQUEST_TYPE_39 = 39;
	public static final int REQUEST_TYPE_38 = 38;
	public static final int REQUEST_TYPE_37 = 37;
	public static final int REQUEST_TYPE_36 = 36;
	public static final int REQUEST_TYPE_35 = 35;
	public static final int REQUEST_TYPE_34 = 34;
	public static final int REQUEST_TYPE_33 = 33;
	public static final int REQUEST_TYPE_32 = 32;
	public static final int REQUEST_TYPE_31 = 31;
	public static final int REQUEST_TYPE_28 = 28;

	public static final int REQUEST_TYPE_27 = 27;

	public static final int REQUEST_TYPE_26 = 26;
	public static final int REQUEST_TYPE_25 = 25;
	public static final int REQUEST_TYPE_24 = 24;
	public static final int REQUEST_TYPE_23 = 23;
	public static final int REQUEST_TYPE_22 = 22;
	public static final int REQUEST_TYPE_21 = 21;
	public static final int REQUEST_TYPE_20 = 20;
	public static final int REQUEST_TYPE_19 = 19;
	public static final int REQUEST_TYPE_18 = 18;
	public static final int REQUEST_TYPE_17 = 17;
	public static final int REQUEST_TYPE_15 = 15;
	public static final int REQUEST_TYPE_14 = 14;
	public static final int REQUEST_TYPE_13 = 13;
	public static final int REQUEST_TYPE_12 = 12;
	public static final int REQUEST_TYPE_11 = 11;
	public static final int REQUEST_TYPE_10 = 10;
	public static final int REQUEST_TYPE_9 = 9;
	public static final int REQUEST_TYPE_8 = 8;
	public static final int REQUEST_TYPE_7 = 7;
	public static final int REQUEST_TYPE_6 = 6;
	public static final int REQUEST_TYPE_5 = 5;
	public static final int REQUEST_TYPE_4 = 4;
	public static final int REQUEST_TYPE_3 = 3;
	public static final int REQUEST_TYPE_2 = 2;
	public static final int REQUEST_TYPE_1 = 1;
	

	
	/** 以下类型不需要检测CID*/
	public static final int REQUEST_TYPE_32771 = 32771;
	public static final int REQUEST_TYPE_32770 = 32770;
	public static final int REQUEST_TYPE_32769 = 32769;
	
	/**
	 * Static, so one key check blocks requests of every task; volatile, so the unlocked read in
	 * doRequest sees other threads' writes.
	 */
	private static volatile boolean networkCheckActive = false;
	/**
	 * Shared by all tasks: at most ten requests run at once and later ones queue.
	 */
	private static final Executor THREAD_POOL = Executors.newFixedThreadPool(10);
	
	private HttpCallback listener;
	public int requestType;
	/**
	 * Set only by cancelRequest; it stops delivery, not the background work.
	 */
	private boolean cancelled;
	private boolean useCache = false;
	
	/**
	 * Created by the constructor with the given params; AccountBusiness methods return the
	 * HttpResult that replaces it.
	 */
	private HttpResult result = null;

	/**
	 * The String params reach doRequest, where params[0] is the URL for fetched types; below
	 * Honeycomb plain execute is used, as executeOnExecutor is not available there.
	 */
	public void start(String... params) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            execute(params);
        } else {
            executeOnExecutor(THREAD_POOL, params);
        }
    }

	public HttpRequestTask(int requestType, Object[] params, HttpCallback listener, boolean useCache) {
		this.requestType = requestType;
		this.listener = listener;
		this.useCache = useCache;
		
		this.result = new HttpResult();
		result.params = params;
	}
	
	public HttpRequestTask(int requestType, HttpCallback listener) {
		this(requestType, null, listener);
	}
	
	public HttpRequestTask(int requestType, Object[] params, HttpCallback listener) {
		this(requestType, params, listener, false);
	}
	
	protected HttpResult doRequest(String... params) {
		//检测联网和CID
		if (networkCheckActive) {
			result.finished = false;
			return result;
		}
		boolean cidValided = true;
		try {
			// Tests bit 15 of the type: e.g. 32769 >> 15 is 1, so the key check is skipped, while
			// 39 >> 15 is 0.
			boolean localBooks = ((requestType >> 15) & 0xFFFF) != 0;
			if (!localBooks) {
				if (StringUtils.isEmpty(DictUrls.getClientKey())) {
					// Rechecks the flag under the class lock so only one task starts ensureCid; a
					// task that loses the race returns unfinished.
					synchronized (HttpRequestTask.class) {
						if (networkCheckActive) {
							result.finished = false;
							return result;
						}
						networkCheckActive = true;
					}
					try {
						cidValided = AccountBusiness.ensureCid();
					} finally {
						// Cleared in finally, so a throwing ensureCid does not leave later
						// requests failing.
						networkCheckActive = false;
					}
				}
			}
			// When ensureCid returns false, no request is made and finished stays false from
			// HttpResult's default.
			if (cidValided) {
				switch (requestType) {
				case REQUEST_TYPE_32769:
					result = AccountBusiness.initApplication(result);
					break;
				case REQUEST_TYPE_1:
					// Types 1, 27 and the default need params[0]. Without it the index error is
					// caught and finished is false.
					result = AccountBusiness.handleSoundResponse(params[0],result);
					break;
				case REQUEST_TYPE_2:
					result = AccountBusiness.queryWord(result);
					break;
				case REQUEST_TYPE_18:
					result = AccountBusiness.retryLogin(result);
					break;
				case REQUEST_TYPE_19:
					result = AccountBusiness.queryPrice(result);
					break;
				case REQUEST_TYPE_21:
					result = AccountBusiness.activateTradeLicense(result);
					break;
				case REQUEST_TYPE_24:
					result = AccountBusiness.fetchCikuList(result);
					break;
				case REQUEST_TYPE_25:
					result = AccountBusiness.refreshSession(result);
					break;
				case REQUEST_TYPE_26:
					result = AccountBusiness.syncUserData(result);
					break;
				case REQUEST_TYPE_27:
					// The fetched text is not kept; this type only reports completion with data
					// untouched.
					HttpUtils.fetchText(params[0], useCache);
					result.finished = true;
					break;
				case REQUEST_TYPE_28:
					result = AccountBusiness.fetchFeatureHtml(result);
					break;
				case REQUEST_TYPE_31:
					result = AccountBusiness.fetchTradeInfo(result);
					break;
				case REQUEST_TYPE_32:
					result = AccountBusiness.queryPayResult(result);
					break;
				case REQUEST_TYPE_33:
					result = AccountBusiness.updateStartImage2(result);
					break;
				case REQUEST_TYPE_34:
					result = AccountBusiness.downloadDictionary(result);
					break;
				case REQUEST_TYPE_35:
					result = AccountBusiness.updateStartImage2(result);
					break;
				case REQUEST_TYPE_36:
					result = AccountBusiness.loadCourseList(result);
					break;
				case REQUEST_TYPE_37:
					result = AccountBusiness.loadCourseListByUid(result);
					break;
				case REQUEST_TYPE_38:
					result = AccountBusiness.installBuiltinCourse(result);
					break;
				case REQUEST_TYPE_39:
					result = AccountBusiness.verifyBuiltinCourses(result);
					break;
				case REQUEST_TYPE_32770:
					result = AccountBusiness.loadPronTrainHtml(result);
					break;
				case REQUEST_TYPE_32771:
					result = AccountBusiness.loadOcrData(result);
					break;
				default: {
					String jsonStr = HttpUtils.fetchText(params[0], useCache);
					if (StringUtils.isEmpty(jsonStr)) {
						result.finished = false;
					} else	{
						processResult(jsonStr);
					}
					break;
				}
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, e);
			// Any exception, including one from a business method, leads to OnHttpError.
			result.finished = false;
		}
		
		return result;
	}
	
	@Override
	protected HttpResult doInBackground(String... params) {
		return doRequest(params);
	}
	
	@Override
	protected void onPostExecute(HttpResult result) {
		deliverResult(result);
	}
	
	/**
	 * Runs on the main thread through onPostExecute; nothing is called when the request was
	 * cancelled or no listener was given.
	 */
	protected void deliverResult(HttpResult result) {
		if (cancelled) {
			return;
		} 
		
		if (listener == null) {
			return;
		}
		if (result.finished) {
			if (listener != null) {
				listener.OnHttpResponse(requestType, result);
			}
		} else {
			listener.OnHttpError(requestType);
		}
	}
	
	public void cancelRequest() {
		// onCancelled is only AsyncTask's callback and cancel is not called, so doInBackground
		// still runs to its end; only delivery stops.
		super.onCancelled();
		this.cancelled = true;
	}
	
	private void processResult(String jsonStr) {
		if (StringUtils.isEmpty(jsonStr)) {
			result.finished = false;
			return;
		}
		// finished is set before the handlers so they can clear it. Types with no case keep
		// finished true with data null.
		result.finished =true;
		switch (requestType) {
		case REQUEST_TYPE_3: {
			result = AccountBusiness.handleLoginResponse(jsonStr, result);
			break;
		}
		case REQUEST_TYPE_4:
			result = AccountBusiness.handleStatusResponse(jsonStr,result);
			break;
		case REQUEST_TYPE_5: {
			result = AccountBusiness.handleRequestResponse(jsonStr, result);
			break;
		}
		case REQUEST_TYPE_6: 
			result = AccountBusiness.handleGetPasswordResponse(jsonStr, result);
			break;
		case REQUEST_TYPE_7:
			result = AccountBusiness.handleRegisterCodeResponse(jsonStr, result);
			break;
		case REQUEST_TYPE_8: {
			result = AccountBusiness.handleOtherLoginResponse(jsonStr, result);
			break;
		}
		case REQUEST_TYPE_9: {
			// Only changes made to the passed result count here, since no return value is
			// assigned.
			AccountBusiness.checkRegisterState(jsonStr, result);
			break;
		}
		case REQUEST_TYPE_10:
			result = AccountBusiness.checkMessageTime(jsonStr, result);
			break;
		case REQUEST_TYPE_11: {
			result = AccountBusiness.handleRecommendResponse(jsonStr, result);
			break;
		}
		case REQUEST_TYPE_12: {
			result = AccountBusiness.handleModifyPasswordResponse(jsonStr, result);
			break;
		}
		case REQUEST_TYPE_13:
			result = AccountBusiness.handleBindPhoneResponse(jsonStr, result);
			break;
		case REQUEST_TYPE_14:
			result = AccountBusiness.handleUnbindPhoneResponse(jsonStr, result);
			break;
		case REQUEST_TYPE_15: 
			result = AccountBusiness.handleResetPasswordResponse(jsonStr, result);
			break;
		case REQUEST_TYPE_17:
			// These types hand the raw response text to the listener as data.
			result.data = jsonStr;
			break;
		case REQUEST_TYPE_18:
			result.data = jsonStr;
			break;
		case REQUEST_TYPE_20:
			result = AccountBusiness.handleUserInfoResponse(jsonStr,result,true);
			break;
		case REQUEST_TYPE_22:
			result.data = jsonStr;
			break;
		default:
			break;
		}
	}
	
	public HttpResult getResult() {
		return result;
	}
}
