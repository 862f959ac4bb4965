/*
 * Turns server replies and local database state into HttpResult objects for login, registration,
 * password and phone changes, word lookup, sync, licensing, payment and content downloads. Callers
 * put their inputs in result.params, and the methods write status, data and finished back into the
 * same object. Many methods first set failStatus and a fallback message, then overwrite them only
 * when both the reply and the local writes succeed. Both login handlers call
 * handleUserInfoResponse on the reply that buildUrlWithChannel fetches. They then either bind a
 * pending store order or save the account through LocalDao, and move memo, lesson and study data
 * to the new uid. Shared state lives in the AppSettings, LocalDao, LocalDictSearch and
 * StatisticsManager singletons.
 */
package cn.telleto.android.digitize.account;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.telleto.android.pay.PayJsonParser;
import cn.telleto.android.digitize.app.AppInitializer;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.LessonDao;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dao.StudyDao;
import cn.telleto.android.digitize.dao.WordCacheDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.dictionary.WordStroke;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.download.OfflineInstaller;
import cn.telleto.android.digitize.download.OfflineLessonInstaller;
import cn.telleto.android.digitize.download.OfflineManifestParser;
import cn.telleto.android.digitize.model2.ItemInfo;
import cn.telleto.android.digitize.model2.KeyValue;
import cn.telleto.android.digitize.model2.PayConfig;
import cn.telleto.android.digitize.parser.DictHomeParser;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.parser.LoginRegisterParser;
import cn.telleto.android.digitize.parser.OperationRecommendParser;
import cn.telleto.android.digitize.parser.SyncChecker;
import cn.telleto.android.digitize.parser.UserMessageParser;
import cn.telleto.android.digitize.parser.WordParser2;
import cn.telleto.android.digitize.parser.XmlParserTool;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.tools.DictFileNames;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.ErrorFormatter;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeStampRegistry;
import cn.telleto.android.digitize.tools.TimeUtils;
import cn.telleto.android.digitize.tools.TradeInfoLoader;
import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.model3.LoginConfig;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号、查词、同步等网络数据业务处理
 */
public class AccountBusiness {
	/**
	 * Written into HttpResult.status and compared case-insensitively with reply "status" fields.
	 * Several endpoints answer "succ" instead, and those replies are checked against that literal
	 * separately.
	 */
	public static String okStatus = "OK";
	public static String failStatus = "fail";
	/**
	 * Tag for nearly all Logger calls here; the debug line in handleUserInfoResponse uses its own
	 * tag.
	 */
	public static String logTag = "DataBusiness";

	/**
	 * 获取单词释义
	 * 
	 * @param key 用户输入的单词,可为keyid或非keyid
	 * @param auth 账号auth
	 * @param dataVer 单词数据版本号
	 * @param areaUwid 查询单词所属词典uwid
	 * @return 服务器响应
	 */	
	public static String sendRequest(boolean checkPermission, String key, String auth, String dataVer,
			String areaUwid, boolean getStroke, long requestTime) {
		// dataVer is null for a first lookup and holds the cached version when revalidating, so
		// the server can answer with a status telling whether the cached entry is stale. The
		// checkPermission argument is not part of the URL.
		String url = DictUrls.buildSearchUrl(key, auth, dataVer, areaUwid, getStroke, requestTime);
		return HttpUtils.fetchText(url, false, true);
	}

	/**
	 * 处理登入请求响应
	 * @param result
	 * @param response
	 */
	public static HttpResult handleLoginResponse(String response, HttpResult result) {
		// The no-network failure is set first, so any path that ends early or throws and is caught
		// still returns a failure with a message.
		result.status = failStatus;
		result.data = DigitizeApplication.getInstance().getString(R.string.no_network);
		try {
			boolean checkOrder = false;
			// params[2] and params[3] carry an order id and device token from an earlier store
			// purchase. A type-2 user-info reply can replace them further down.
			String googlePlayOrderId = (String) result.params[2];
			String googlePlayDeviceToken = (String) result.params[3];

			StatisticsManager statistics = StatisticsManager.getInstance();

			// Only "fail" and "OK", in any case, are handled. Any other status, including a
			// missing one, returns the preset no-network failure unchanged.
			String status = LoginRegisterParser.getJsonValue(response, "status");
			if (failStatus.equalsIgnoreCase(status)) {
				String error = LoginRegisterParser.getLoginError(response, "msg");
				if (!StringUtils.isEmpty(error)) {
					result.data = error
							+ ErrorFormatter.formatErrorCode(R.string.error_login, R.string.error_login_1);
				}

				// 登录失败
				statistics.recordAction("m2");

			} else if (okStatus.equalsIgnoreCase(status)) {
				// 获取auth
				String auth = LoginRegisterParser.getJsonValue(response, "auth");

				// 获取uid
				String uid = LoginRegisterParser.getJsonValue(response, "uid");

				// auth and uid must both be present. Otherwise the else branch reports error code
				// 2 and records m3.
				if (!StringUtils.isEmpty(auth) && !StringUtils.isEmpty(uid)) {
					Logger.info(logTag, "登录成功");

					// 登录成功
					statistics.recordAction("m1");

					// 获取mobile
					String mobile = LoginRegisterParser.getJsonValue(response, "mobile");

					// 获取username
					String username = LoginRegisterParser.getJsonValue(response, "username");

					// Built in memory only. It reaches LocalDao in one of the two branches below,
					// and only after the user-info request succeeds.
					AccountInfo userInfo = new AccountInfo();

					userInfo.userName = username; // 账户名
					userInfo.uid = uid; // 用户id
					userInfo.auth = auth; // 授权id
					// Password login always stores type "4". handleOtherLoginResponse takes the
					// type from params[0] instead.
					userInfo.loginType = "4"; // 帐户类型
					userInfo.extraInfo = "";
					userInfo.bindPhone = mobile; // 手机号码
					userInfo.loginTime = System.currentTimeMillis() + ""; // 帐户登入时间

					// checkOrder is false, so handleUserInfoResponse writes no account data
					// itself. It fills this same result with a LoginConfig on success, and this
					// method then persists the account.
					result = handleUserInfoResponse(buildUrlWithChannel(auth, true), result, checkOrder);
					if (!okStatus.equalsIgnoreCase(result.status)) {
						result.status = failStatus;
						result.data = DigitizeApplication.getInstance().getString(R.string.no_network)
								+ ErrorFormatter.formatErrorCode(R.string.error_login, R.string.error_login_3);

						// 获取授权信息失败
						statistics.recordAction("m12");

					} else {
						Logger.info(logTag, "获取用户权限成功");

						// 获取授权信息成功
						statistics.recordAction("m11");

						// The cast holds because handleUserInfoResponse sets okStatus only
						// together with a LoginConfig.
						LoginConfig target2 = (LoginConfig) result.data;

						// type 2 means the user-info reply's "from" field held a device-order
						// pair. That pair replaces whatever came in through params.
						if (target2.type == 2) {
							Logger.info(logTag, "cid有对应的订单");
							googlePlayOrderId = target2.orderId;
							googlePlayDeviceToken = target2.deviceId;
						} else {
							Logger.info(logTag, "cid无对应的订单");
						}

						// With both an order id and a token, the order is bound to this account.
						// Without them, the account is saved with the purchase state the server
						// reported.
						if (!StringUtils.isEmpty(googlePlayOrderId)
								&& !StringUtils.isEmpty(googlePlayDeviceToken)) {

							// Error code 4 stays as the answer unless binding and the local save
							// both succeed.
							result.status = failStatus;
							result.data = DigitizeApplication.getInstance().getString(R.string.no_network)
									+ ErrorFormatter.formatErrorCode(R.string.error_login,
											R.string.error_login_4);

							String url = DictUrls.buildBindOrderUserUrl(googlePlayOrderId,
									googlePlayDeviceToken, userInfo.auth);

							// An empty bind reply keeps the error code 4 failure; only the m7
							// action is recorded.
							String bindorder = HttpUtils.fetchText(url, false, false);
							if (StringUtils.isEmpty(bindorder)) {

								// 绑定帐号接口返回为空
								statistics.recordAction("m7");

							} else {

								String bindOrderStatus = JsonHelper.getStringField(bindorder, "status");
								String bindOrderMsg = JsonHelper.getStringField(bindorder, "msg");

								Logger.info(logTag, "绑定账单接口 msg = " + bindOrderMsg);

								// The bind endpoint uses "succ" rather than okStatus.
								if (bindOrderStatus.equalsIgnoreCase("succ")) {

									Logger.info(logTag, "绑定账单接口成功");

									// 绑定帐单成功
									statistics.recordAction("m6");

									// A bound order counts as a purchase.
									// replaceUserInfoAndClearOrders stores the account and drops
									// the locally kept order.
									userInfo.isBuy = 1; // 已购买
									if (LocalDao.replaceUserInfoAndClearOrders(userInfo)) {
										result.status = okStatus;
										result.data = DigitizeApplication.getInstance().getString(
												R.string.account_bind_order_success);
										// These run only after the account row is stored, so memo
										// categories, familiar words and lesson auth are moved to
										// the new uid.
										MemoDao.mergeCategories(userInfo.uid);
										MemoDao.transferFamiliars(userInfo.uid);
										LessonDao.updateAuth(userInfo.uid);
										// Clearing the store notify data stops buildUrlWithChannel
										// from posting the same receipt on later logins.
										AppSettings.getInstance().setGooglePlayNotifyData("");
									}
								} else {

									// 绑定帐单失败
									statistics.recordAction("m8");

									// On a rejected bind, status stays failStatus and the server's
									// message is shown instead of error code 4.
									result.data = bindOrderMsg;
								}
							}

						} else {

							// Error code 5 applies only if the local save below fails.
							result.status = failStatus;
							result.data = DigitizeApplication.getInstance().getString(R.string.no_network)
									+ ErrorFormatter.formatErrorCode(R.string.error_login,
											R.string.error_login_5);

							// buyState is "1" or "0", because handleUserInfoResponse succeeds only
							// for those msg values.
							userInfo.isBuy = Integer.parseInt(target2.buyState);
							if (LocalDao.replaceUserInfo(userInfo)) {
								result.status = okStatus;
								result.data = DigitizeApplication.getInstance().getString(
										R.string.login_success);
								MemoDao.mergeCategories(userInfo.uid);
								MemoDao.transferFamiliars(userInfo.uid);
								LessonDao.updateAuth(userInfo.uid);
								StudyDao.updateAuth(userInfo.uid);
							}
						}
					}

				} else {
					// Status is still failStatus from the preset at the top.
					result.data = DigitizeApplication.getInstance().getString(R.string.no_network)
							+ ErrorFormatter.formatErrorCode(R.string.error_login, R.string.error_login_2);

					// 登录帐号信息不完整
					statistics.recordAction("m3");
				}
			}
		} catch (Exception e) {
			// A bad cast of params, a null result.data or any runtime failure ends with error code
			// 6.
			Logger.error(logTag, e);
			result.status = failStatus;
			result.data = DigitizeApplication.getInstance().getString(R.string.no_network)
					+ ErrorFormatter.formatErrorCode(R.string.error_login, R.string.error_login_6);
		}
		return result;
	}

	/**
	 * 其他登录
	 * @param response
	 */
	public static HttpResult handleOtherLoginResponse(String response, HttpResult result) {

		// Preset with the third-party login failure text. Each early return below keeps failStatus
		// and adds its own error code.
		result.status = failStatus;
		result.data = DigitizeApplication.getInstance().getString(R.string.other_login_fail);

		try {

			boolean checkOrder = false;

			StatisticsManager statistics = StatisticsManager.getInstance();

			// This params layout differs from password login: [0] is the Integer login type, [1]
			// the avatar, [3] the order id and [4] the device token.
			String googlePlayOrderId = (String) result.params[3];
			String googlePlayDeviceToken = (String) result.params[4];

			// JSONObject.getString throws when a key is missing. A reply without status, uid, auth
			// or username therefore ends in the catch with error code 6.
			JSONObject jsonObject = new JSONObject(response);
			// 登录状态
			String status = jsonObject.getString("status");
			// Any status other than OK, not just "fail", is treated as a failed login.
			if (!okStatus.equalsIgnoreCase(status)) {

				String error = LoginRegisterParser.getLoginError(response, "msg");
				if (!StringUtils.isEmpty(error)) {
					result.data = error;
				} else {
					result.data = DigitizeApplication.getInstance().getString(R.string.other_login_fail)
							+ ErrorFormatter.formatErrorCode(R.string.error_other_login,
									R.string.error_other_login_1);
				}
				// 登录失败
				statistics.recordAction("m2");
				return result;
			}

			String uid = jsonObject.getString("uid");
			String auth = jsonObject.getString("auth");
			// Both values are required before the account is built. Error code 2 marks incomplete
			// account data.
			if (StringUtils.isEmpty(auth) || StringUtils.isEmpty(uid)) { // 登录帐号信息不完整
				result.data = DigitizeApplication.getInstance().getString(R.string.other_login_fail)
						+ ErrorFormatter.formatErrorCode(R.string.error_other_login, R.string.error_other_login_2);
				// 登录帐号信息不完整
				statistics.recordAction("m3");
				return result;
			}

			// 登录成功
			statistics.recordAction("m1");

			String username = jsonObject.getString("username");

			AccountInfo userInfo = new AccountInfo();

			userInfo.userName = username; // 账户名
			userInfo.uid = uid; // 用户id
			userInfo.auth = auth; // 授权id
			// The Integer type and the avatar are turned into strings. A null avatar becomes the
			// text "null", as with any string concatenation.
			userInfo.loginType = (Integer) result.params[0] + ""; // 账户类型
			userInfo.avatarUrl = result.params[1] + "";
			userInfo.loginTime = System.currentTimeMillis() + ""; // 帐户登入时间

			// Same buy-role request and checkOrder=false handling as password login, so this
			// method saves the account itself.
			result = handleUserInfoResponse(buildUrlWithChannel(auth, true), result, checkOrder);

			if (!okStatus.equalsIgnoreCase(result.status)) {

				result.status = failStatus;
				result.data = DigitizeApplication.getInstance().getString(R.string.other_login_fail)
						+ ErrorFormatter.formatErrorCode(R.string.error_other_login,
								R.string.error_other_login_3);
				// 获取授权信息失败
				statistics.recordAction("m12");
				return result;
			}

			// 获取授权信息成功
			statistics.recordAction("m11");

			// Safe cast, since okStatus from handleUserInfoResponse always comes with a
			// LoginConfig.
			LoginConfig target2 = (LoginConfig) result.data;
			if (target2.type == 2) {
				googlePlayOrderId = target2.orderId;
				googlePlayDeviceToken = target2.deviceId;
			}

			// A missing order id or a missing token sends the account down the plain save path.
			if (StringUtils.isEmpty(googlePlayOrderId) || StringUtils.isEmpty(googlePlayDeviceToken)) {

				result.status = failStatus;
				// Error code 5 stays only if replaceUserInfo reports failure.
				result.data = DigitizeApplication.getInstance().getString(R.string.no_network)
						+ ErrorFormatter.formatErrorCode(R.string.error_other_login,
								R.string.error_other_login_5);

				userInfo.isBuy = Integer.parseInt(target2.buyState);
				if (LocalDao.replaceUserInfo(userInfo)) {
					result.status = okStatus;
					result.data = DigitizeApplication.getInstance().getString(R.string.login_success);
					MemoDao.mergeCategories(userInfo.uid);
					MemoDao.transferFamiliars(userInfo.uid);
					LessonDao.updateAuth(userInfo.uid);
					StudyDao.updateAuth(userInfo.uid);
				}

			} else {

				// Preset for the bind path. It stays if the bind reply is empty or the local save
				// fails.
				result.status = failStatus;
				result.data = DigitizeApplication.getInstance().getString(R.string.binduser_net_error)
						+ ErrorFormatter.formatErrorCode(R.string.error_other_login,
								R.string.error_other_login_4);

				String url = DictUrls.buildBindOrderUserUrl(googlePlayOrderId, googlePlayDeviceToken,
						userInfo.auth);

				String bindorder = HttpUtils.fetchText(url, false, false);

				if (StringUtils.isEmpty(bindorder)) {
					// 绑定帐号接口返回为空
					statistics.recordAction("m7");
					return result;
				}

				String bindOrderStatus = JsonHelper.getStringField(bindorder, "status");
				String bindorderMsg = JsonHelper.getStringField(bindorder, "msg");
				// The bind endpoint reports success as "succ".
				if (bindOrderStatus.equalsIgnoreCase("succ")) {
					// 绑定帐单成功
					userInfo.isBuy = 1; // 已购买
					if (LocalDao.replaceUserInfoAndClearOrders(userInfo)) {
						result.status = okStatus;
						result.data = DigitizeApplication.getInstance().getString(
								R.string.account_bind_order_success);
						// Here m6 is recorded only after the local save succeeds. The
						// password-login path records it before saving.
						statistics.recordAction("m6");
						MemoDao.mergeCategories(userInfo.uid);
						MemoDao.transferFamiliars(userInfo.uid);
						LessonDao.updateAuth(userInfo.uid);
						AppSettings.getInstance().setGooglePlayNotifyData("");
					}

				} else {
					// 绑定帐单失败
					statistics.recordAction("m8");

					// The server's refusal message replaces the bind-network error text; status
					// stays failStatus.
					result.data = bindorderMsg;
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, e);

			// Status is not reset here. Only the message changes, to the error code 6 text.
			result.data = DigitizeApplication.getInstance().getString(R.string.other_login_fail)
					+ ErrorFormatter.formatErrorCode(R.string.error_other_login, R.string.error_other_login_6);
		}
		return result;
	}

	/**
	 * 处理注册验证请求响应
	 * @param response
	 */
	public static HttpResult handleStatusResponse(String response, HttpResult result) {
		// A status that is neither OK nor fail leaves status and data as the caller set them.
		// finished is still set to true.
		StatisticsManager statistics = StatisticsManager.getInstance();
		String status = LoginRegisterParser.getJsonValue(response, "status");
		if (okStatus.equalsIgnoreCase(status)) {

			// 注册验证成功
			statistics.recordAction("m4");

			result.status = okStatus;
		} else if (failStatus.equalsIgnoreCase(status)) {
			
			// 注册验证失败
			statistics.recordAction("m5");

			result.status = failStatus;
			// On failure, data carries the registration error that LoginRegisterParser extracts
			// from msg.
			result.data = LoginRegisterParser.getRegisterError(response, "msg");
		}
		result.finished = true;
		return result;
	}

	/**
	 * 处理找回密码请求响应
	 * @param response
	 */
	public static HttpResult handleGetPasswordResponse(String response, HttpResult result) {
		// The generic failure text stays unless the reply is OK or carries its own message.
		result.status = failStatus;
		result.data = DigitizeApplication.getInstance().getString(R.string.getpwd_fail);
		String status = LoginRegisterParser.getJsonValue(response, "status");
		if (okStatus.equalsIgnoreCase(status)) {
			result.status = okStatus;
			result.data = DigitizeApplication.getInstance().getString(R.string.getpwd_succ);
		} else {
			// The server message replaces the default only when it is non-empty.
			String errorMsg = LoginRegisterParser.getPasswordFormError(response, "msg");
			if (!StringUtils.isEmpty(errorMsg)) {
				result.data = errorMsg;
			}
		}
		return result;
	}

	/**
	 * 处理请求验证码响应
	 * @param response
	 */
	public static HttpResult handleRegisterCodeResponse(String response, HttpResult result) {
		// Only data is set here, never status. On success data holds the okStatus string itself,
		// so callers must test data.
		String status = LoginRegisterParser.getJsonValue(response, "status");
		if (okStatus.equalsIgnoreCase(status)) {
			result.data = okStatus;
		} else {
			// The reply's msg, as extracted by getCaptchaOrMobile, is used when present; otherwise
			// the default register-code error text.
			String code = LoginRegisterParser.getCaptchaOrMobile(response, "msg");
			if (StringUtils.isEmpty(code)) {
				code = DigitizeApplication.getInstance().getString(R.string.register_code_error);
			}
			result.data = code;
		}
		result.finished = true;
		return result;
	}

	/**
	 * 处理通用请求响应
	 * @param response
	 */
	public static HttpResult handleRequestResponse(String response, HttpResult result) {
		// On success data is an empty string, not a message.
		result.status = failStatus;
		result.data = DigitizeApplication.getInstance().getString(R.string.net_requesting_error);
		String status = LoginRegisterParser.getJsonValue(response, "status");
		if (okStatus.equalsIgnoreCase(status)) {
			result.status = okStatus;
			result.data = "";
		} else {
			// Any non-empty message from getEmail replaces the default request-error text.
			String message = LoginRegisterParser.getEmail(response, "msg");
			if (!StringUtils.isEmpty(message)) {
				result.data = message;
			}
		}
		result.finished = true;
		return result;
	}

	/**
	 * 处理绑定手机响应
	 * @param response
	 */
	public static HttpResult handleBindPhoneResponse(String response, HttpResult result) {
		String status = LoginRegisterParser.getJsonValue(response, "status");
		if (okStatus.equalsIgnoreCase(status)) {
			result.status = okStatus;
			// params[0] holds the new phone number and params[2] the uid whose stored row is
			// updated.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("bindphone", (String) result.params[0]);
			LocalDao.updateUserInfo(map, (String) result.params[2]);
			result.data = DigitizeApplication.getInstance().getString(R.string.phone_bind_success);

			// 绑定手机成功
			StatisticsManager statistics = StatisticsManager.getInstance();
			statistics.recordAction("m9");
		} else {
			result.status = failStatus;
			// The server's msg is shown when present; otherwise the default bind-failure text.
			String msg = LoginRegisterParser.getJsonValue(response, "msg");
			if (StringUtils.isEmpty(msg)) {
				msg = DigitizeApplication.getInstance().getString(R.string.phone_bind_fail);
			}
			result.data = msg;

			// 绑定手机失败
			StatisticsManager statistics = StatisticsManager.getInstance();
			statistics.recordAction("m10");
		}
		result.finished = true;
		return result;
	}

	/**
	 * 处理解除手机绑定响应
	 * @param response
	 */
	public static HttpResult handleUnbindPhoneResponse(String response, HttpResult result) {
		String status = LoginRegisterParser.getJsonValue(response, "status");
		if (okStatus.equalsIgnoreCase(status)) {
			result.status = okStatus;
			HashMap<String, String> map = new HashMap<String, String>();
			// Unbinding stores an empty phone number for the uid in params[2].
			map.put("bindphone", "");
			LocalDao.updateUserInfo(map, (String) result.params[2]);
			result.data = DigitizeApplication.getInstance().getString(R.string.phone_unbind_success);
		} else {
			result.status = failStatus;
			String msg = LoginRegisterParser.getJsonValue(response, "msg");
			if (StringUtils.isEmpty(msg)) {
				msg = DigitizeApplication.getInstance().getString(R.string.phone_unbind_fail);
			}
			result.data = msg;
		}
		result.finished = true;
		return result;
	}

	/**
	 * 处理修改密码响应
	 * @param response 网络响应
	 */
	public static HttpResult handleModifyPasswordResponse(String response, HttpResult result) {
		try {
			// Strict JSON parsing: malformed text or a missing status throws and ends in the catch
			// with the default failure text.
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			if (okStatus.equalsIgnoreCase(status)) {
				result.status = okStatus;
				HashMap<String, String> map = new HashMap<String, String>();
				// params[1] is the new password and params[2] the uid. The stored password changes
				// only after the server accepts.
				map.put("password", (String) result.params[1]);
				LocalDao.updateUserInfo(map, (String) result.params[2]);
				result.data = DigitizeApplication.getInstance().getString(R.string.modify_password_success);
			} else {
				result.status = failStatus;
				String msg = LoginRegisterParser.getJsonValue(response, "msg");
				if (StringUtils.isEmpty(msg)) {
					msg = DigitizeApplication.getInstance().getString(R.string.modify_password_fail);
				}
				result.data = msg;
			}
		} catch (Exception e) {
			result.status = failStatus;
			result.data = DigitizeApplication.getInstance().getString(R.string.modify_password_fail);
			Logger.error(logTag, e);
		}
		result.finished = true;
		return result;
	}

	/**
	 * 处理重置密码响应
	 */
	public static HttpResult handleResetPasswordResponse(String response, HttpResult result) {
		try {
			// Unlike modify, params[0] is the new password and params[1] the uid. The same success
			// text is reused.
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			if (okStatus.equalsIgnoreCase(status)) {
				result.status = okStatus;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("password", (String) result.params[0]);
				LocalDao.updateUserInfo(map, (String) result.params[1]);
				result.data = DigitizeApplication.getInstance().getString(R.string.modify_password_success);
			} else {
				result.status = failStatus;
				String msg = LoginRegisterParser.getJsonValue(response, "msg");
				if (StringUtils.isEmpty(msg)) {
					msg = DigitizeApplication.getInstance().getString(R.string.modify_password_fail);
				}
				result.data = msg;
			}
		} catch (Exception e) {
			result.status = failStatus;
			result.data = DigitizeApplication.getInstance().getString(R.string.modify_password_fail);
			Logger.error(logTag, e);
		}
		result.finished = true;
		return result;
	}

	/**
	 * 保存发音文件
	 * @param response
	 */
	public static HttpResult handleSoundResponse(String response, HttpResult result) {
		result.status = failStatus;
		result.data = DigitizeApplication.getInstance().getString(R.string.sound_requesting_fail);
		// Here the response argument is the sound URL to download, and params[0] is the target
		// file path. finished is set only when the download returns a path.
		if (!StringUtils.isEmpty(response) && result.params != null && result.params.length != 0) {
			if (HttpUtils.downloadFile(response, String.valueOf(result.params[0])) != null) {
				result.finished = true;
				result.status = okStatus;
			}
		}
		return result;
	}

	/**
	 * 查询单词，参数依次为查询条件、是否检查权限、auth
	 */
	public static HttpResult queryWord(HttpResult result) {
		// finished and failStatus are set first. A null word or any exception keeps the failure,
		// with data left as the caller set it.
		result.finished = true;
		result.status = failStatus;
		Word word = null;
		try {
			// params[0] is the search text, params[1] a Boolean permission flag and params[2] the
			// auth. A null auth becomes the text "null" through String.valueOf.
			String searchKey = String.valueOf(result.params[0]);
			boolean checkPermission = (Boolean) result.params[1];
			String auth = String.valueOf(result.params[2]);
			// 查询条件是keyid或非keyid
			if (!StringUtils.isUwid(searchKey)) {
				word = AccountBusiness.queryWordByKey(searchKey, checkPermission, auth);
			} else {
				word = AccountBusiness.queryWordByUwid(searchKey, checkPermission, auth);
			}

			if (word != null) {
				// The query helpers return status "2" when revalidation reports status 3. The
				// stored login is then deleted, but the word still goes back with okStatus so the
				// caller can react to its status. The same applies to the offline status "6" word.
				if ("2".equals(word.getStatus())) {
					//登录状态失效,清除session
					LocalDao.deleteUserInfo();
				}
				result.status = okStatus;
				result.data = word;
			}

		} catch (Exception e) {
			result.status = failStatus;
			Logger.error(logTag, e);
		}
		return result;
	}

	/**
	 * Looks a word up by key. The cache is used when the account may read locally, the network
	 * when the cache is empty, and revalidation when the cache is overdue. A network result that
	 * parses and passes check() is saved back to the cache. Returns null when nothing is found or
	 * anything throws.
	 */
	public static Word queryWordByKey(String searchKey, boolean checkPermission, String auth) {
		Logger.info(logTag, "通过key查询单词,word=" + searchKey);
		String data = null;
		String dataVer = null;
		String areaUwid = null;
		boolean isOverdue = false;
		boolean fresh = false;
		try {

			boolean isBought = LocalDao.isBought();

			// The history check runs with a null uwid here. With checkPermission set, the branch
			// below turns the flag into !isBought || historyQueryFree, so an account that has not
			// bought always reads for free.
			boolean historyQueryFree = MemoDao.isInHistoryByUwid(null);
			if (checkPermission) {//检查权限
				if (!isBought || historyQueryFree) {//免费读取
					historyQueryFree = true;
				} else {//付费不读取
					historyQueryFree = false;
				}
			}

			//优先查询本地，未查询到则查找网络
			boolean readDictFree = false;
			if (historyQueryFree) {//历史查询免费读取
				readDictFree = true;
			} else {//查询免费词典
				// Without the history exemption, local reading is allowed only when the free
				// dictionary covers the search text.
				readDictFree = LocalDictSearch.getInstance().supportInFreeByUwid(searchKey);
			}

			if (readDictFree) {//本地查询
				Logger.info(logTag, "本地查词,word=" + searchKey);
				// A cache hit also gives the overdue flag, the data version and the stored uwid,
				// which drive revalidation below.
				Word localWord = WordCacheDao.getWordByKey(searchKey);
				if (localWord != null) {
					data = localWord.getWordData();
					isOverdue = localWord.isCacheDataOverdue();
					dataVer = localWord.getDataVer();
					areaUwid = localWord.getUwid();
				}
			}

			// Free keys use an empty area; every other key uses the fixed dictionary area. The
			// same value goes to the server and to the parser.
			String areaString = StringUtils.isFreeKey(searchKey) ? "" : "wys_yysjchzjh";
			if (StringUtils.isEmpty(data)) {
				Logger.info(logTag, "无本地缓存,网络查词,word=" + searchKey);
				// A bought account with nothing cached and no connection gets a status "6" word,
				// and no request is made.
				if (isBought && !NetworkUtils.isAnyNetworkConnected()) {//无网络，授权账号已过期，提示用户联网，验证session
					Logger.info(logTag, "无网络，授权账号已过期，提示用户联网，验证session");
					Word word = new Word();
					word.setStatus("6");
					return word;
				}
				// Timestamp slot 1 is used for word lookups; refreshSession uses slot 2.
				data = sendRequest(checkPermission, searchKey, auth, null, areaString, false,
						TimeStampRegistry.getInstance().recordTime(1));
				if (!StringUtils.isEmpty(data)) {
					fresh = true;
				}
			} else if (isOverdue) {
				Logger.info(logTag, "缓存过期,检测服务器是否有更新,word=" + searchKey);
				// The cached data version is sent. parseStatus 1 means newer data, 2 means
				// unchanged so only the cache time is renewed, and 3 means log in again. An empty
				// reply or any other status keeps the stale cached text.
				String response = sendRequest(checkPermission, searchKey, auth, dataVer, areaString, false,
						TimeStampRegistry.getInstance().recordTime(1));
				if (!StringUtils.isEmpty(response)) {
					int status = WordParser2.parseStatus(response);
					if (status == 1) {
						Logger.info(logTag, "服务器有更新");
						fresh = true;
						data = response;
					} else if (status == 2) {
						Logger.info(logTag, "服务器无更新");
						// The renewal uses the uwid stored with the cached word, because the
						// search text here is a key.
						WordCacheDao.updateCacheTimeByUwid(areaUwid);
					} else if (status == 3) {
						Logger.info(logTag, "重新登录");
						Word word = new Word();
						word.setStatus("2");
						return word;
					}
				}
			}

			if (!StringUtils.isEmpty(data)) {
				Word word = WordParser2.parseWord(data, fresh, areaString);
				// Only data fetched in this call and accepted by check() is written to the cache;
				// cached text is never re-saved.
				if (fresh && word != null && word.check()) {
					//更新缓存的释义
					WordCacheDao.saveWord(word);
					//更新uid的登录时间
					HashMap<String, String> userInfoMap = new HashMap<String, String>();
					// A successful network lookup also refreshes the logged-in user's stored
					// login_time, if someone is logged in.
					userInfoMap.put("login_time", TimeUtils.currentTimeMillis() + "");
					AccountInfo userInfo = LocalDao.getUserInfo();
					if (userInfo != null) {
						LocalDao.updateUserInfo(userInfoMap, userInfo.uid);
					}
				}
				return word;
			}
		} catch (Exception e) {
			Logger.error(logTag, e);
		}
		// Reached when no text was found anywhere or an exception was logged; queryWord then keeps
		// its failure.
		return null;
	}

	/**
	 * Looks a word up by uwid. It follows the same cache-first, network-fallback and revalidation
	 * order as queryWordByKey, but checks history, reads the cache and renews the cache time by
	 * the uwid itself.
	 */
	public static Word queryWordByUwid(String searchKey, boolean checkPermission, String auth) {
		Logger.info(logTag, "根据uwid查找单词,uwid=" + searchKey);
		String data = null;
		String dataVer = null;
		boolean isOverdue = false;
		boolean fresh = false;
		try {

			boolean isBought = LocalDao.isBought();

			boolean historyQueryFree = MemoDao.isInHistoryByUwid(searchKey);
			if (checkPermission) {//检查权限
				// Net rule: reading is free unless the account has bought and the uwid is missing
				// from history. For example, a bought account with an unseen uwid gets false and
				// falls to the free-dictionary test.
				if (!isBought || (isBought && historyQueryFree)) {//免费读取
					historyQueryFree = true;
				} else {//付费不读取
					historyQueryFree = false;
				}
			}

			//优先查询本地，未查询到则查找网络
			boolean readDictFree = false;
			if (historyQueryFree) {//历史查询免费读取
				readDictFree = true;
			} else {//查询免费词典
				readDictFree = LocalDictSearch.getInstance().supportInFreeByUwid(searchKey);
			}

			if (readDictFree) {//本地查询
				Logger.info(logTag, "本地查词,uwid=" + searchKey);
				Word localWord = WordCacheDao.getWordByUwid(searchKey);
				if (localWord != null) {
					data = localWord.getWordData();
					isOverdue = localWord.isCacheDataOverdue();
					dataVer = localWord.getDataVer();
				}
			}

			// Free uwids use an empty area; every other uwid uses the fixed dictionary area.
			String areaString = StringUtils.isFreeUwid(searchKey) ? "" : "wys_yysjchzjh";
			if (StringUtils.isEmpty(data)) {
				// Here the offline check runs before the network log line, and it gives the same
				// status "6" word as the key variant.
				if (isBought && !NetworkUtils.isAnyNetworkConnected()) {//无网络，授权账号已过期，提示用户联网，验证session
					Logger.info(logTag, "无网络，授权账号已过期，提示用户联网，验证session");
					Word word = new Word();
					word.setStatus("6");
					return word;
				}
				Logger.info(logTag, "无本地缓存,网络查词,uwid=" + searchKey);
				data = sendRequest(checkPermission, searchKey, auth, null, areaString, false,
						TimeStampRegistry.getInstance().recordTime(1));
				if (!StringUtils.isEmpty(data)) {
					fresh = true;
				}
			} else if (isOverdue) {
				Logger.info(logTag, "本地缓存过期,检测服务器是否有更新,uwid=" + searchKey);
				// Same three-way status handling as the key lookup; an unrecognised status keeps
				// the cached text.
				String response = sendRequest(checkPermission, searchKey, auth, dataVer, areaString, false,
						TimeStampRegistry.getInstance().recordTime(1));
				if (!StringUtils.isEmpty(response)) {
					int status = WordParser2.parseStatus(response);
					if (status == 1) {
						Logger.info(logTag, "服务器有更新");
						fresh = true;
						data = response;
					} else if (status == 2) {
						Logger.info(logTag, "服务器无更新");
						WordCacheDao.updateCacheTimeByUwid(searchKey);
					} else if (status == 3) {
						Logger.info(logTag, "重新登录");
						Word word = new Word();
						word.setStatus("2");
						return word;
					}
				}
			}

			// Unlike the key variant, parsing is not guarded by a non-empty check on data.
			Word word = WordParser2.parseWord(data, fresh, areaString);

			if (fresh && word != null && word.check()) {
				//更新缓存的释义
				WordCacheDao.saveWord(word);
				HashMap<String, String> userInfoMap = new HashMap<String, String>();
				userInfoMap.put("login_time", TimeUtils.currentTimeMillis() + "");
				AccountInfo userInfo = LocalDao.getUserInfo();
				if (userInfo != null) {
					LocalDao.updateUserInfo(userInfoMap, userInfo.uid);
				}
			}
			return word;
		} catch (Exception e) {
			Logger.error(logTag, e);
		}
		return null;
	}

	/**
	 * params[0] is the uid and params[1] the auth. Local data is moved to the uid first, then the
	 * three sync requests run against one endpoint.
	 */
	public static HttpResult syncUserData(HttpResult result) {
		try {
			result.finished = true;
			result.status = failStatus;
			result.data = DigitizeApplication.getInstance().getString(R.string.sync_fail);
			String uid = String.valueOf(result.params[0]);
			String auth = String.valueOf(result.params[1]);
			if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(auth)) {
				// Categories, familiar words, lessons and study records are moved to this uid
				// before anything is sent.
				MemoDao.mergeCategories(uid);
				MemoDao.transferFamiliars(uid);
				LessonDao.updateAuth(uid);
				StudyDao.updateAuth(uid);
				// All three sync steps post to this endpoint; they differ only in the form
				// parameters DictUrls builds.
				String url = "http://capi.vocab.example/scb/sync.php?";
				// Returns 0 when the check fails, 1 when it passes and 2 when it passes with the
				// forced flag. For example, 2 makes trySync verify even if the last verify was
				// recent.
				int result0 = verifySyncResponse(uid, auth, url);
				if (result0 > 0) {
					int result1 = trySync(uid, auth, url, result0 > 1);
					if (result1 > 0) {
						// A second check runs only after a successful verify.
						verifySyncResponse(uid, auth, url);
					}
					// The push runs whenever the first check passed, whatever trySync returned.
					// Overall success depends only on that first check and on nothing throwing.
					pushSyncData(url, auth);

					result.status = okStatus;
					result.data = DigitizeApplication.getInstance().getString(R.string.sync_success);
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, e);
		}

		return result;
	}

	/**
	 * data becomes Boolean true only when the reply's state field is "1". status and finished are
	 * left untouched.
	 */
	public static HttpResult checkRegisterState(String response, HttpResult result) {
		result.data = false;
		try {
			String state = JsonHelper.getStringField(response, "state");
			if ("1".equalsIgnoreCase(state)) {
				result.data = true;
			}
		} catch (Exception e) {
			Logger.error(logTag, e);
		}
		return result;
	}

	/**
	 * data codes: 3 means no price was obtained, 2 means the license request failed, and 1 means
	 * already bought. A price map replaces the code only when the account has not bought and the
	 * price reply is "succ".
	 */
	public static HttpResult queryPrice(HttpResult result) {
		result.finished = true;
		result.status = failStatus;
		result.data = 3;
		AccountInfo userInfo = LocalDao.getUserInfo();

		// The logged-in user's auth is passed as the order id; with no user, null is passed.
		String orderId =  userInfo != null? userInfo.auth: null;

		// checkLicenseState also rewrites the stored account's purchase flag, because it calls
		// handleUserInfoResponse with checkOrder set.
		int licenseState = checkLicenseState(orderId);
		if (licenseState == 2) {
			result.data = 2;
		} else if (licenseState == 1) {
			result.data = 1;
		} else {
			String url = DictUrls.buildCidianInfoUrl();
			String response = HttpUtils.fetchText(url, false, true);
			if (!StringUtils.isEmpty(response)) {
				try {
					JSONObject json = new JSONObject(response);
					String status = json.getString("status");
					if ("succ".equalsIgnoreCase(status)) {
						result.status = okStatus;
						HashMap<String, String> map = new HashMap<String, String>();
						// JSONObject.getString throws on a missing price or content. The error is
						// logged and data stays 3.
						map.put("price", json.getString("price"));
						map.put("content", json.getString("content"));
						result.data = map;
					}
				} catch (Exception e) {
					Logger.error(logTag, e);
				}
			}
		}
		return result;
	}

	/**
	 * Posts the scb check form and asks SyncChecker whether the reply is valid for this uid. A
	 * valid reply with SyncChecker.forced set gives 2, any other valid reply 1, and an invalid one
	 * 0.
	 */
	private static int verifySyncResponse(String uid, String auth, String url) {
		int ret = 0;

		String params = DictUrls.buildSyncScbUrl(uid, auth);
		String response = HttpUtils.postForm(url, params);

		SyncChecker checker = new SyncChecker();
		if (checker.check(uid, response)) {
			if (checker.forced) {

				ret = 2;
			} else {
				ret = 1;
			}
		}
		return ret;
	}

	/**
	 * Returns 1 only when a verify request is sent and SyncChecker.verify accepts its reply.
	 */
	private static int trySync(String uid, String auth, String url, boolean force) {
		int ret = 0;

		long lastVerifyTime = AppSettings.getInstance().getLastVerifyTime();
		// 两个月强制同步一次
		long interval = 2 * 30 * 24 * 3600 * 1000L;
		boolean fire = force;
		if (!fire) {
			// A stored time of 0 means no verify has ever succeeded, so one is sent now.
			if (lastVerifyTime == 0 || lastVerifyTime + interval < System.currentTimeMillis()) {
				fire = true;
			}
		}
		if (fire) {
			String params = DictUrls.buildSyncVerifyUrl(uid, auth);
			String response = HttpUtils.postForm(url, params);
			if (SyncChecker.verify(uid, response)) {
				ret = 1;

				// The time is stored only on success, so a failed verify is tried again on the
				// next sync.
				AppSettings.getInstance().setLastVerifyTime(System.currentTimeMillis());
			}
		}
		return ret;
	}

	private static void pushSyncData(String url, String auth) {
		// Collects the memo entries MemoDao reports as broken, posts them with the auth, and
		// passes the reply to SyncChecker.submit. Nothing is returned to the caller.
		List wids = MemoDao.getBrokenItems();

		String params = DictUrls.buildSyncWordsUrl(wids, auth);

		String response = HttpUtils.postForm(url, params);

		SyncChecker.submit(response);
	}

	/**
	 * Plain buy-role lookup that never posts stored store data.
	 */
	private static String buildUrl(String orderId) {
		return buildUrlWithChannel(orderId, false);
	}

	/**
	 * Returns the response body of the buy-role request, not a URL. When getFromGp is set and
	 * store notify data is stored, that data is posted as ctype=googleplay; otherwise a plain
	 * fetch is made.
	 */
	private static String buildUrlWithChannel(String orderId, boolean getFromGp) {

		String url = DictUrls.buildCidianBuyRoleUrl(orderId);

		String response = null;

		// This value is written by queryPayResult and cleared after a successful order bind in
		// either login handler.
		String googlePlayTokenData = AppSettings.getInstance().getGooglePlayNotifyData();

		if (getFromGp && !StringUtils.isEmpty(googlePlayTokenData)) {

			StringBuilder builder = new StringBuilder();
			builder.append("&ctype=googleplay");
			builder.append("&ctype_data=" + googlePlayTokenData);

			response = HttpUtils.postForm(url, builder.toString());

		} else {
			response = HttpUtils.fetchText(url, true);
		}
		return response;
	}

	/**
	 * synchronized so concurrent callers do not both request a client id. Returns true when
	 * DictUrls already has a key or a new cid was stored. Returns false for an empty reply, a
	 * missing cid tag or an exception.
	 */
	public static synchronized boolean ensureCid() {
		boolean result = true;
		if (StringUtils.isEmpty(DictUrls.getClientKey())) {
			try {
				StatisticsManager.getInstance().recordAction("get_cid");
				String url = DictUrls.buildCidUrl();
				String response = HttpUtils.fetchText(url, false);
				if (!StringUtils.isEmpty(response)) {
					// The reply is XML; only the text of the cid tag is used.
					String cid = XmlParserTool.extractTagText(response, "cid");
					if (StringUtils.isEmpty(cid)) {
						result = false;
					} else {
						AppSettings.getInstance().setClientId(cid);
					}
				} else {
					result = false;
				}
			} catch (Exception e) {
				Logger.error(logTag, e);
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * 刷新auth有效期
	 */
	public static HttpResult refreshSession(HttpResult result) {
		// Only a logged-in user triggers a request. Any non-empty reply counts as okStatus,
		// whatever auth state it reports.
		result.status = AccountBusiness.failStatus;
		try {
			AccountInfo userInfo = LocalDao.getUserInfo();
			// userInfo存在的情况下，也就是已登录
			if (userInfo != null) {
				// The session is checked through the word search URL with the literal key
				// "session", the stored auth and timestamp slot 2.
				String data = HttpUtils.fetchText(DictUrls.buildSearchUrl("session", userInfo.auth, null,
						"wys_yysjchzjh", true, TimeStampRegistry.getInstance().recordTime(2)), false, true);
				if (!StringUtils.isEmpty(data)) {
					result.finished = true;
					result.status = AccountBusiness.okStatus;
					// 0 renews the stored login_time and 2 deletes the local login. Other values
					// change nothing.
					int auth = WordParser2.parseAuthStatus(data);
					if (auth == 0) {//更新本地的登录时间
						HashMap<String, String> userInfoMap = new HashMap<String, String>();
						userInfoMap.put("login_time", TimeUtils.currentTimeMillis() + "");
						LocalDao.updateUserInfo(userInfoMap, userInfo.uid);
					} else if (auth == 2) {//清除本地登录数据
						LocalDao.deleteUserInfo();
					}
				}
			}
		}catch(Exception e) {
			Logger.error(logTag, e);
		}
		return result;
	}
	
	/**
	 * 获取服务器时间戳等信息
	 */
	public static HttpResult checkMessageTime(String data, HttpResult result) {
		// An empty reply gives failStatus with null data. A non-empty one keeps the caller's
		// status and always returns the parser as data.
		if (StringUtils.isEmpty(data)) {
			result.status = failStatus;
			result.data = null;
		} else {
			DictHomeParser parser = new DictHomeParser();
			parser.parse2(data);
			long time = parser.getServerTime();
			if (time > 0) {
				// params[0] must be a Long holding the request start time in ms. Half the round
				// trip is added to the server's seconds: a start 3000 ms ago gives 3000 / 2000 = 1
				// s, so serverTime = server value + 1.
				long allDuration = System.currentTimeMillis() - ((Long) result.params[0]).longValue();
				long requesTime = allDuration / (2*1000);//除以2后转成秒
				
				long localTime = System.currentTimeMillis() / 1000;
				long serverTime = parser.getServerTime() + requesTime;
				
				// The server time is stored in ms alongside the elapsedRealtime of this moment, so
				// later code can work forward from a clock that ignores manual time changes.
				AppSettings.getInstance().setServerTime(serverTime * 1000);
				AppSettings.getInstance().setAppStartTime(SystemClock.elapsedRealtime());
				// Gap in seconds. For example, a corrected server time of 1000 against a local
				// time of 990 stores 10.
				long timeGap = serverTime - localTime;
				AppSettings.getInstance().setTimeGap(timeGap);
				Logger.debug(logTag, "requesTime=" + requesTime + ",serverTime=" + parser.getServerTime() + 
						",localTime=" + localTime + ",timeGap=" + timeGap);
			}
			
			result.data = parser;
		}
		return result;
	}
	
	/**
	 * Parses the buy-role reply. On "succ" it always stores the service phone, service hours and
	 * role texts. It sets okStatus with a LoginConfig only when msg is "1" or "0" and the order or
	 * account step below succeeds.
	 */
	public static HttpResult handleUserInfoResponse(String data, HttpResult result, boolean checkOrder) {
		result.status = failStatus;
		result.data = null;
		
		if (!StringUtils.isEmpty(data)) {
			String status = JsonHelper.getStringField(data, "status");
			if ("succ".equalsIgnoreCase(status)) {
				AppSettings settings = AppSettings.getInstance();
				
				String servicePhone = JsonHelper.getStringField(data, "phone");
				String serviceTime = JsonHelper.getStringField(data, "service");
				settings.setServicePhone(servicePhone);
				settings.setServiceTime(serviceTime);
				
				// Each key holds a JSON array of strings, joined with newlines; ["a","b"] is
				// stored as "a\nb". An empty array stores nothing, and a malformed one is logged
				// without stopping the other keys.
				String[] keys = {"sm", "role1", "role2", "role3", "role4"};
				for (int i = 0; i < keys.length; i++) {
					String value = JsonHelper.getStringField(data, keys[i]);
					if (!StringUtils.isEmpty(value)) {
						try {
							StringBuilder builder = new StringBuilder();
							JSONArray jsonArray = new JSONArray(value);
							for (int j = 0; j < jsonArray.length(); j++) {
								builder.append(jsonArray.getString(j));
								if (j != jsonArray.length() - 1) {
									builder.append("\n");
								}
							}
							if (builder.length() > 0) {
								if ("sm".equals(keys[i])) {
									settings.setAuthoritySm(builder.toString());
								} else if ("role1".equals(keys[i])) {
									settings.setAuthorityRole1(builder.toString());
								} else if ("role2".equals(keys[i])) {
									settings.setAuthorityRole2(builder.toString());
								} else if ("role3".equals(keys[i])) {
									settings.setAuthorityRole3(builder.toString());
								} else if ("role4".equals(keys[i])) {
									settings.setAuthorityRole4(builder.toString());
								}
							}
						}catch(Exception e) {
							Logger.error(logTag, e);
						}
					}
				}
				
				String text = JsonHelper.getStringField(data, "msg");

				// msg is the purchase state, "1" bought or "0" not bought. Any other value leaves
				// failStatus with null data.
				if ("1".equals(text) || "0".equals(text)) {
					String order = JsonHelper.getStringField(data, "from");
					Logger.debug("TAG", "orderStr = " + order);
					
					if (!StringUtils.isEmpty(order)) {
						// "from" has the form device-order: "dev1-ord9" gives deviceId "dev1" and
						// orderId "ord9". Parts after a second dash are ignored, and text without
						// a dash leaves failStatus.
						if (order.contains("-")) {
							String[] openData = order.split("-");
							if (!StringUtils.isEmpty(openData[0]) && !StringUtils.isEmpty(openData[1])) {
								LoginConfig config = new LoginConfig();
								config.type = 2;
								config.buyState = text;
								config.orderId = openData[1];
								config.deviceId = openData[0];
								// A type-2 config succeeds only for a bought state whose order was
								// saved locally. A "0" with an order leaves failStatus.
								if ("1".equals(text) && LocalDao.saveOrderInfo(openData[1], openData[0])) {
									result.status = okStatus;
									result.data = config;
								}
							}
						}
					} else {
						LoginConfig config = new LoginConfig();
						config.type = 1;
						config.buyState = text;
						
						// Login handlers pass false and save the account themselves; the config is
						// returned untouched.
						if (!checkOrder) {
							result.status = okStatus;
							result.data = config;
						} else {
							// With checkOrder, the stored account gets the reported purchase flag.
							// On a purchase, the recent user type and the user name are also
							// recorded as the buyer.
							AccountInfo userInfo = LocalDao.getUserInfo();
							if (userInfo != null) {
								userInfo.isBuy = Integer.valueOf(text); //1：购买，0：未购买
								if (userInfo.isBuy == 1) {
									AppSettings.getInstance().setBuyUserType(
											AppSettings.getInstance().getRecentUserType());
									AppSettings.getInstance().setBuyUserName(userInfo.userName);
								}
								if (LocalDao.replaceUserInfo(userInfo)) {
									result.status = okStatus;
									result.data = config;
								}
							} else {
								// With nobody logged in, the call still succeeds but any locally
								// kept order is cleared.
								result.status = okStatus;
								result.data = config;
								LocalDao.clearOrderInfo();
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	public static HttpResult handleRecommendResponse(String data, HttpResult result) {
		if (StringUtils.isEmpty(data)) {
			result.status = failStatus;
			result.data = null;
		} else {
			// Nothing is cached when parsing fails. On success the raw reply is written to
			// recommend.xml in the XML directory before the list is returned.
			List list = OperationRecommendParser.parseRecommendations(data);
			if (list == null) {
				result.status = failStatus;
				result.data = null;
			} else {
				String fileName = FileManagerTool.getXmlDir() + "recommend.xml";
				FileManagerTool.writeTextFile(fileName, data);
				
				result.status = okStatus;
				result.data = list;
			}
		}
		return result;
	}
	
	public static HttpResult fetchCikuList(HttpResult result) {
		// An empty fetch leaves status and finished as the caller set them. Only a non-empty reply
		// is judged and marked finished.
		String url = DictUrls.buildCmd5Url();
		String data = HttpUtils.fetchText(url, false, false);
		if (!StringUtils.isEmpty(data)) {
			result.status = failStatus;
			result.finished = true;
			List list = OfflineManifestParser.parseItems(data);
			// The raw reply is cached as cikulist.xml only when it yields items; an empty item
			// list turns the download flag off.
			if (!StringUtils.isEmpty(list)) {
				String fileName = FileManagerTool.getXmlDir() + "cikulist.xml";
				FileManagerTool.writeTextFile(fileName, data);
				
				result.status = okStatus;
				result.data = list;
			} else {
				AppSettings.getInstance().setIsDownloadCiku(false);
			}
		}
		return result;
	}

	/**
	 * params[0] is the order id, and a null stays null rather than becoming "null". Up to 3
	 * buy-role requests are made with checkOrder set, and the same result object is reused, so the
	 * last attempt's status and data are returned.
	 */
	public static HttpResult retryLogin(HttpResult result) {
		result.finished = true;
		result.status = failStatus;

		String order = null;
		if (result.params[0] != null) {
			order = String.valueOf(result.params[0]);
		}
		boolean checkOrder = true;
		HttpResult result1 = result;
		for (int i = 0; i < 3; i++) {
			result1 = handleUserInfoResponse(buildUrl(order), result1, checkOrder);
			if (okStatus.equalsIgnoreCase(result1.status)) {
				break;
			}
		}
		return result1;
	}

	/**
	 * params[0] is the order id and params[1] the activation code. The license state is checked
	 * before and after activation. Already bought gives fail2, a failed check gives fail1, and
	 * only a confirmed purchase after a "succ" activation gives okStatus.
	 */
	public static HttpResult activateTradeLicense(HttpResult result) {
		result.finished = true;
		result.status = failStatus;
		
		String orderId = null;
		if (result.params[0] != null) {
			orderId = (String) result.params[0];
		}
		
		int licenseState = checkLicenseState(orderId);
		if (licenseState == 1) {
			result.data = DigitizeApplication.getInstance().getString(R.string.trade_license_active_fail2);
		} else if (licenseState == 2) {
			result.data = DigitizeApplication.getInstance().getString(R.string.trade_license_active_fail1);
		} else {
			String code = (String) result.params[1];
			String url = DictUrls.buildActiveCodeUrl(code, orderId);
			String response = HttpUtils.fetchText(url, false, false);
			// An empty reply is reported as fail1 and recorded as m14.
			if (StringUtils.isEmpty(response)) { //网络不通
				StatisticsManager.getInstance().recordAction("m14");
				result.data = DigitizeApplication.getInstance().getString(R.string.trade_license_active_fail1);
			} else {
				String status = JsonHelper.getStringField(response, "status");
				String msg = JsonHelper.getStringField(response, "msg");
				// A refusal shows the server's msg, or fail1 when msg is empty, and records m15.
				if (!"succ".equalsIgnoreCase(status)) {
					StatisticsManager.getInstance().recordAction("m15");
					result.data = StringUtils.isEmpty(msg) ? 
							DigitizeApplication.getInstance().getString(R.string.trade_license_active_fail1)
							: msg;
				} else {
					// The purchase must be confirmed by a fresh buy-role check. A "succ" reply
					// alone is not enough.
					int state = checkLicenseState(orderId);
					if (state == 1) {
						StatisticsManager.getInstance().recordAction("m13");
						result.status = okStatus;
						result.data = DigitizeApplication.getInstance().getString(R.string.trade_license_active_succ);
					}
					
					if (state == 2 || state == 0) {
						StatisticsManager.getInstance().recordAction("m16");
						result.data = DigitizeApplication.getInstance().getString(R.string.trade_license_active_fail1);
					}		
				}
			}
		}
		return result;
	}
	
	/**
	 * 查询授权状态：2 请求失败，1 已购买，0 未购买
	 */
	private static int checkLicenseState(String orderId) {
		// Returns 2 when the buy-role reply is not okStatus, 1 when it reports buyState "1", and 0
		// otherwise. checkOrder is true, so it can also rewrite the stored account and buyer
		// settings.
		int state = 0;
		
		HttpResult result = new HttpResult();
		result = handleUserInfoResponse(buildUrl(orderId), result, true);
		if (!okStatus.equalsIgnoreCase(result.status)) {
			state = 2;
		} else {
			LoginConfig config = (LoginConfig) result.data;
			if ("1".equals(config.buyState)) {
				state = 1;
			}
		}
		return state;
	}

	/**
	 * Returns a code from 0 to 3; 3 stays when no source matches. A stroke found in the
	 * non-offline source gives 0. Otherwise the result depends on onlineData, whether offline
	 * strokes are loaded, and the secondary-use limit. For example: onlineData false, under the
	 * limit, offline loaded and no offline stroke leaves 3.
	 */
	public static int resolveStrokeSource(String word, boolean onlineData) {
		int type = 3;
		
		// The false flag searches the non-offline source; the offline source is searched only when
		// it is loaded.
		WordStroke stroke1 = LocalDictSearch.getInstance().searchStrokeByKey(word, false);
		
		boolean offline = LocalDictSearch.getInstance().isLoadOfflineStroke();
		
		WordStroke stroke2 = null;
		if (offline) {
			stroke2 = LocalDictSearch.getInstance().searchStrokeByKey(word, true);
		}
		
		if (stroke1 != null) {
			type = 0;
		} else {
			if (!onlineData) {
				// Without online data, being over the secondary limit gives 1 before any offline
				// lookup.
				if (!DeadlineDialogUtil.isUnderSecondaryLimit(onlineData, word)) {
					type = 1;
				} else {
					if (offline) {
						if (stroke2 != null) {
							type = 1;
						}
					} else {
						type = 2;
					}
				}
			} else {
				// With online data and no offline strokes loaded the answer is 2. With them
				// loaded, an offline stroke gives 0.
				if (!offline) {
					type = 2;
				} else {
					if (stroke2 != null) {
						type = 0;
					}
				}
			}
		}
		
		if (type == 0) {
			// Every 0 result is checked against the limit and then counted as one use. allow is
			// read before the use is recorded, so the current use is not counted against itself;
			// over the limit, the 0 becomes 1.
			boolean allow = DeadlineDialogUtil.isUnderSecondaryLimit(onlineData, word);
			DeadlineDialogUtil.recordSecondaryUse(onlineData, word);
			if (!allow) {
				type = 1;
			}
		}
		
		return type;
	}

	/**
	 * Searches the non-offline source first. The offline source is tried only for a buyer, meaning
	 * an account with isBuy 1 or a stored order id, and only when offline strokes and the KV
	 * dictionary are both loaded. A found stroke gets the word set; otherwise null is returned.
	 */
	public static WordStroke findStroke(String word) {
		WordStroke stroke1 = LocalDictSearch.getInstance().searchStrokeByKey(word, false);

		if (stroke1 == null) {
			AccountInfo account = LocalDao.getUserInfo();
			String orderId =  LocalDao.getOrderId();
			
			boolean buy =  account != null && account.isBuy == 1;
			boolean buy1 =  !TextUtils.isEmpty(orderId);
			
			if (buy || buy1) {
				boolean offline = LocalDictSearch.getInstance().isLoadOfflineStroke();
				if (offline && LocalDictSearch.getInstance().isLoadedByType(
						DictFileNames.getKvSuffix(), true)) {
					stroke1 = LocalDictSearch.getInstance().searchStrokeByKey(word, true);
				}
			}
		}
		if (stroke1 != null) {
			stroke1.setWord(word);
		}
        return stroke1;
	}

	public static HttpResult fetchFeatureHtml(HttpResult result) {
		result.finished = true;
		result.status = failStatus;
		// data codes: 0 means nothing usable was fetched, 1 means the server has the same md5 as
		// the local copy, and a content string means new content.
		result.data = 0;

		try {
			String md5Local = null;
			// Despite its name, the local file holds the whole JSON reply. Its md5 is sent so the
			// server can tell whether the copy is current.
			String fileLocal = FileManagerTool.getDownloadDir() + "Feature.html";
			if(FileManagerTool.fileExists(fileLocal)) {
				String dataText = FileManagerTool.readFileText(fileLocal);
				if (!StringUtils.isEmpty(dataText)) {
					JSONObject jsonValue = new JSONObject(dataText);
					md5Local = JsonHelper.getString(jsonValue, "md5");
				}
			}

			String url = DictUrls.buildCidianTeseUrl(md5Local);

			String data = HttpUtils.fetchText(url);
			if (!StringUtils.isEmpty(data)) {
				JSONObject jsonValue = new JSONObject(data);
				String status = JsonHelper.getString(jsonValue, "status");
				String md5 = JsonHelper.getString(jsonValue, "md5");
				if("succ".equals(status) && !StringUtils.isEmpty(md5)) {
					// A differing md5 overwrites the local file and returns the content. An equal
					// one returns code 1 with failStatus.
					if(!md5.equals(md5Local)) {
						FileManagerTool.writeTextFile(fileLocal, data);

						result.status = okStatus;
						String content = JsonHelper.getString(jsonValue, "content");
						result.data = content;
					} else {
						result.status = failStatus;
						result.data = 1;
					}
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, e);
		}
		return result;
	}

	public static HttpResult fetchTradeInfo(HttpResult result) {
		result.finished = true;
		result.status = failStatus;
		// Same license-state codes as queryPrice. data becomes a PayConfig only for an account
		// that has not bought and gets a "succ" reply.
		result.data = 3;

		AccountInfo userInfo = LocalDao.getUserInfo();
		String orderId =  userInfo != null ? userInfo.auth : null;

		int licenseState = checkLicenseState(orderId);
		if (licenseState == 2) {
			result.data = 2;
		} else if (licenseState == 1) {
			result.data = 1;
		} else {
			String url = DictUrls.buildCidianInfoNewUrl();
			String response = HttpUtils.fetchText(url, false, true);
			if (!StringUtils.isEmpty(response)) {
				try {
					JSONObject json = new JSONObject(response);
					String status = json.getString("status");
					if ("succ".equalsIgnoreCase(status)) {
						// Non-empty content is parsed and the whole reply cached as trade.json.
						// The md5 is stored only when that write succeeds, while the parsed
						// PayConfig is returned either way.
						String content = JsonHelper.getStringField(response, "content");
						if (!StringUtils.isEmpty(content)) {
							PayConfig payConfig = TradeInfoLoader.parseTradeInfo(content);
							if (payConfig != null) {
								String fileName = FileManagerTool.getJsonDir() + "trade.json";
								if (FileManagerTool.writeTextFile(fileName, json.toString())) {
									AppSettings.getInstance().setTradeMd5(json.getString("md5"));
								}
								result.data = payConfig;
								result.status = okStatus;
							}
						} else {
							// Empty content falls back to the cached trade.json when it exists.
							String fileName = FileManagerTool.getJsonDir() + "trade.json";
							if (FileManagerTool.fileExists(fileName)) {
								PayConfig payConfig = TradeInfoLoader.loadTradeInfo();
								if (payConfig != null) {
									result.data = payConfig;
									result.status = okStatus;
								}
							}
						}
					}
				} catch (Exception e) {
					Logger.error(logTag, e);
				}
			}
		}
		return result;
	}

	/**
	 * Always reports okStatus; the result of ensureCid is ignored. params[0] must be a Boolean.
	 * When it is true, the app initializer runs first and the local dictionaries are reloaded
	 * after it.
	 */
	public static HttpResult initApplication(HttpResult result) {
		result.finished = true;
		result.status = okStatus;

		boolean reLoad = (Boolean) result.params[0];

		if(StringUtils.isEmpty(DictUrls.getClientKey())) {
			Logger.info(logTag, "请求cid");
			ensureCid();
		}
		if (reLoad) {
			Logger.info(logTag, "initApplication 开始");
			AppInitializer.initApplication(DigitizeApplication.getInstance().getApplicationContext(), false);
			Logger.info(logTag, "initApplication 结束");

			Logger.info(logTag, "加载词库包开始");
			LocalDictSearch.getInstance().reloadLocalDict();
			Logger.info(logTag, "加载词库包结束");
		}
		return result;
	}

	/**
	 * synchronized so lookups and dictionary reloads from different callers do not overlap.
	 */
	public static synchronized HttpResult loadPronTrainHtml(HttpResult result) {
		result.finished = true;
		result.status = failStatus;

		if (result != null) {
			if (result.params != null) {
				if (result.params[0] != null) {
					String wordKey = (String) result.params[0];

					String html = LocalDictSearch.getInstance().searchPronTrainByKey(wordKey);
					// An empty lookup triggers one full dictionary reload and a single retry.
					if (StringUtils.isEmpty(html)) {
						LocalDictSearch.getInstance().reloadLocalDict();
						html = LocalDictSearch.getInstance().searchPronTrainByKey(wordKey);
					}
					if (!StringUtils.isEmpty(html)) {
						Logger.info(logTag, "html获得成功");
						// The placeholder in the stored HTML is pointed at the bundled
						// pronunciation-training assets.
						html = html.replace("@base_url", "file:///android_asset/resource/pron_trained");
						result.data = html;
						result.finished = true;
						result.status = okStatus;
					} else {
						Logger.info(logTag, "html获得失败");
					}
				}
			}
		}
		return result;
	}

	/**
	 * synchronized so two callers do not check, delete or copy the training file at the same time.
	 */
	public static synchronized HttpResult loadOcrData(HttpResult result) {
		result.finished = true;
		result.status = failStatus;

		// 检测 训练数据文件是否存在
		boolean trainDataExist = false;

		String fullName = FileManagerTool.getFilePath("eng.traineddata", 6);

		// A file whose digest differs from this value is deleted and replaced by the copy bundled
		// in the app's assets.
		String md5 = "0B46661B827BFEF84FAD07D67AECAB38";
		if (!StringUtils.isEmpty(fullName)) {
			// The digest is computed by StringUtils.md5Of for the path FileManagerTool returned.
			String newMd5 = StringUtils.md5Of(fullName);
			if (md5.equals(newMd5)) {
				trainDataExist = true;
			} else {
				FileManagerTool.deleteFileOrDir(fullName);
			}
		}

		if (!trainDataExist) {
			// Copied from the ocr assets folder into the tessdata directory. okStatus follows only
			// when this copy reports success.
			trainDataExist = FileManagerTool.copyAssetFile("ocr", "eng.traineddata",
					FileManagerTool.getTessdataDir());
		}
		if (trainDataExist) {
			result.finished = true;
			result.status = okStatus;
		}

		return result;
	}

	/**
	 * params[0] is the request URL, params[1] the form body, params[2] the language and params[3]
	 * a KeyValue. data is always a JSONObject: empty unless one of the recognised reply shapes
	 * fills it.
	 */
	public static HttpResult queryPayResult(HttpResult result) {

		String reqUrl = null;
		if (result.params[0] != null) {
			reqUrl = String.valueOf(result.params[0]);
		}

		String postData = null;
		if (result.params[1] != null) {
			postData = String.valueOf(result.params[1]);
		}

		String language = null;
		if (result.params[2] != null) {
			language = String.valueOf(result.params[2]);
		}

		KeyValue pair = null;
		if (result.params[3] != null) {
			pair = (KeyValue) result.params[3];
		}

		// 最多请求4次，直到返回非空
		String data = null;
		// Up to 4 posts are made until one returns a non-empty body; there is no delay between
		// attempts.
		for(int i = 0; i < 4; i++) {
			data = HttpUtils.postForm(reqUrl, postData);
			if(!StringUtils.isEmpty(data)) {
				break;
			}
		}

		try {
			JSONObject json = new JSONObject();
			result.finished = true;
			result.status = failStatus;
			result.data = json;
			if (!StringUtils.isEmpty(data)) {
				JSONObject object = JsonHelper.parseJsonObject(data);
				String retCode = JsonHelper.getString(object, "status");
				String act = JsonHelper.getString(object, "act");
				if ("succ".equalsIgnoreCase(retCode)) {
					if ("query".equals(act)) {
						String userName = JsonHelper.getString(object, "username");
						// An empty username on a successful query stores the body's data parameter
						// for buildUrlWithChannel. For "a=1&data=XYZ&b=2", the text after "&data="
						// is "XYZ&b=2", cut at the first "&" to "XYZ". Another parameter must
						// follow data, otherwise substring throws and the catch leaves failStatus.
						if(StringUtils.isEmpty(userName)) {
							String string = postData.substring(postData.indexOf("&data=")
									+ "&data=".length());
							String googlePlayReceipData = string.substring(0, string.indexOf("&"));
							AppSettings.getInstance().setGooglePlayNotifyData(googlePlayReceipData);
						}

						// A successful query answers action query_over with the username.
						json.put("action", "query_over");
						json.put("username", userName);
						result.status = okStatus;
						result.data = json;
					} else if ("submit".equals(act)) {
						String orderID = JsonHelper.getString(object, "orderid");
						// A successful submit answers action pay_over with the server's order id.
						json.put("action", "pay_over");
						json.put("orderid", orderID);
						result.status = okStatus;
						result.data = json;
					}
				} else if("query".equals(act)) {
					String orderString = HttpUtils.fetchText(DictUrls.buildOrderListUrl(language, pair, false), false);
					if(!StringUtils.isEmpty(orderString)) {
						json.put("orderid", (String) PayJsonParser.parseOrderPublicKey(orderString).get("orderid"));
						json.put("action", "pay");
						result.status = okStatus;
						result.data = json;
					}
				}
			}
		} catch (Exception x) {
			Logger.error(logTag, x);
		}
		return result;
	}

	public static HttpResult updateStartImage2(HttpResult result) {

		result.finished = true;
		result.status = failStatus;

		try {
			AppSettings pre = AppSettings.getInstance();
			long lastTime = pre.getStartImageRequestTime();
			long currentTime = TimeUtils.currentTimeMillis();
			// 24*60*60*1000 = 86,400,000 ms, so at most one check per day. Being offline does not
			// use up the day.
			if (lastTime + 24 * 60 * 60 * 1000 < currentTime) {
				if (!NetworkUtils.isAnyNetworkConnected()) {
					Logger.debug(logTag, "updateStartImage()" + "--" + "无有效网络");
				} else {
					// 更新启动界面图片
					AppSettings.getInstance().setStartImageRequestTime(currentTime);
					String url = DictUrls.buildNoticeUrl();
					String response = HttpUtils.fetchText(url);
					if (!StringUtils.isEmpty(response)) {
						JSONObject json = new JSONObject(response);
						String notice_state = JsonHelper.getString(json, "state");
						// okStatus is reported whenever the notice state is "1", even if no new
						// image is saved.
						if ("1".equals(notice_state)) {
							JSONObject splash = JsonHelper.getJsonObject(json, "splash");
							String sver = JsonHelper.getString(splash, "sver");
							String img_url = JsonHelper.getString(splash, "img_url");
							String localPath = null;
							boolean ok = false;
							// The do-while(false) block is a breakable block. It stops on an empty
							// version, a version already stored, or a failed download, leaving ok
							// false.
							do {
								if(StringUtils.isEmpty(sver))
									break;

								if(sver.equals(AppSettings.getInstance().getStartImageSver()))
									break;

								if (!StringUtils.isEmpty(img_url)) {
									String saveDir = FileManagerTool.getPictureDir();
									String fileName = saveDir + StringUtils.fileNameOf(img_url);
									// The file name comes from the image URL. The download runs
									// only if the resolved path stays inside the picture
									// directory.
									if (isInsideDir(saveDir, fileName)) {
										localPath = HttpUtils.downloadFile(img_url, fileName);
									}
								}

								if (StringUtils.isEmpty(localPath)) {
									break;
								}

								AppSettings.getInstance().setStartImageSver(sver);
								AppSettings.getInstance().setStartImageUrl(img_url);
								ok = true;
							} while (false);
							if(ok) {
								String imgBegin = JsonHelper.getString(splash, "begin");
								String imgEnd = JsonHelper.getString(splash, "end");
								if (!StringUtils.isEmpty(imgBegin) && !StringUtils.isEmpty(imgEnd)) {
									// Begin and end are stored as one "begin:end" string, and only
									// when a new image was saved and both are present.
									AppSettings.getInstance().setStartImageTime(imgBegin + ":" + imgEnd);
								}
							}
							result.status = okStatus;
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, e);
		}
		return result;
	}

	/**
	 * Canonical paths resolve "." and ".." parts. A base "/data/pics" rejects
	 * "/data/pics/../x.png" because that resolves to "/data/x.png". The trailing separator keeps
	 * "/data/pics2/y" from matching. An IOException counts as outside.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			Logger.error(logTag, e);
			return false;
		}
	}

	/**
	 * params[0] is the dictionary name, params[1] its version and params[2] the page URL. data is
	 * "1" after an install and "3" when the server answers status 3; any other answer leaves
	 * failStatus.
	 */
	public static HttpResult downloadDictionary(HttpResult result) {
		result.finished = true;
		result.status = failStatus;
		String dictName = null;
		if (result.params[0] != null) {
			dictName = String.valueOf(result.params[0]);
		}

		String dictVersion = null;
		if (result.params[1] != null) {
			dictVersion = String.valueOf(result.params[1]);
		}

		String pageUrl = null;
		if (result.params[2] != null) {
			pageUrl = String.valueOf(result.params[2]);
		}

		if (!StringUtils.isEmpty(dictName)) {
			String dictUrl = DictUrls.buildPackageDownloadUrl(dictName, dictVersion, false);

			String response = HttpUtils.fetchText(dictUrl, false, true);
			if (!StringUtils.isEmpty(response)) {
				try {
					JSONObject json = JsonHelper.parseJsonObject(response);
					String status = JsonHelper.getString(json, "status");
					String durl = JsonHelper.getString(json, "durl");
					if ("0".equals(status)) {
						Logger.info(logTag, "durl = " + durl);

						String currentPath = FileManagerTool.getDownloadDir();
						String fileName = currentPath + dictName + ".dict";
						// The package is saved as <name>.dict in the download directory and
						// deleted after the install attempt, whatever the result.
						String dictPath = HttpUtils.downloadFileByClient(durl, fileName);
						if (dictPath != null) {
							// 安装离线包
							OfflineInstaller installer = new OfflineInstaller();
							int code = installer.installFromFile(dictPath);
							// Only install code 1 counts as success and marks the lesson for
							// pageUrl as downloaded.
							if (1 == code) {
								result.finished = true;
								result.status = okStatus;
								result.data = "1";
								LessonDao.markLessonDownloaded(pageUrl, dictName);
							}
							FileManagerTool.deleteFileOrDir(dictPath);
						}
					} else if ("3".equals(status)) {
						result.finished = true;
						result.status = okStatus;
						result.data = "3";
					}
				} catch (Exception e) {
					Logger.error(logTag, e);
				}
			}
		}
		return result;
	}

	public static HttpResult loadCourseList(HttpResult result) {
		result.finished = true;
		// Despite the name, it fetches user messages newer than the latest stored message time.
		// params only needs to be non-empty, and status is set only on success.
		if (result.params != null && result.params.length != 0) {
			AccountInfo userInfo = LocalDao.getUserInfo();
			String auth = (userInfo != null ? userInfo.auth : "");
			long lastUpdateTime = LocalDao.getLatestMessageTime();
			String userMessageUrl = DictUrls.buildMessageFetchUrl(lastUpdateTime, auth);
			String response = HttpUtils.fetchText(userMessageUrl, false);
			if (!StringUtils.isEmpty(response)) {
				List messages = UserMessageParser.parseUserMessages(response);
				if (messages != null) {
					result.status = okStatus;
					result.data = messages;

					// An empty list is still okStatus. New messages are saved, and data becomes
					// the full stored list when that list is non-empty.
					if (messages.size() != 0) {
						LocalDao.saveUserMessages(messages, false);
						List newMessages = LocalDao.getUserMessages();
						if (!StringUtils.isEmpty(newMessages)) {
							result.data = newMessages;
						}
					}
				}
			}
		}
		return result;
	}

	public static HttpResult loadCourseListByUid(HttpResult result) {
		if (result.params != null && result.params.length != 0) {
			AccountInfo userInfo = LocalDao.getUserInfo();
			String auth = (userInfo != null ? userInfo.auth : "");
			// params[0] is passed as the uid whose message content is fetched. finished is set
			// only after a non-empty reply.
			String uid = (String) result.params[0];
			String userMessageUrl = DictUrls.buildMessageContentUrl(uid, auth);
			String response = HttpUtils.fetchText(userMessageUrl, false);
			if (!StringUtils.isEmpty(response)) {
				result.finished = true;

				List messages = UserMessageParser.parseMessageSend(uid, response);
				if (!StringUtils.isEmpty(messages)) {
					// The true flag is passed to saveUserMessages here, where loadCourseList
					// passes false.
					LocalDao.saveUserMessages(messages, true);
					result.status = okStatus;
					result.data = messages;
				}
			}
		}
		return result;
	}

	public static HttpResult installBuiltinCourse(HttpResult result) {
		if (result.params != null && result.params.length != 0) {
			Logger.info(logTag, "开始安装内置课程包");
			// params[0] is an ItemInfo whose icon names the bundled lesson asset. The asset is
			// copied to the download directory and then installed from there.
			ItemInfo bean = (ItemInfo) result.params[0];
			String fileName = OfflineLessonInstaller.copyLessonAsset(bean.getIcon());
			boolean install = false;
			if (!StringUtils.isEmpty(fileName)) {
				DownloadItem downloadItem = new DownloadItem();
				downloadItem.id = bean.getIcon();
				downloadItem.packageName = fileName;
				downloadItem.title = bean.getTitle();
				downloadItem.status = 0;
				downloadItem.localPath = FileManagerTool.getDownloadDir() + fileName;
				install = OfflineLessonInstaller.installPackage(downloadItem);
			}
			result.finished = true;
			if (install) {
				result.status = okStatus;
			} else {
				result.status = failStatus;
			}
		}
		return result;
	}

	public static HttpResult verifyBuiltinCourses(HttpResult result) {
		if (result.params != null && result.params.length != 0) {
			List<Boolean> resultList = new ArrayList<Boolean>();
			// params[0] is a list of ItemInfo and params[1] a key. Only matched entries with a
			// non-empty note are installed, and each install result is added to data in order.
			List<ItemInfo> iconPair = (List<ItemInfo>) result.params[0];
			String key = (String) result.params[1];
			if (!StringUtils.isEmpty(iconPair)) {
				Logger.info(logTag, "开始校验内置词库包");
				List<ItemInfo> beans = OfflineLessonInstaller.matchLessonAssets(iconPair);
				if (!StringUtils.isEmpty(beans)) {
					Logger.info(logTag, "开始安装内置课程包");
					for (ItemInfo bean : beans) {
						if (!StringUtils.isEmpty(bean.getNote())) {
							DownloadItem downloadItem = new DownloadItem();
							downloadItem.id = bean.getIcon();
							downloadItem.packageName = OfflineLessonInstaller.copyLessonAsset(downloadItem.id);
							downloadItem.title = bean.getTitle();
							downloadItem.status = 0;
							downloadItem.localPath = FileManagerTool.getDownloadDir() + downloadItem.packageName;
							resultList.add(OfflineLessonInstaller.installPackage(downloadItem));
						}
					}
				}
			} else {
				Logger.info(logTag, "内置词库包配置异常");
			}
			List lessonLabelList = OfflineLessonInstaller.findPackagesByKey(key);
			result.finished = true;
			result.data = resultList;
			// params[1] is overwritten with the packages found for the key, so callers read both
			// data and params[1] from the returned result.
			result.params[1] = lessonLabelList;
		}
		return result;
	}
}
