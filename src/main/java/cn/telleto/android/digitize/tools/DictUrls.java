/*
 * Builds the request URLs the app sends for accounts, word-book sync, dictionary lookups, orders
 * and reporting, each as a query string. Most builder methods start a StringBuilder with one of
 * the host constants and a path. They append their own parameters, often the client id from
 * getClientKey and a token that SecureUtil computes over one of the inputs, then pass the builder
 * to appendCommonParams, which adds the shared channel, version, device-config and timestamp
 * parameters and returns the finished string. The sync builders read word-book state through
 * MemoDao and send it as URL-encoded JSON. Every method is static, and settings are read from
 * AppSettings, DefaultDbConfig and LocalDao at call time, so nothing is kept between calls.
 */
package cn.telleto.android.digitize.tools;

import android.os.Build;

import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.Familiar;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.model2.KeyValue;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class DictUrls {
	public static final String passportUrl = "http://passport.dict.cn/";
	public static final String clientUrl = "http://client.dict.cn/";
	/**
	 * Used as the Logger tag by the sync, upload and package-download builders below.
	 */
	public static final String tag = DictUrls.class.getSimpleName();
	
	/**
	 * Callers must add their own parameters first, because this appends onto the caller's builder
	 * in place and returns its full contents as the URL. PMOD, MID and ADID come from
	 * DefaultDbConfig, and each is added only when it is non-empty after nullToEmpty has turned a
	 * null into an empty string. The timestamp goes last, so two calls with the same inputs still
	 * give different URLs.
	 */
	public static String appendCommonParams(StringBuilder sb) {
		String ref = MetaDataReader.getChannel();
		String oref = "" + ref;
		sb.append("" + ref);
		sb.append("&version="+VersionUtil.getVersionName());
		sb.append("&oref="+oref);
		// The config singleton is read on every call, so device values that change between
		// requests show up in the next URL.
		DefaultDbConfig config = DefaultDbConfig.getInstance();
		String pmod = StringUtils.nullToEmpty(config.getPmod());
		if (!StringUtils.isEmpty(pmod)) {
			sb.append("&PMOD=" + pmod);
		}
		String mid = StringUtils.nullToEmpty(config.getMid());
		if (!StringUtils.isEmpty(mid)) {
			sb.append("&MID=" + mid);
		}
		String adid = StringUtils.nullToEmpty(config.getAdid());
		if (!StringUtils.isEmpty(adid)) {
			sb.append("&ADID=" + adid);
		}
		String ref1 = StringUtils.nullToEmpty(config.getRef());
		if (!StringUtils.isEmpty(ref1)) {
			sb.append("" + ref1);
		}
		sb.append("" + TimeUtils.currentTimeMillis());
		return sb.toString();
	}
	
	public static final String apiUrl = "http://api.dict.cn/";
	public static final String capiUrl = "http://capi.dict.cn/";
	
	/**
	 * The model and OS release can hold spaces or other reserved characters, so both are UTF-8
	 * URL-encoded. If encoding throws, the raw value is used instead.
	 */
	public static String buildCidUrl() {
		StringBuilder sb = new StringBuilder(capiUrl+"getcid.php?");
		String ref = MetaDataReader.getChannel();
		sb.append("ref="+"");
		String mod;
		try {
			mod = URLEncoder.encode(Build.MODEL, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			mod =Build.MODEL;
		}
		
		String aver;
		try {
			aver = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			aver =Build.VERSION.RELEASE;
		}
		sb.append("&mod=" + mod);
		sb.append("&aver=" + aver);
		sb.append("");
		// The token is an MD5-style hex digest from SecureUtil over the channel value read above.
		// The server can recompute it from the same channel.
		String token = SecureUtil.md5HexSafeAlt(""+ref+"");
		sb.append("&token=" + token);
		String u = appendCommonParams(sb);
		return u ;
	}
	
	/**
	 * Only the word is encoded; type is inserted as given in front of it. For example, the word
	 * "ice cream" becomes "ice+cream", because URLEncoder turns a space into a plus sign.
	 */
	public static String buildAudioUrl(String word, String type) {
		String encode;
		try {
			encode = URLEncoder.encode(word, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encode = word;
		}
		String url = "http://audio.dict.cn/" + type + "" + encode;
		url = appendCommonParams(new StringBuilder(url));
		return url;
	}
		
	/**
	 * Reads the client id from the AppSettings singleton on each call, so a newly assigned id
	 * appears in the very next URL built.
	 */
	public static String getClientKey(){
		return AppSettings.getInstance().getClientId();
	}
	
	public static String buildUpdateUrl() {
		StringBuilder sb = new StringBuilder(capiUrl + "update.php?");
		sb.append("");
		sb.append(""+getClientKey());
		// The log version comes from AppSettings and is appended unencoded.
		sb.append("&logver="+AppSettings.getInstance().getSendLogVer());
		
		String url = appendCommonParams(sb);
		return url;
	}
	
	/**提交匿名用户反馈*/
	public static String buildFeedbackUrl(String errRpt) {
		// The report text is URL-encoded. If encoding throws, the empty catch keeps the original
		// text and sends it raw.
		StringBuilder sb = new StringBuilder(clientUrl + "feedback.php?");
		
		String target = "errrpt";
		
		sb.append("type=" + "e");
		sb.append("&target=" + target);
		sb.append("");
		try {
			errRpt = URLEncoder.encode(errRpt, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		sb.append("&message=" + errRpt);
		String ckey = getClientKey();
		sb.append(""+ckey);
		// This token is signed over the fixed target name, not over the message, so it is the same
		// for every report.
		String token = SecureUtil.signWithSuffixSaltAlt(target);
		sb.append(""+token);
		String url = appendCommonParams(sb);
		return url;
	}

	/**提交用户问题或意见*/
	public static String buildMessageSubmitUrl(String content,String auth) {
		// Only content is encoded. auth is appended as passed, and the token is signed with a
		// suffix salt over the client key, not over the content.
		StringBuilder sb = new StringBuilder(capiUrl + "user/message.php?");
		sb.append("act=" + "submit");
		sb.append(""+getClientKey());
		sb.append("&auth=" + auth);
		sb.append("");
		try {
			content = URLEncoder.encode(content, "UTF-8");
		} catch (Exception e) {
		}
		sb.append("&content=" + content);
		String token = SecureUtil.signWithSuffixSalt(getClientKey());
		sb.append("&token=" + token);
		String url = appendCommonParams(sb);
		return url;
	}
	
	/**获取用户回复*/
	public static String buildMessageFetchUrl(long time,String auth) {
		// The caller's time goes out unchanged as lastat. The token is built the same way as in
		// the submit URL above, so both message calls share one signature for a given client key.
		StringBuilder sb = new StringBuilder(capiUrl + "user/message.php?");
		sb.append("act=" + "get");
		sb.append(""+getClientKey());
		sb.append("&auth=" + auth);
		sb.append("&lastat=" + time);
		String token = SecureUtil.signWithSuffixSalt(getClientKey());
		sb.append("&token=" + token);
		String url = appendCommonParams(sb);
		return url;
	}
	
	/**手机登陆*/
	public static String buildMobileLoginUrl(String account,String password) {
		// Both account and password are URL-encoded before they are appended. On an encoding
		// failure each falls back to its raw value.
		StringBuilder sb = new StringBuilder(passportUrl + "mobile/login.json?");
		String newAccount = account;
		try {
			newAccount = URLEncoder.encode(account, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			newAccount = account;
		}
		sb.append("account=" + newAccount);
		try {
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		sb.append("&password=" + password);
		// The token is signed over the raw account, not the encoded one. An account "a b" is
		// therefore sent as "a+b" but signed as "a b".
		String token = SecureUtil.signWithPrefixSalt(account);
		sb.append("&token=" + token);
		String ckey = getClientKey();
		sb.append(""+ckey);
		String url = appendCommonParams(sb);
		return url;
	}
	
	// 邮箱或手机注册
	public static String buildRegisterUrl(String username,String password,String stringBuilder,String captcha,boolean ismobile) {
		// The stringBuilder parameter holds either a mobile number or an email address, depending
		// on ismobile. Username and password are encoded first, and their catch blocks leave the
		// originals in place on failure.
		StringBuilder sb = new StringBuilder(passportUrl + "mobile/register.json?");
		try {
			username = URLEncoder.encode(username, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		sb.append("&user[username]=" + username);
		// In the mobile branch the number and captcha are appended unencoded. The token is signed
		// over the number itself.
		if (ismobile){
			 sb.append("&rtype=mobile");
			 sb.append("&user[mobile]=" + stringBuilder);
			 String token = SecureUtil.signWithPrefixSalt(stringBuilder);
			 sb.append("&token=" + token);
			 sb.append("&user[captcha]=" + captcha);
		}else{
			// In the email branch the address is encoded for the URL, but the token is still
			// signed over the raw address in stringBuilder.
			String email = stringBuilder;
			try {
				email = URLEncoder.encode(email, "UTF-8");
			} catch (UnsupportedEncodingException e) {
					email = stringBuilder;
			}
			sb.append("&rtype=email");
			sb.append("&user[email]="+email);
			String token = SecureUtil.signWithPrefixSalt(stringBuilder);
			sb.append("&token=" + token);
			
		}
		
		sb.append("&user[password]=" + password);
		String ckey = getClientKey();
		sb.append(""+ckey);
		String url = appendCommonParams(sb);
		return url;
	}
	
	// 获取注册验证码 
	public static String buildRegSmsUrl(String mobile) {
		// The mobile number is appended unencoded, and the token is signed with the prefix salt
		// over that same number.
		StringBuilder sb = new StringBuilder(passportUrl + "mobile/get_reg_sms.json?");
		sb.append("mobile="+ mobile);
		String ckey = getClientKey();
		sb.append(""+ckey);
		String token = SecureUtil.signWithPrefixSalt(mobile);
		sb.append("&token=" + token);
		String url = appendCommonParams(sb);
		return url;
	}
	
	
	//  手机绑定码
	public static String buildBindCodeUrl(String mobile,String usertoken) {
		// The bind-code token is signed over the user's auth token rather than the mobile number,
		// so it changes when the user logs in again.
		StringBuilder sb = new StringBuilder(passportUrl + "mobile/bindcode.json?");
		sb.append("mobile="+ mobile);
		String ckey = getClientKey();
		sb.append(""+ckey);
		sb.append("&auth=" + usertoken);
		String token = SecureUtil.signWithPrefixSalt(usertoken);
		sb.append("&token=" + token);
		String url = appendCommonParams(sb);
		return url;
	}
	
	//  重置密码短信
	public static String buildResetPwdSmsUrl(String mobile) {
		// Same shape as the registration SMS URL; only the endpoint path differs.
		StringBuilder sb = new StringBuilder(passportUrl + "mobile/get_reset_pwd_sms.json?");
		sb.append("mobile="+ mobile);
		String ckey = getClientKey();
		sb.append(""+ckey);
		String token = SecureUtil.signWithPrefixSalt(mobile);
		sb.append("&token=" + token);
		String url = appendCommonParams(sb);
		return url;
	}	
	
	//绑定手机
	
		public static String buildBindMobileUrl(String mobile,String usertoken, String captcha) {
			// Binding and unbinding below build identical parameter sets: mobile, auth and captcha
			// unencoded, then a token over the auth token. Only the path tells them apart.
			StringBuilder sb = new StringBuilder(passportUrl + "mobile/bind_mobile.json?");
			sb.append("mobile="+ mobile);
			sb.append("&auth=" + usertoken);
			sb.append("&captcha=" + captcha);
			String ckey = getClientKey();
			sb.append(""+ckey);
			String token = SecureUtil.signWithPrefixSalt(usertoken);
			sb.append("&token=" + token);
			String url = appendCommonParams(sb);
			return url;
		}
		//解绑手机
		public static String buildUnbindMobileUrl(String mobile,String usertoken, String captcha) {
			StringBuilder sb = new StringBuilder(passportUrl + "mobile/unbind_mobile.json?");
			sb.append("mobile="+ mobile);
			sb.append("&auth=" + usertoken);
			sb.append("&captcha=" + captcha);
			String ckey = getClientKey();
			sb.append(""+ckey);
			String token = SecureUtil.signWithPrefixSalt(usertoken);
			sb.append("&token=" + token);
			String url = appendCommonParams(sb);
			return url;
		}
		
		//生成邮箱找回密码
		//email=邮箱地址
		public static String buildEmailPasswordUrl(String email){
		    // The address is appended without encoding, and the token is signed over that same raw
		    // address.
		    StringBuilder entity = new StringBuilder(passportUrl+"mobile/email_getpwd.json?");
		    entity.append("email=" +email);
		    entity.append(""+getClientKey());
		    String token = SecureUtil.signWithPrefixSalt(email);
			entity.append("&token="+ token);
			String url = appendCommonParams(entity);
			return url;
		}
		
		//获得手机验证吗
		//手机号码
		public static String buildMobileGetPwdUrl(String mobile,String captcha){
		    // The captcha goes out unencoded next to the number, and the token covers only the
		    // mobile number.
		    StringBuilder entity = new StringBuilder(passportUrl+"mobile/mobile_getpwd.json?");
		    entity.append("mobile=" +mobile);
		    entity.append("&captcha=" + captcha);
		    entity.append(""+getClientKey());
		    String token = SecureUtil.signWithPrefixSalt(mobile);
			entity.append("&token="+ token);
			String url = appendCommonParams(entity);
			return url;
		}
		
		//根据账号,验证码,新密码,确认密码重置密码
		//account=邮箱或者手机号
		//verify_code = 验证码
		
		public static String buildResetPassUrl(String account,String verifyCode,String pass,String passcfm){
			// All four values are appended as passed, without encoding. The token is signed over
			// account, which may be an email address or a mobile number.
			StringBuilder sb = new StringBuilder(passportUrl + "mobile/resetpass.json?");
			sb.append("account=" + account);
			sb.append("&verify_code="+verifyCode);
			sb.append("&pass="+pass);
			sb.append("&passcfm="+passcfm);
			sb.append(""+getClientKey());
			String token = SecureUtil.signWithPrefixSalt(account);
			sb.append("&token="+token);
			String url = appendCommonParams(sb);
			return url;
		}
		
		//使用手机验证码和手机号码修改密码
		//mobile=手机号码
		//captcha=验证码
		//pass=新密码
		//passcfm=再次输入新密码
		//auth = 用户登陆token
		
		public static String buildModifyPassByMobileUrl(String mobile,String captcha,String pass,String auth){
			// passcfm repeats pass, because the method takes a single new password and fills both
			// fields from it. The token is signed over auth.
			StringBuilder sb = new StringBuilder(passportUrl + "mobile/modify_pass_by_mobile.json?");
			sb.append("mobile=" + mobile);
			sb.append("&captcha="+captcha);
			sb.append("&pass="+pass);
			sb.append("&passcfm="+pass);
			sb.append("&auth="+auth);
			sb.append(""+getClientKey());
			String token = SecureUtil.signWithPrefixSalt(auth);
			sb.append("&token="+token);
			String url = appendCommonParams(sb);
			return url;
		}
		
		
		//使用旧密码修改密码
		//oldpass=旧密码
		//pass=新密码
		//passcfm=再次输入新密码
		//auth = 用户登陆token
		
		public static String buildModifyPassUrl(String oldpass,String pass,String auth){
			// Only oldpass goes through StringUtils.urlEncode; pass is appended as passed to both
			// pass and passcfm.
			StringBuilder sb = new StringBuilder(passportUrl + "mobile/modify_pass.json?");
			sb.append("oldpass=" + StringUtils.urlEncode(oldpass, "UTF-8"));
			sb.append("&pass="+pass);
			sb.append("&passcfm="+pass);
			sb.append("&auth="+auth);
			sb.append(""+getClientKey());
			String token = SecureUtil.signWithPrefixSalt(auth);
			sb.append("&token="+token);
			String url = appendCommonParams(sb);
			return url;
		}
		
		//第三方用户登陆
		
		public static String buildThirdUserLoginUrl(int type,String Openid,String Nickname){
			// type 0, 1 and 2 select one of three provider names. Any other value leaves Provider
			// at its initial value and still builds a URL.
			StringBuilder sb = new StringBuilder(passportUrl + "/rthirduser?");
			String  Provider ="";
			switch(type){
			case 0:
				Provider = "qzone";
				break;
			case 1:
				Provider = "weibo";
				break;
			case 2:
				Provider = "renren";
				break;
			}
			String nickname;
			try {
				nickname = URLEncoder.encode(Nickname, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				nickname =Nickname;
			}
			// The string that is hashed uses the raw Nickname, while the URL carries the encoded
			// one. A nickname "Li Lei" is sent as "Li+Lei" but hashed as "Li Lei", with a fixed
			// site suffix on the end.
			String http = "provider="+Provider+"&openid="+Openid+"&nickname="+Nickname+"&web=dict.cn$";			
			sb.append("provider="+Provider);
			sb.append("&openid="+ Openid);
			sb.append("&nickname="+nickname);
			// md5HexSafe over the provider, openid, nickname string becomes the token, so the
			// server must rebuild that exact string in the same order.
			sb.append("&token="+ SecureUtil.md5HexSafe(http));
			sb.append(""+getClientKey());
			String url = appendCommonParams(sb);
			return url;
		}

	// 推荐列表请求
	public static String buildRecommendUrl(String token) {
		StringBuilder sb = new StringBuilder(apiUrl + "recommend.php?");
		String ckey = getClientKey();
		// The client key comes first, then the dtype value from dlist, then the caller's token.
		sb.append(""+ckey);
		sb.append("");
		String dlist = "";
		sb.append("&dtype=" + dlist);
		sb.append("");
		sb.append(""+token);
		String url = appendCommonParams(sb);
		return url;
	}

	/** 获取用户词典状态包括 CMD5 */
	public static String buildCmd5Url() {
		// The builder starts with no host or path, so the result holds only parameters. The caller
		// has to put it onto an endpoint.
		StringBuilder sb = new StringBuilder("");
		sb.append("");
		String ckey = getClientKey();
		sb.append(""+ckey);
		// cmd5 is the stored dictionary digest from AppSettings.
		String cmd5 = AppSettings.getInstance().getCikuMd5();
		sb.append("&cmd5=" + cmd5);
		String url = appendCommonParams(sb);
		return url;
	}
	
	/** 获取数据同步 */
	public static String buildSyncScbUrl(String wordbook,String token) {
		// The query parameters are appended only after the JSON has been fully built. An exception
		// anywhere in the try is therefore logged and leaves sb empty, and the method still
		// returns the common parameters alone.
		StringBuilder sb = new StringBuilder();
		try {
			String csid = "";
			JSONObject postObj = new JSONObject();
			JSONObject syncScb = null;
			// Each category returned here becomes one JSON object keyed by its category id. Each
			// object starts with the category's version.
			List<MemoCategory> lists = MemoDao.getCategories(wordbook,true,true);
			if(lists!=null&&lists.size()>0){
				int limit = Integer.parseInt("");
				int unkown = Integer.parseInt("1000");
				for(MemoCategory list : lists){
					JSONObject categories = new JSONObject();
					String key = list.getCategoryID()+"";
					categories.put("", list.getVersion());
					// Stats 1 and 2 both record the update time and name. Stat 3 records only the
					// deletion time, and any other stat adds nothing beyond the version.
					switch(list.getStat()){
					case 1:
						categories.put("nupdated_at", list.getTime());
						categories.put("name", list.getCategoryName());
						break;
					case 2:
						categories.put("nupdated_at", list.getTime());
						categories.put("name", list.getCategoryName());
						break;
					case 3:
						categories.put("deleted_at", list.getTime());
						break;
					}
					// Categories with an id above 0, below limit and not 1000 take their per-word
					// entries from the unsynced status map, keyed by uwid. Every other category
					// lists its changed items instead.
					if(list.getCategoryID()<limit&&list.getCategoryID()>0&&list.getCategoryID()!=unkown){//拼装修改和增删的数据
						HashMap<String,String> items = MemoDao.getUnsyncedStatusMap(list.getTableName(),wordbook);
						if(items!=null&&items.size()>0){
							for(String uwid : items.keySet()){
								categories.put(uwid, items.get(uwid));
							}
							// Clears the map returned by MemoDao once its entries have been copied
							// into the category object.
							items.clear();
						}
					}else{
						List<MemoItem> items = MemoDao.getChangedItems(list.getTableName());
						if(items!=null&&items.size()>0){
							for(MemoItem item : items){
								// Stat 1 is encoded as "time|0" and stat 2 as "time|1"; items with
								// any other stat are left out. For example, updateTime 1700 with
								// stat 2 gives "1700|1".
								switch(item.getStat()){
								case 1:
									categories.put(item.getWid(), item.getUpdateTime()+"|0");
									break;
								case 2:
									categories.put(item.getWid(), item.getUpdateTime()+"|1");
									break;
								}
							}
							
						}
					}
					// syncScb is created lazily, so it exists only if at least one category was
					// processed. When there are none, the check below adds no category block to
					// postObj.
					if(syncScb==null){
						syncScb = new JSONObject();
					}
					syncScb.put(key, categories);
				}
			}
			if(syncScb!=null){
			postObj.put(csid, syncScb);	
			}
			JSONObject memo = new JSONObject();
			// The memo block carries the word book's sync version plus one entry per familiar
			// word, of the form "time|level". For example, time 120 at level 3 gives "120|3".
			memo.put("", MemoDao.getSyncVersion(wordbook));
			List<Familiar> familiars = MemoDao.getFamiliars(wordbook,false);
			if(familiars!=null&&familiars.size()>0){
				for(Familiar f : familiars){
					memo.put(f.getUwid(), f.getTime()+"|"+f.getLevel());
				}
			}
			if(memo!=null){
			postObj.put("memo", memo);
			}
			postObj.put("dtype","");
			Logger.i(tag,"生词本同步："+postObj.toString());
			sb.append("action=syncScb");
			sb.append("&auth="+token);
			// The auth token is sent both as-is and as the signing input for the token parameter.
			sb.append("&token="+SecureUtil.signWithPrefixSalt(token));
			sb.append(""+getClientKey());
			// The whole JSON document is URL-encoded once and sent as a single postdata value.
			sb.append("&postdata="+URLEncoder.encode(postObj.toString(),"UTF-8"));
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		String url = appendCommonParams(sb);
		return url;
	}

	/**
	 * Builds a verification request that mirrors the sync request above. Every category sends its
	 * version and update time whatever its stat, and instead of changes it lists the complete set
	 * of word ids the client holds.
	 */
	public static String buildSyncVerifyUrl(String wordbook,String token) {
		StringBuilder sb = new StringBuilder();
		try {
			JSONObject postObj = new JSONObject();
			JSONObject syncVerify = null;
			List<MemoCategory> lists = MemoDao.getCategories(wordbook,true,true);
			if(lists!=null&&lists.size()>0){
				int limit = Integer.parseInt("");
				int unkown = Integer.parseInt("1000");
				for(MemoCategory list : lists){
					JSONObject categories = new JSONObject();
					String key = list.getCategoryID()+"";
					categories.put("", list.getVersion());
					categories.put("nupdated_at", list.getTime());
					if(list.getCategoryID()<limit&&list.getCategoryID()>0&&list.getCategoryID()!=unkown){
						// The review-word ids are looked up by word book, not by category, so
						// every in-range category receives the same id list.
						Set<String> ids = MemoDao.getReviewWordIds(wordbook);
						if(ids!=null&&ids.size()>0){
							StringBuffer sbr = new StringBuffer();
							for(String uwid : ids){
								// Ids are joined with dots and the trailing dot is cut off by the
								// substring, so ids "a" and "b" give "a.b".
								sbr.append(uwid).append(".");
							}
							if(sbr.length()>0){
								categories.put("uwids", sbr.substring(0,sbr.length()-1));
							}
						}
					}else{
						// Every other category lists all of its items' word ids in the same
						// dot-joined form.
						List<MemoItem> items = MemoDao.getAllItems(list.getTableName());
						if(items!=null&&items.size()>0){
							StringBuffer sbr = new StringBuffer();
							for(MemoItem item : items){
								sbr.append(item.getWid()).append(".");
							}
							if(sbr.length()>0){
								categories.put("uwids", sbr.substring(0,sbr.length()-1));
							}
						}
					}
					if(syncVerify==null){
						syncVerify = new JSONObject();
					}
					syncVerify.put(key, categories);
				}
			}
			if(syncVerify!=null){
			// Any exception in this try leaves sb empty, so only the common parameters are
			// returned, just as in the sync request.
			postObj.put("", syncVerify);	
			}
			postObj.put("dtype","");
			Logger.i(tag,"生词本校验："+postObj.toString());
			sb.append("action=syncVerify");
			sb.append("&auth="+token);
			sb.append("&token="+SecureUtil.signWithPrefixSalt(token));
			sb.append(""+getClientKey());
			sb.append("&postdata="+URLEncoder.encode(postObj.toString(),"UTF-8"));
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		String url = appendCommonParams(sb);
		return url;
	}

	/**
	 * A null or empty list returns null instead of a URL, so callers must check for null before
	 * sending.
	 */
	public static String buildSyncWordsUrl(List<MemoItem> items,String token) {
		if(items==null||items.size()==0){
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			StringBuffer sbr = new StringBuffer();
			for(int i=0;i<items.size();i++){
				MemoItem item = items.get(i);
				// Word ids are joined with dots. deleteCharAt then removes the final dot, so wids
				// 12 and 34 give "12.34". This postdata is appended without URL encoding.
				sbr.append(item.getWid()).append(".");
			}
			String postData = "";
			if(sbr.length()>0){
				postData = sbr.deleteCharAt(sbr.length()-1).toString();
			}
			
			sb.append("action=syncWords");
			sb.append("&auth="+token);
			sb.append("&token="+SecureUtil.signWithPrefixSalt(token));
			sb.append(""+getClientKey());
			sb.append("");
			sb.append("&postdata="+postData);
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		String url = appendCommonParams(sb);
		return url;
	}
	
	/**查词接口 */
	public static String buildSearchUrl(String word, String code, String userHash, String dsec, boolean needCheck, long updateAt) {
		// The word is encoded first and asterisks are removed afterwards. That works because
		// URLEncoder leaves '*' unchanged, so "ab*c" becomes "abc".
		StringBuilder sb = new StringBuilder(capiUrl + "dict/search.php?");
		try {
			word = URLEncoder.encode(word, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		String wds = word.replace("*", "");
		sb.append(wds);
		sb.append("");
		sb.append("");
		String ckey = getClientKey();
		sb.append(""+ckey);
		String dtype = userHash;
		// An empty userHash falls back to dtype "1". The token below is then signed over the
		// cleaned word followed by dtype.
		if(StringUtils.isEmpty(userHash)){
			dtype = "1";
		}
		sb.append(""+dtype);
		String enToken = SecureUtil.signWithSuffixSalt(wds+dtype+"");
		sb.append("&token="+enToken);
		// auth is added only for a non-empty code. dsec is always appended, and a null one becomes
		// the text null through string concatenation.
		if(!StringUtils.isEmpty(code))
        sb.append("&auth=" + code);
		sb.append("&dsec="+dsec);
		// check=service is added only when the caller asks for a service check.
		if (needCheck) {
			sb.append("&check=service");
		}
		sb.append(""+updateAt);
		String url = appendCommonParams(sb);
		return url;
	}
	
	public static String buildCidianInfoUrl() {
		StringBuilder sb = new StringBuilder(capiUrl + "user/cidian_info.php?");
		sb.append("");
		sb.append(""+getClientKey());
		String dlist = "";
		sb.append("&dtype=" + dlist);
		sb.append("");
		String url = appendCommonParams(sb);
		return url;
	}
	
	/**
	 * code and auth are appended unencoded, and no token is added for this endpoint.
	 */
	public static String buildActiveCodeUrl(String code,String auth) {
		StringBuilder sb = new StringBuilder(capiUrl + "user/active_code.php?");
		sb.append("");
		sb.append(""+getClientKey());
		String dlist = "";
		sb.append("&dtype=" + dlist);
		sb.append("&code="+code);
		sb.append("&auth="+auth);
		String url = appendCommonParams(sb);
		return url;
	}
	
	/**
	 * Uses the auth of the locally stored user. With no stored user the token stays null and is
	 * passed on as null.
	 */
	public static String buildCurrentBuyRoleUrl() {
		String token = null;
		AccountInfo info = LocalDao.getUserInfo();
		if (info != null) {
			token = info.auth;
		}
		String url = buildCidianBuyRoleUrl(token);
		return url;
	}
	
	public static String buildCidianBuyRoleUrl(String token) {
		StringBuilder sb = new StringBuilder(capiUrl + "user/cidian_buy_role.php?");
		// A null token is appended by string concatenation as the text null.
		sb.append("auth="+token);
		sb.append(""+getClientKey());
		String clist = "";
		sb.append(""+clist);
		sb.append("&token="+ SecureUtil.signWithPrefixSalt(token));
		String url = appendCommonParams(sb);
		return url;
	}
	
	public static String buildBindOrderUserUrl(String prefix,String code,String auth) {
		StringBuilder sb = new StringBuilder(capiUrl + "user/bind_order_user.php?");
		sb.append("auth="+auth);
		sb.append(""+getClientKey());
		String clist = "";
		sb.append(""+clist);
		// code and prefix are joined with a hyphen, code first: code "AB" with prefix "X" gives
		// "AB-X". No token is added here.
		sb.append(""+code+"-"+prefix);
		String url = appendCommonParams(sb);
		return url;
	}
	
	/**
	 * The builder starts with no host, so the result is only a parameter string.
	 */
	public static String buildDataUploadUrl(String data,int type){
		StringBuilder sb = new StringBuilder();
		String uid = "0";
		AccountInfo user = LocalDao.getUserInfo();
		if (user != null) {
			uid = user.uid;
		}
		// uid falls back to "0" when there is no stored user or the user's uid is null or empty.
		// The token is then signed over that uid.
		if(uid==null||uid.length()==0){
			uid = "0";
		}
		try {
			// If encoding throws, the error is logged and the data is sent unencoded.
			data = URLEncoder.encode(data,"UTF-8");
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		sb.append("");
		sb.append("&uid="+uid);
		String token = SecureUtil.signWithPrefixSalt(uid);
		sb.append("&token="+token);
		sb.append(""+getClientKey());
		sb.append("&data="+data);
		sb.append("&type="+type);
		String url = appendCommonParams(sb);
		return url;
	}
	
	
/**
 * ctype must not be null, since its key becomes ctype and its value becomes paytype. auth is added
 * only when non-null, and query=query only when verify is true.
 */
public static String buildOrderListUrl(String auth,KeyValue ctype ,boolean verify) {
		
		StringBuilder sb = new StringBuilder(capiUrl + "user/order.php?");
		sb.append("act=");
		sb.append("get");
		if(auth!=null){
		sb.append("&auth=");
		sb.append(auth);
		}
		if(verify){
			sb.append("&query=query");
		}
		sb.append("");
		String ckey = getClientKey();
		sb.append(""+ckey);
		sb.append("&dtype=");
		String dlist = "";
		sb.append(""+dlist);
		sb.append("&ctype=");
		sb.append(ctype.getKey());
		sb.append("&paytype=");
		sb.append(ctype.getValue());
		String url = appendCommonParams(sb);
		return url;
	}

public static String buildOrderVerifyUrl(String auth,String order_id,String ctype) {
	
	// auth, ctype and order_id are appended as passed; this request carries no token and no client
	// key.
	StringBuilder sb = new StringBuilder(capiUrl + "user/order.php?");
	sb.append("act=");
	sb.append("verify");
	sb.append("");
	sb.append(auth);
	sb.append("&ctype=");
	sb.append(ctype);
	sb.append("&order_id=");
	sb.append(order_id);
	String url = appendCommonParams(sb);
	return url;
}

public static String buildCidianTeseUrl(String auth) {
	
	StringBuilder sb = new StringBuilder(capiUrl + "user/cidian_tese.php?");
	sb.append("");
	sb.append(""+getClientKey());
	String dlist = "";
	sb.append("&dtype=" + dlist);
	sb.append("&format=json");
	// The auth value is appended only when it is non-empty.
	if(!StringUtils.isEmpty(auth)){
		sb.append("");
		sb.append(auth);
	}
	String url = appendCommonParams(sb);
	return url;
}

/**
 * A null key is appended as the text null, because the key is joined by string concatenation.
 */
public static String asString(String key) {
	StringBuilder sb = new StringBuilder();
	sb.append(""+key);
	return sb.toString();
}

public static String buildCidianInfoNewUrl() {
	StringBuilder sb = new StringBuilder(capiUrl + "user/cidian_info_new.php?");
	sb.append("");
	sb.append(""+getClientKey());
	String dlist = "";
	sb.append("&dtype=" + dlist);
	sb.append("");
	
	// The trade digest from AppSettings is appended where the dictionary-info URL has no digest at
	// all.
	String cmd5 = AppSettings.getInstance().getTradeMd5();
	sb.append(""+cmd5);
	sb.append("");
	String url = appendCommonParams(sb);
	return url;
}


/**
 * An empty url is returned unchanged. Unlike appendCommonParams, this adds only the client key and
 * the non-empty MID and ADID, with no channel, version, PMOD or timestamp.
 */
public static String appendDeviceParams(String url) {
	if (StringUtils.isEmpty(url)) {
		return url;
	}
	StringBuilder sb = new StringBuilder(url);
	sb.append("");
	sb.append(""+getClientKey());
	DefaultDbConfig config = DefaultDbConfig.getInstance();
	String mid = StringUtils.nullToEmpty(config.getMid());
	if (!StringUtils.isEmpty(mid)) {
		sb.append("&MID=" + mid);
	}
	String adid = StringUtils.nullToEmpty(config.getAdid());
	if (!StringUtils.isEmpty(adid)) {
		sb.append("&ADID=" + adid);
	}
	url = sb.toString();
	return url;
}

/**
 * Returns just the endpoint, with no parameters and no common parameters.
 */
public static String buildGoogleNotifyUrl() {
		StringBuilder sb = new StringBuilder(capiUrl + "user/google_notify.php?");
		String url = sb.toString();
		return url;
	}

public static String buildActUrl(String code, String postdata, boolean is_submit) {
	StringBuilder sb = new StringBuilder();
	sb.append("");
	sb.append(getClientKey());
	// auth is added only for a non-empty code, and act is submit or query depending on is_submit.
	// postdata is appended as passed, without encoding.
	if(!StringUtils.isEmpty(code)){
	sb.append("&auth=");
	sb.append(code);
	}
	String dlist = "";
	sb.append("&dtype=" + dlist);
	sb.append("&act=");
	if(is_submit){
		sb.append("submit");
	}else{
		sb.append("query");
	}
	
	sb.append("&version="+VersionUtil.getVersionName());
	sb.append("&data="+postdata);
	String url = appendCommonParams(sb);
	return url;
}

public static String buildNoticeUrl(){
	StringBuilder sb = new StringBuilder(apiUrl + "notice.php?");
	sb.append("");
	sb.append(getClientKey());
	String dlist = "";
	sb.append("&dtype=" + dlist);
	// sver is added only when AppSettings holds a non-empty start-image version.
	if(!StringUtils.isEmpty(AppSettings.getInstance().getStartImageSver())){
		sb.append("&sver=");
		sb.append(AppSettings.getInstance().getStartImageSver());
	}
	String url = appendCommonParams(sb);
	return url;
}
	
	public static String buildPackageDownloadUrl(String word, String code, boolean fullname) {
		
		StringBuilder sb = new StringBuilder(capiUrl + "dclient/pkgdl.php?");
		String wds = word;
		// When fullname is false the ".dict" suffix is added, so "en" becomes "en.dict". That
		// suffixed name is also what the token is signed over.
		if(fullname){
			wds = word;
			sb.append(""+wds);
			sb.append("");
		}else{
			wds = word + ".dict";
			sb.append(""+wds);
		}
		sb.append("");
		sb.append("");
		String ckey = getClientKey();
		sb.append(""+ckey);
		String dtype = "1";
		sb.append(""+dtype);
		String enToken = SecureUtil.signWithSuffixSalt(wds+"");
		sb.append("&token="+enToken);
		// The auth key is always present, but a value follows only when code is non-empty.
		sb.append("&auth=");
        if(!StringUtils.isEmpty(code)){
        	sb.append(code);
        }
        // the auth value is left out of the log
        Logger.d(tag, "url = " +sb.substring(0, sb.lastIndexOf("&auth=")));
		// The log line above is written before the common parameters are added, so it shows only
		// this method's own parameters.
		String url = appendCommonParams(sb);
		return url;
	}
	
	public static String buildSpeedReportUrl(String info) {
		// info is appended unencoded, and no client key or common parameters are added.
		StringBuilder sb = new StringBuilder(capiUrl + "dclient/speed.php?result=" + info);
		return sb.toString();
	}
	
	public static String buildDnsUrl() {
		// dzip=2 is fixed, and the result gets the client key but none of the common parameters.
		StringBuilder sb = new StringBuilder(apiUrl + "getdns.php?dzip=2");
		sb.append(""+getClientKey());
		String url = sb.toString();
		return url;
	}

	public static String buildMessageContentUrl(String string,String usertoken) {
		// Same parameters as buildMessageSubmitUrl, except that the content is encoded through
		// StringUtils.urlEncode instead of URLEncoder directly.
		StringBuilder sb = new StringBuilder(capiUrl + "user/message.php?");
		sb.append("act=");
		sb.append("submit");
		sb.append(""+getClientKey());
		sb.append("&auth="+usertoken);
		sb.append("&content="+StringUtils.urlEncode(string, "UTF-8"));
		sb.append("&token="+SecureUtil.signWithSuffixSalt(getClientKey()));
		String url = appendCommonParams(sb);
		return url;
	}
	
}
