/*
 * Keeps the app's persisted settings in one lazily created singleton backed by a private
 * SharedPreferences file. getInstance builds the object and, while the file handle is still null,
 * calls loadSettings, which copies each stored key into a field with a fallback default. Getters
 * return those cached fields. Setters update the field and commit the new value through small put
 * helpers, which skip the write when the file was never opened. Dictionary entries are stored
 * under keys with a ".telleto" suffix and, like getString and getBoolean, are read straight from
 * the file rather than from a cached field.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.Html;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class AppSettings {

	/**
	 * Name of the private preferences file that loadSettings opens. Every key below lives in this
	 * one file, so renaming it would leave all earlier stored values unread.
	 */
	public static final String PREFS_NAME = "wys_yysjchzjh";

	/**
	 * Keys under which the matching fields are stored. A setter writes its field under one of
	 * these and loadSettings reads it back, so changing a key string orphans whatever was already
	 * saved under the old one.
	 */
	public static final String CLIENT_ID = "clientid";
	public static final String VERSION_CODE = "version_code";
	public static final String DICT_STOP_FLAG = "dict_stop_flag";
	public static final String NOTICE_MESSAGE = "notice_message";
	public static final String NOTICE_URL = "notice_url";
	public static final String LAST_CLOSE_NOTICE_TIME = "last_close_notice_time";
	public static final String LAST_NOTICE_MESSAGE = "last_notice_message";
	public static final String IS_NEW_VERSION = "is_new_version";
	public static final String LAST_UPDATE_TIME = "last_update_time";
	public static final String TIME_GAP = "time_gap";
	public static final String DEFAULT_CATEGORYID = "default_categoryid";
	public static final String DEFAULTID_FOR_CREATE = "defaultid_for_create";
	public static final String LAST_VERIFY_TIME = "last_verify_time";
	public static final String LAST_SEND_STATISTICS_TIME = "last_send_statistics_time";
	public static final String START_LINE = "start_line";
	public static final String DEAD_LINE = "dead_line";

	/**
	 * Keys for the two search-word counters, both loaded with a fallback of 3, and for a
	 * search-word string loaded with an empty fallback.
	 */
	public static final String VALIDATE_SEARCH_WORD_TIME = "validate_search_word_time";
	public static final String INVALIDATE_SEARCH_WORD_TIME = "invalidate_search_word_time";
	public static final String SEARCH_WORD_TIME = "search_word_time";

	public static final String RECOMMEND_VER = "recommend_ver";

	/**
	 * Keys for the Sina and QQ login values. All six are kept as strings, and the two expiry
	 * values fall back to "0" rather than to an empty string.
	 */
	public static final String SINA_OPEN_ID = "sina_open_id";
	public static final String SINA_TOKEN = "sina_token";
	public static final String SINA_EXPIRES_IN = "sina_expires_in";

	public static final String QQ_TOKEN = "qq_token";
	public static final String QQ_EXPIRES_IN = "qq_expires_in";
	public static final String QQ_OPENID = "qq_openid";

	public static final String CIKU_MD5 = "ciku_md5";
	public static final String SHOW_QUICK_SEARCH = "show_quick_search";

	/**
	 * For four of these keys (service phone, service time, authority_sm and authority_role3),
	 * loadSettings takes the fallback from string resources instead of using an empty string.
	 */
	public static final String SERVICE_PHONE = "service_phone";
	public static final String SERVICE_TIME = "service_time";
	public static final String AUTHORITY_SM = "authority_sm";
	public static final String AUTHORITY_ROLE1 = "authority_role1";
	public static final String AUTHORITY_ROLE2 = "authority_role2";
	public static final String AUTHORITY_ROLE3 = "authority_role3";
	public static final String AUTHORITY_ROLE4 = "authority_role4";
	public static final String SERVER_TIME = "server_time";
	public static final String APP_START_TIME = "app_start_time";

	/**
	 * The keys from here down are private, so code outside this class cannot name these constants
	 * and reaches the values through the typed getters and setters.
	 */
	private static final String LAST_SEND_LOG_TIME = "last_send_log_time";
	private static final String SEND_LOG_GAP = "send_log_gap";
	private static final String SEND_LOG_TYPE = "send_log_type";
	private static final String IS_SEND_LOG = "is_send_log";
	private static final String SEND_LOG_VER = "send_log_ver";
	private static final String DOWN_LOAD_NOTICE = "down_load_notice";
	private static final String PLAY_SOUND_TIME = "play_sound_time";
	private static final String PLAY_STROKE_TIME = "play_stroke_time";

	private static final String STATUS_PHONE_REGISTER = "status_phone_register";
	private static final String RECENT_USER_TYPE = "recent_user_type";
	private static final String BUY_USER_TYPE = "buy_user_type";
	private static final String BUY_USER_NAME = "buy_user_name";

	private static final String DATABASE_MIGRATE_VERSION = "database_migrate_version";
	// 课文开启提醒
	private static final String OPEN_STUDY_NOTIFY = "open_study_notify";
	/**
	 * Paired with OPEN_STUDY_NOTIFY. getNotifyTime substitutes "09:00-21:00" when the stored
	 * string is empty.
	 */
	private static final String NOTIFY_TIME = "notify_time";
	private static final String PROGRESS_TABLE_ID = "progress_table_id";
	private static final String LAST_SEND_SDK_LOG_TIME = "last_send_sdk_log_time";
	private static final String QUIT_APP_TIMES = "quit_app_times";
	private static final String IS_SHOW_FEATURE = "is_show_feature";
	private static final String HAS_SDK_START = "has_sdk_start";
	private static final String HAS_SDK_DETAIL_INIT = "has_sdk_detail_init";
	private static final String HAS_WORD_DETAIL_GUIDE = "has_word_detail_guide";
	private static final String IS_DOWNLOAD_CIKU = "is_download_ciku";
	private static final String IS_NOTICE_MESSAGE = "is_notice_message";
	private static final String MARKET_TIMES = "market_times";

	private static final String TRADE_MD5 = "trade_md5";
	private static final String SYNC_ORDER = "sync_order";
	private static final String GOOGLE_PLAY_NOTIFY_DATA = "google_play_notify_data";
	private static final String START_IMAGE_URL = "start_image_url";
	private static final String START_IMAGE_TIME = "start_image_time";
	private static final String START_IMAGE_SVER = "start_image_sver";
	private static final String START_IMAGE_REQUEST_TIME = "start_image_request_time";
	private static final String IS_DEV_WEB = "is_dev_web";
	private static final String WEB_FONT_SIZE = "web_font_size";

	/**
	 * Lesson-notification keys. Their fallbacks in loadSettings, true and "09:00-21:00", match the
	 * field initializers further down.
	 */
	private static final String OPEN_LESSON_NOTIFY = "open_lesson_notify";
	private static final String NOTIFY_LESSON_TIME = "notify_lesson_time";
	private static final String INDEX_CATEGORY_KEY = "index_category_key";

	/**
	 * Keys for the DNS switch and the two TTL values. When a key is missing, STTTL and DNSTTL both
	 * load as 86400 and LAST_STTTL_TIME loads as 0.
	 */
	private static final String DNS_ENABLE = "dns_enable";

	private static final String STTTL_TIME = "stttl_time";

	private static final String DNSTTL_TIME = "dnsttl_time";

	private static final String LAST_STTTL_TIME = "last_stttl_time";

	private static final String SHOW_MAGNIFIER_TIP = "show_magnifier_tip";

	/**
	 * Shared handle to the preferences file. It stays null until loadSettings finds the
	 * application object. Every put helper checks it, so a write made while it is null changes
	 * only the in-memory field and is lost on restart.
	 */
	private static SharedPreferences prefs = null;

	/**
	 * The single object handed out by getInstance, created on the first call.
	 */
	private static AppSettings instance = null;

	/**
	 * In-memory copies of the stored values. Getters return these without re-reading the file. A
	 * change written to the same keys by any other path is not seen by this object, because
	 * loadSettings runs only while prefs is null.
	 */
	private String clientId;
	private int versionCode = 0;
	private boolean dictStopFlag = false;
	private String noticeMessage;
	private String noticeUrl;
	private long lastCloseNoticeTime;
	private String lastNoticeMessage;
	private boolean isNewVersion;
	private long lastUpdateTime;
	private long timeGap;

	/**
	 * Initial values used when loadSettings cannot run. loadSettings reads these keys with the
	 * same fallbacks, so a missing key gives -999999 and -1 whether or not the file was opened.
	 */
	private int defaultCategoryId = -999999;
	private int defaultIdForCreate = -1;
	private long lastVerifyTime;
	private long lastSendStatisticsTime;
	private long startLine;
	private long deadLine;

	/**
	 * Both counters start at 3, the same fallback loadSettings uses for a missing key.
	 */
	private int validateSearchWordTime = 3;
	private int invalidateSearchWordTime = 3;

	private String searchWordTime;
	private String recommendVer;

	private String sinaOpenId;
	private String sinaToken;
	private String sinaExpiresIn;

	private String qqToken;
	private String qqExpiresIn;
	private String qqOpenId;

	private String cikuMd5;
	private boolean showQuickSearch;

	/**
	 * Empty-string initial values. Once the file is opened, servicePhone, serviceTime, authoritySm
	 * and authorityRole3 take their fallbacks from string resources instead, so these empty
	 * strings remain only if the file is never opened or a value was stored empty.
	 */
	private String servicePhone = "";
	private String serviceTime = "";
	private String authoritySm = "";
	private String authorityRole1 = "";
	private String authorityRole2 = "";
	private String authorityRole3 = "";
	private String authorityRole4 = "";

	private long serverTime = 0;
	private long appStartTime = 0;

	/**
	 * Log-sending state. With the file open and nothing stored, sendLogGap starts at 60 * 60 *
	 * 1000 = 3,600,000, sendLogType at "all" and isSendLog at true. If the file was never opened,
	 * these fields hold 0, null and false.
	 */
	private long lastSendLogTime;
	private long sendLogGap;
	private String sendLogType;
	private boolean isSendLog;
	private String sendLogVer;
	private String downLoadNotice;
	private int playSoundTime;
	private int playStrokeTime;

	private int statusPhoneRegister;
	private int recentUserType;
	private int buyUserType;
	private String buyUserName;

	/**
	 * Study-notification initial values, which loadSettings repeats as the fallbacks for missing
	 * keys.
	 */
	private boolean openStudyNotify = true;
	private String notifyTime = "09:00-21:00";
	private String progressTableId = "1001";

	/**
	 * A boxed Long, unlike the other time fields. It is null until loadSettings assigns the loaded
	 * value, so getLastSendSdkLogTime can return null only while the file has never been opened.
	 */
	private Long lastSendSdkLogTime;
	private int quitAppTimes;
	private boolean isShowFeature = false;
	private boolean hasSdkStart = false;
	private boolean hasSdkDetailInit = false;
	private boolean hasWordDetailGuide = false;
	private boolean isDownloadCiku = true;
	private boolean isNoticeMessage = false;

	private int marketTimes = 0;

	private String tradeMd5 = "";

	private boolean syncOrder = false;

	private String googlePlayNotifyData = "";
	private String startImageUrl = "";
	private String startImageTime = "";
	private String startImageSver = "";

	private long startImageRequestTime = 0;

	/**
	 * These start at false and 14, the same fallbacks loadSettings uses.
	 */
	private boolean isDevWeb = false;
	private int webFontSize = 14;

	private boolean openLessonNotify = true;
	private String notifyLessonTime = "09:00-21:00";

	private String indexCategoryKey = "";

	/**
	 * Starts false here, but loadSettings falls back to true for a missing key, so the value seen
	 * before any setter call depends on whether the file was opened.
	 */
	private boolean dnsEnable = false;

	/**
	 * Both TTL values are 0 until loadSettings runs, then become 86400 when no value is stored.
	 */
	private long stttlTime;

	private long dnsttlTime;

	private long lastStttlTime;

	/**
	 * False until loaded. loadSettings falls back to true, so the tip stays on until
	 * setShowMagnifierTip stores false.
	 */
	private boolean showMagnifierTip;

	/**
	 * Private so that getInstance is the only way to obtain the object. It does no work and leaves
	 * all loading to loadSettings.
	 */
	private AppSettings() {

	}

	/**
	 * Creates the object on the first call, then retries loadSettings on every call while prefs is
	 * still null. A call made before the application object exists therefore returns an object
	 * holding only the field initializers, and a later call fills it in. Once prefs is set, calls
	 * return the same object without touching the file.
	 */
	public static AppSettings getInstance() {

		if (instance == null)
			instance = new AppSettings();

		if (prefs == null)
			instance.loadSettings();

		return instance;
	}

	/**
	 * Opens the preferences file through the application singleton and copies every key into its
	 * field, using the given fallback when a key is missing. If DigitizeApplication.getInstance()
	 * returns null, nothing is read and prefs stays null, so the next getInstance call tries
	 * again.
	 */
	private void loadSettings() {
		DigitizeApplication app = DigitizeApplication.getInstance();
		if (app != null) {
			// prefs is assigned before any read, and a non-null prefs is also what tells
			// getInstance that loading is done.
			prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			clientId = prefs.getString(CLIENT_ID, "");
			versionCode = prefs.getInt(VERSION_CODE, 0);
			dictStopFlag = prefs.getBoolean(DICT_STOP_FLAG, false);
			noticeMessage = prefs.getString(NOTICE_MESSAGE, null);
			noticeUrl = prefs.getString(NOTICE_URL, null);
			lastCloseNoticeTime = prefs.getLong(LAST_CLOSE_NOTICE_TIME, 0);
			lastNoticeMessage = prefs.getString(LAST_NOTICE_MESSAGE, null);
			isNewVersion = prefs.getBoolean(IS_NEW_VERSION, false);
			lastUpdateTime = prefs.getLong(LAST_UPDATE_TIME, 0);
			timeGap = prefs.getLong(TIME_GAP, 0);
			defaultCategoryId = prefs.getInt(DEFAULT_CATEGORYID, -999999);
			defaultIdForCreate = prefs.getInt(DEFAULTID_FOR_CREATE, -1);
			lastVerifyTime = prefs.getLong(LAST_VERIFY_TIME, 0);
			lastSendStatisticsTime = prefs.getLong(
					LAST_SEND_STATISTICS_TIME, 0);
			startLine = prefs.getLong(START_LINE, 0);
			deadLine = prefs.getLong(DEAD_LINE, 0);
			validateSearchWordTime = prefs.getInt(
					VALIDATE_SEARCH_WORD_TIME, 3);
			invalidateSearchWordTime = prefs.getInt(
					INVALIDATE_SEARCH_WORD_TIME, 3);
			searchWordTime = prefs.getString(SEARCH_WORD_TIME, "");
			// The recommend version and the two expiry strings fall back to "0", while ids and
			// tokens fall back to an empty string.
			recommendVer = prefs.getString(RECOMMEND_VER, "0");
			sinaOpenId = prefs.getString(SINA_OPEN_ID, "");
			sinaToken = prefs.getString(SINA_TOKEN, "");
			sinaExpiresIn = prefs.getString(SINA_EXPIRES_IN, "0");
			qqToken = prefs.getString(QQ_TOKEN, "");
			qqExpiresIn = prefs.getString(QQ_EXPIRES_IN, "0");
			qqOpenId = prefs.getString(QQ_OPENID, "");

			cikuMd5 = prefs.getString(CIKU_MD5, "");
			showQuickSearch = prefs.getBoolean(SHOW_QUICK_SEARCH, false);

			// The fallback is read from a string resource, so a missing key yields the resource
			// text rather than an empty string.
			servicePhone = prefs.getString(SERVICE_PHONE,
					app.getString(R.string.account_phone_number));
			serviceTime = prefs.getString(SERVICE_TIME,
					app.getString(R.string.account_server_time));
			// The resource text is parsed as HTML and turned back into a plain string, so any
			// markup in it is removed before it becomes the fallback.
			authoritySm = prefs.getString(AUTHORITY_SM,
					Html.fromHtml(app.getString(R.string.account_attention))
							.toString());
			authorityRole1 = prefs.getString(AUTHORITY_ROLE1, "");
			authorityRole2 = prefs.getString(AUTHORITY_ROLE2, "");
			authorityRole3 = prefs.getString(AUTHORITY_ROLE3,
					app.getString(R.string.trade_license_note));
			authorityRole4 = prefs.getString(AUTHORITY_ROLE4, "");
			serverTime = prefs.getLong(SERVER_TIME, 0);
			appStartTime = prefs.getLong(APP_START_TIME, 0);

			lastSendLogTime = prefs.getLong(LAST_SEND_LOG_TIME, 0);
			// 60 * 60 * 1000 evaluates to 3,600,000 and applies only when no gap has been stored.
			sendLogGap = prefs.getLong(SEND_LOG_GAP, 60 * 60 * 1000);
			sendLogType = prefs.getString(SEND_LOG_TYPE, "all");
			isSendLog = prefs.getBoolean(IS_SEND_LOG, true);
			sendLogVer = prefs.getString(SEND_LOG_VER, "");
			downLoadNotice = prefs.getString(DOWN_LOAD_NOTICE, "");
			playSoundTime = prefs.getInt(PLAY_SOUND_TIME, 1);
			playStrokeTime = prefs.getInt(PLAY_SOUND_TIME, 1);

			statusPhoneRegister = prefs.getInt(STATUS_PHONE_REGISTER, 0);
			// Both user types load as -1 when nothing is stored, while the register status loads
			// as 0.
			recentUserType = prefs.getInt(RECENT_USER_TYPE, -1);
			buyUserType = prefs.getInt(BUY_USER_TYPE, -1);
			buyUserName = prefs.getString(BUY_USER_NAME, null);

			this.openStudyNotify = prefs.getBoolean(OPEN_STUDY_NOTIFY, true);
			this.notifyTime = prefs.getString(NOTIFY_TIME, "09:00-21:00");
			this.progressTableId = prefs.getString(PROGRESS_TABLE_ID, "1001");
			// The primitive long returned by getLong is boxed into the Long field here.
			this.lastSendSdkLogTime = prefs.getLong(LAST_SEND_SDK_LOG_TIME,
					0);
			this.quitAppTimes = prefs.getInt(QUIT_APP_TIMES, 0);
			this.isShowFeature = prefs.getBoolean(IS_SHOW_FEATURE, false);
			this.hasSdkStart = prefs.getBoolean(HAS_SDK_START, false);
			this.hasSdkDetailInit = prefs.getBoolean(HAS_SDK_DETAIL_INIT,
					false);
			this.hasWordDetailGuide = prefs.getBoolean(HAS_WORD_DETAIL_GUIDE,
					false);
			this.marketTimes = prefs.getInt(MARKET_TIMES, 0);
			this.isDownloadCiku = prefs.getBoolean(IS_DOWNLOAD_CIKU, true);
			this.isNoticeMessage = prefs.getBoolean(IS_NOTICE_MESSAGE, false);
			this.tradeMd5 = prefs.getString(TRADE_MD5, "");
			this.syncOrder = prefs.getBoolean(SYNC_ORDER, false);
			this.googlePlayNotifyData = prefs.getString(
					GOOGLE_PLAY_NOTIFY_DATA, "");
			this.startImageUrl = prefs.getString(START_IMAGE_URL, "");
			this.startImageTime = prefs.getString(START_IMAGE_TIME, "");
			this.startImageSver = prefs.getString(START_IMAGE_SVER, "");
			this.startImageRequestTime = prefs.getLong(START_IMAGE_REQUEST_TIME,
					0);
			this.isDevWeb = prefs.getBoolean(IS_DEV_WEB, false);
			this.webFontSize = prefs.getInt(WEB_FONT_SIZE, 14);
			this.openLessonNotify = prefs.getBoolean(OPEN_LESSON_NOTIFY, true);
			this.notifyLessonTime = prefs.getString(NOTIFY_LESSON_TIME,
					"09:00-21:00");
			this.indexCategoryKey = prefs.getString(INDEX_CATEGORY_KEY, "");
			this.dnsEnable = prefs.getBoolean(DNS_ENABLE, true);
			this.stttlTime = prefs.getLong(STTTL_TIME, 86400);
			this.dnsttlTime = prefs.getLong(DNSTTL_TIME, 86400);
			this.lastStttlTime = prefs.getLong(LAST_STTTL_TIME, 0);
			this.showMagnifierTip = prefs.getBoolean(SHOW_MAGNIFIER_TIP, true);
		}
	}

	/**
	 * Writes one int and commits synchronously before returning. When prefs is null the call does
	 * nothing. The three other put helpers follow the same pattern.
	 */
	private void putInt(String key, int value) {
		if (prefs != null) {
			Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	/**
	 * Long counterpart of putInt, with the same null check and synchronous commit.
	 */
	private void putLong(String key, long value) {
		if (prefs != null) {
			Editor editor = prefs.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}

	/**
	 * Public, so callers can store under any key, including keys this class never loads. Such
	 * values are read back only through getString.
	 */
	public void putString(String key, String value) {
		if (prefs != null) {
			Editor editor = prefs.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * Public boolean counterpart. Values stored here under arbitrary keys are read back through
	 * getBoolean, not through any cached field.
	 */
	public void putBoolean(String key, boolean value) {
		if (prefs != null) {
			Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	/**
	 * Reads straight from the file rather than from a cached field, so it sees every committed
	 * write. Before the file is opened it returns defaultValue unchanged.
	 */
	public String getString(String key, String defaultValue) {
		if (prefs != null) {
			return prefs.getString(key, defaultValue);
		}
		return defaultValue;
	}

	/**
	 * Boolean counterpart of getString, with the same fallback to defaultValue while prefs is
	 * null.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		if (prefs != null) {
			return prefs.getBoolean(key, defaultValue);
		}
		return defaultValue;
	}

	public String getClientId() {
		return clientId;
	}

	/**
	 * Updates the cached field first and then persists it. Most setters below share this
	 * field-then-commit pattern, so the getter reflects the new value even when the commit is
	 * skipped because prefs is null.
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
		putString(CLIENT_ID, this.clientId);
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
		putInt(VERSION_CODE, this.versionCode);
	}

	public boolean getDictStopFlag() {
		return dictStopFlag;
	}

	public void setDictStopFlag(boolean dictStopFlag) {
		this.dictStopFlag = dictStopFlag;
		putBoolean(DICT_STOP_FLAG, this.dictStopFlag);
	}

	public String getNoticeMessage() {
		return noticeMessage;
	}

	public void setNoticeMessage(String noticeMessage) {
		this.noticeMessage = noticeMessage;
		putString(NOTICE_MESSAGE, this.noticeMessage);
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
		putString(NOTICE_URL, this.noticeUrl);
	}

	public long getLastCloseNoticeTime() {
		return lastCloseNoticeTime;
	}

	public void setLastCloseNoticeTime(long lastCloseNoticeTime) {
		this.lastCloseNoticeTime = lastCloseNoticeTime;
		putLong(LAST_CLOSE_NOTICE_TIME, this.lastCloseNoticeTime);
	}

	public String getLastNoticeMessage() {
		return lastNoticeMessage;
	}

	public void setLastNoticeMessage(String lastNoticeMessage) {
		this.lastNoticeMessage = lastNoticeMessage;
		putString(LAST_NOTICE_MESSAGE, this.lastNoticeMessage);
	}

	public boolean getIsNewVersion() {
		return isNewVersion;
	}

	public void setIsNewVersion(boolean isNewVersion) {
		this.isNewVersion = isNewVersion;
		putBoolean(IS_NEW_VERSION, this.isNewVersion);
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
		putLong(LAST_UPDATE_TIME, this.lastUpdateTime);
	}

	public long getTimeGap() {
		return timeGap;
	}

	public void setTimeGap(long timeGap) {
		this.timeGap = timeGap;
		putLong(TIME_GAP, this.timeGap);
	}

	public int getDefaultCategoryId() {
		return defaultCategoryId;
	}

	/**
	 * The stored value replaces the -999999 fallback on every later load.
	 */
	public void setDefaultCategoryId(int defaultCategoryId) {
		this.defaultCategoryId = defaultCategoryId;
		putInt(DEFAULT_CATEGORYID, this.defaultCategoryId);
	}

	public int getDefaultIdForCreate() {
		return defaultIdForCreate;
	}

	public void setDefaultIdForCreate(int defaultIdForCreate) {
		this.defaultIdForCreate = defaultIdForCreate;
		putInt(DEFAULTID_FOR_CREATE, this.defaultIdForCreate);
	}

	public long getLastVerifyTime() {
		return lastVerifyTime;
	}

	public void setLastVerifyTime(long lastVerifyTime) {
		this.lastVerifyTime = lastVerifyTime;
		putLong(LAST_VERIFY_TIME, this.lastVerifyTime);
	}

	public long getLastSendStatisticsTime() {
		return lastSendStatisticsTime;
	}

	public void setLastSendStatisticsTime(long lastSendStatisticsTime) {
		this.lastSendStatisticsTime = lastSendStatisticsTime;
		putLong(LAST_SEND_STATISTICS_TIME, this.lastSendStatisticsTime);
	}

	public long getStartLine() {
		return startLine;
	}

	public void setStartLine(long startLine) {
		this.startLine = startLine;
		putLong(START_LINE, this.startLine);
	}

	public long getDeadLine() {
		return deadLine;
	}

	public void setDeadLine(long deadLine) {
		this.deadLine = deadLine;
		putLong(DEAD_LINE, this.deadLine);
	}

	public String getRecommendVer() {
		return recommendVer;
	}

	public void setRecommendVer(String recommendVer) {
		this.recommendVer = recommendVer;
		putString(RECOMMEND_VER, this.recommendVer);
	}

	public String getSinaOpenId() {
		return sinaOpenId;
	}

	public void setSinaOpenId(String sinaOpenId) {
		this.sinaOpenId = sinaOpenId;
		putString(SINA_OPEN_ID, this.sinaOpenId);
	}

	public String getSinaToken() {
		return sinaToken;
	}

	public void setSinaToken(String sinaToken) {
		this.sinaToken = sinaToken;
		putString(SINA_TOKEN, this.sinaToken);
	}

	public String getSinaExpiresIn() {
		return sinaExpiresIn;
	}

	/**
	 * Expiry values are kept as strings, so a caller that needs a number must parse them. The
	 * loaded fallback is "0".
	 */
	public void setSinaExpiresIn(String sinaExpiresIn) {
		this.sinaExpiresIn = sinaExpiresIn;
		putString(SINA_EXPIRES_IN, this.sinaExpiresIn);
	}

	public String getQqToken() {
		return qqToken;
	}

	public void setQqToken(String qqToken) {
		this.qqToken = qqToken;
		putString(QQ_TOKEN, this.qqToken);
	}

	public String getQqExpiresIn() {
		return qqExpiresIn;
	}

	public void setQqExpiresIn(String qqExpiresIn) {
		this.qqExpiresIn = qqExpiresIn;
		putString(QQ_EXPIRES_IN, this.qqExpiresIn);
	}

	public String getQqOpenId() {
		return qqOpenId;
	}

	public void setQqOpenId(String qqOpenId) {
		this.qqOpenId = qqOpenId;
		putString(QQ_OPENID, this.qqOpenId);
	}

	public String getCikuMd5() {
		return cikuMd5;
	}

	public void setCikuMd5(String cikuMd5) {
		this.cikuMd5 = cikuMd5;
		putString(CIKU_MD5, this.cikuMd5);
	}

	public boolean getShowQuickSearch() {
		return showQuickSearch;
	}

	public void setShowQuickSearch(boolean showQuickSearch) {
		this.showQuickSearch = showQuickSearch;
		putBoolean(SHOW_QUICK_SEARCH, this.showQuickSearch);
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
		putString(SERVICE_PHONE, this.servicePhone);
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
		putString(SERVICE_TIME, this.serviceTime);
	}

	public String getAuthoritySm() {
		return authoritySm;
	}

	public void setAuthoritySm(String authoritySm) {
		this.authoritySm = authoritySm;
		putString(AUTHORITY_SM, this.authoritySm);
	}

	public String getAuthorityRole1() {
		return authorityRole1;
	}

	public void setAuthorityRole1(String authorityRole1) {
		this.authorityRole1 = authorityRole1;
		putString(AUTHORITY_ROLE1, this.authorityRole1);
	}

	public String getAuthorityRole2() {
		return authorityRole2;
	}

	public void setAuthorityRole2(String authorityRole2) {
		this.authorityRole2 = authorityRole2;
		putString(AUTHORITY_ROLE2, this.authorityRole2);
	}

	public String getAuthorityRole3() {
		return authorityRole3;
	}

	public void setAuthorityRole3(String authorityRole3) {
		this.authorityRole3 = authorityRole3;
		putString(AUTHORITY_ROLE3, this.authorityRole3);
	}

	public String getAuthorityRole4() {
		return authorityRole4;
	}

	public void setAuthorityRole4(String authorityRole4) {
		this.authorityRole4 = authorityRole4;
		putString(AUTHORITY_ROLE4, this.authorityRole4);
	}

	public long getServerTime() {
		return this.serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
		putLong(SERVER_TIME, serverTime);
	}

	public long getAppStartTime() {
		return this.appStartTime;
	}

	public void setAppStartTime(long appStartTime) {
		this.appStartTime = appStartTime;
		putLong(APP_START_TIME, appStartTime);
	}

	public long getLastSendLogTime() {
		return this.lastSendLogTime;
	}

	public void setLastSendLogTime(long lastSendLogTime) {
		this.lastSendLogTime = lastSendLogTime;
		putLong(LAST_SEND_LOG_TIME, lastSendLogTime);
	}

	public long getSendLogGap() {
		return this.sendLogGap;
	}

	/**
	 * A stored gap replaces the 3,600,000 fallback on the next load.
	 */
	public void setSendLogGap(long sendLogGap) {
		this.sendLogGap = sendLogGap;
		putLong(SEND_LOG_GAP, sendLogGap);
	}

	public String getSendLogType() {
		return this.sendLogType;
	}

	public void setSendLogType(String sendLogType) {
		this.sendLogType = sendLogType;
		putString(SEND_LOG_TYPE, sendLogType);
	}

	public boolean getIsSendLog() {
		return this.isSendLog;
	}

	public void setIsSendLog(boolean isSendLog) {
		this.isSendLog = isSendLog;
		putBoolean(IS_SEND_LOG, isSendLog);
	}

	public String getSendLogVer() {
		return this.sendLogVer;
	}

	public void setSendLogVer(String sendLogVer) {
		this.sendLogVer = sendLogVer;
		putString(SEND_LOG_VER, sendLogVer);
	}

	public int getValidateSearchWordTime() {
		return validateSearchWordTime;
	}

	public void setValidateSearchWordTime(int validateSearchWordTime) {
		this.validateSearchWordTime = validateSearchWordTime;
		putInt(VALIDATE_SEARCH_WORD_TIME, this.validateSearchWordTime);
	}

	public int getInvalidateSearchWordTime() {
		return invalidateSearchWordTime;
	}

	public void setInvalidateSearchWordTime(int invalidateSearchWordTime) {
		this.invalidateSearchWordTime = invalidateSearchWordTime;
		putInt(INVALIDATE_SEARCH_WORD_TIME, this.invalidateSearchWordTime);
	}

	public String getSearchWordTime() {
		return searchWordTime;
	}

	public void setSearchWordTime(String searchWordTime) {
		this.searchWordTime = searchWordTime;
		putString(SEARCH_WORD_TIME, this.searchWordTime);
	}

	public String getDownLoadNotice() {
		return downLoadNotice;
	}

	public void setDownLoadNotice(String downLoadNotice) {
		this.downLoadNotice = downLoadNotice;
		putString(DOWN_LOAD_NOTICE, this.downLoadNotice);
	}

	public int getPlaySoundTime() {
		return playSoundTime;
	}

	public void setPlaySoundTime(int playSoundTime) {
		this.playSoundTime = playSoundTime;
		putInt(PLAY_SOUND_TIME, this.playSoundTime);
	}

	public int getPlayStrokeTime() {
		return playStrokeTime;
	}

	public void setPlayStrokeTime(int playStrokeTime) {
		this.playStrokeTime = playStrokeTime;
	}

	public int getStatusPhoneRegister() {
		return statusPhoneRegister;
	}

	public void setStatusPhoneRegister(int statusPhoneRegister) {
		this.statusPhoneRegister = statusPhoneRegister;
		putInt(STATUS_PHONE_REGISTER, this.statusPhoneRegister);
	}

	public int getRecentUserType() {
		return recentUserType;
	}

	public void setRecentUserType(int recentUserType) {
		this.recentUserType = recentUserType;
		putInt(RECENT_USER_TYPE, this.recentUserType);
	}

	public int getBuyUserType() {
		return buyUserType;
	}

	public void setBuyUserType(int buyUserType) {
		this.buyUserType = buyUserType;
		putInt(BUY_USER_TYPE, this.buyUserType);
	}

	public String getBuyUserName() {
		return buyUserName;
	}

	public void setBuyUserName(String buyUserName) {
		this.buyUserName = buyUserName;
		putString(BUY_USER_NAME, this.buyUserName);
	}

	public void setOpenStudyNotify(boolean isOpen) {
		this.openStudyNotify = isOpen;
		putBoolean(OPEN_STUDY_NOTIFY, isOpen);
	}

	public boolean getOpenStudyNotify() {
		return this.openStudyNotify;
	}

	/**
	 * Returns "09:00-21:00" whenever StringUtils.isEmpty judges the field empty. setNotifyTime
	 * stores its argument unchanged, so this substitution happens only when the value is read.
	 */
	public String getNotifyTime() {
		return StringUtils.isEmpty(this.notifyTime) ? "09:00-21:00"
				: this.notifyTime;
	}

	public void setNotifyTime(String time) {
		this.notifyTime = time;
		putString(NOTIFY_TIME, time);
	}

	public String getProgressTableId() {
		return this.progressTableId;
	}

	public void setProgressTableId(String id) {
		this.progressTableId = id;
		putString(PROGRESS_TABLE_ID, id);
	}

	public Long getLastSendSdkLogTime() {
		return lastSendSdkLogTime;
	}

	/**
	 * The Long argument is unboxed when passed to putLong, so it must not be null.
	 */
	public void setLastSendSdkLogTime(Long time) {
		putLong(LAST_SEND_SDK_LOG_TIME, time);
		this.lastSendSdkLogTime = time;
	}

	public int getQuitAppTimes() {
		return quitAppTimes;
	}

	public void setQuitAppTimes(int times) {
		putInt(QUIT_APP_TIMES, times);
		this.quitAppTimes = times;
	}

	public boolean getIsShowFeature() {
		return isShowFeature;
	}

	public void setIsShowFeature(boolean isShowFeature) {
		putBoolean(IS_SHOW_FEATURE, isShowFeature);
		this.isShowFeature = isShowFeature;
	}

	public boolean getHasSdkStart() {
		return hasSdkStart;
	}

	public void setHasSdkStart(boolean hasSdkStart) {
		putBoolean(HAS_SDK_START, hasSdkStart);
		this.hasSdkStart = hasSdkStart;
	}

	public boolean getHasSdkDetailInit() {
		return hasSdkDetailInit;
	}

	public void setHasSdkDetailInit(boolean hasSdkDetailInit) {
		putBoolean(HAS_SDK_DETAIL_INIT, hasSdkDetailInit);
		this.hasSdkDetailInit = hasSdkDetailInit;
	}

	public boolean getHasWordDetailGuide() {
		return hasWordDetailGuide;
	}

	public void setHasWordDetailGuide(boolean hasWordDetailGuide) {
		putBoolean(HAS_WORD_DETAIL_GUIDE, hasWordDetailGuide);
		this.hasWordDetailGuide = hasWordDetailGuide;
	}

	public int getMarketTimes() {
		return marketTimes;
	}

	public void setMarketTimes(int marketTimes) {
		putInt(MARKET_TIMES, marketTimes);
		this.marketTimes = marketTimes;
	}

	/**
	 * Stores value and version joined by a tab under key + ".telleto". For example, key "abc",
	 * value "v", version "2" stores "v\t2" under "abc.telleto". An empty version stores "v" alone,
	 * and an empty key or value stores nothing.
	 */
	public void putDictEntry(String key, String value, String version) {
		if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value))
			return;

		String entry = value;
		if (!StringUtils.isEmpty(version))
			entry += "\t" + version;
		// The suffix keeps dictionary entries apart from the fixed keys above. removeDictEntry and
		// getDictEntry append the same suffix, so all three must change together.
		key += ".telleto";
		putString(key, entry);
	}

	/**
	 * Deletes the suffixed key written by putDictEntry. An empty key returns without touching the
	 * file. The removal goes through removePref, so the file must already be open.
	 */
	public void removeDictEntry(String key) {
		if (StringUtils.isEmpty(key))
			return;

		key += ".telleto";
		removePref(key);
	}

	/**
	 * Returns the raw stored string, with value and version still joined by a tab as putDictEntry
	 * wrote them. It returns null for an empty key, an unset key, or when the file was never
	 * opened.
	 */
	public String getDictEntry(String key) {
		if (StringUtils.isEmpty(key))
			return null;

		key += ".telleto";
		return getString(key, null);
	}

	public boolean getIsDownloadCiku() {
		return isDownloadCiku;
	}

	public void setIsDownloadCiku(boolean isDownloadCiku) {
		this.isDownloadCiku = isDownloadCiku;
		putBoolean(IS_DOWNLOAD_CIKU, this.isDownloadCiku);
	}

	public boolean getIsNoticeMessage() {
		return this.isNoticeMessage;
	}

	public void setIsNoticeMessage(boolean isNotice) {
		this.isNoticeMessage = isNotice;
		putBoolean(IS_NOTICE_MESSAGE, this.isNoticeMessage);
	}

	public String getTradeMd5() {
		return tradeMd5;
	}

	public void setTradeMd5(String tradeMd5) {
		this.tradeMd5 = tradeMd5;
		putString(TRADE_MD5, this.tradeMd5);
	}

	public boolean getSyncOrder() {
		return syncOrder;
	}

	public void setSyncOrder(boolean syncOrder) {
		this.syncOrder = syncOrder;
		putBoolean(SYNC_ORDER, this.syncOrder);
	}

	public String getGooglePlayNotifyData() {
		return googlePlayNotifyData;
	}

	public void setGooglePlayNotifyData(String data) {
		this.googlePlayNotifyData = data;
		putString(GOOGLE_PLAY_NOTIFY_DATA, this.googlePlayNotifyData);
	}

	public String getStartImageTime() {
		return startImageTime;
	}

	public void setStartImageTime(String startImageTime) {
		this.startImageTime = startImageTime;
		putString(START_IMAGE_TIME, this.startImageTime);
	}

	public String getStartImageUrl() {
		return startImageUrl;
	}

	public void setStartImageUrl(String startImageUrl) {
		this.startImageUrl = startImageUrl;
		putString(START_IMAGE_URL, this.startImageUrl);
	}

	public String getStartImageSver() {
		return startImageSver;
	}

	public void setStartImageSver(String startImageSver) {
		this.startImageSver = startImageSver;
		putString(START_IMAGE_SVER, this.startImageSver);
	}

	public long getStartImageRequestTime() {
		return startImageRequestTime;
	}

	public void setStartImageRequestTime(long startImageRequestTime) {
		this.startImageRequestTime = startImageRequestTime;
		putLong(START_IMAGE_REQUEST_TIME, this.startImageRequestTime);
	}

	public boolean getIsDevWeb() {
		return isDevWeb;
	}

	public void setIsDevWeb(boolean isDevWeb) {
		this.isDevWeb = isDevWeb;
		putBoolean(IS_DEV_WEB, this.isDevWeb);
	}

	public int getWebFontSize() {
		return webFontSize;
	}

	public void setWebFontSize(int webFontSize) {
		this.webFontSize = webFontSize;
		putInt(WEB_FONT_SIZE, this.webFontSize);
	}

	/**
	 * Unlike getNotifyTime, no substitution is applied here, so an empty string stored by
	 * setNotifyLessonTime is returned as is.
	 */
	public String getNotifyLessonTime() {
		return notifyLessonTime;
	}

	public void setNotifyLessonTime(String time) {
		putString(NOTIFY_LESSON_TIME, time);
		this.notifyLessonTime = time;
	}

	public boolean getOpenLessonNotify() {
		return this.openLessonNotify;
	}

	public void setOpenLessonNotify(boolean flag) {
		putBoolean(OPEN_LESSON_NOTIFY, flag);
		this.openLessonNotify = flag;
	}

	public String getIndexCategoryKey() {
		return this.indexCategoryKey;
	}

	public void setIndexCategoryKey(String key) {
		putString(INDEX_CATEGORY_KEY, key);
		this.indexCategoryKey = key;
	}

	/**
	 * Unlike the put helpers, this has no prefs check, so it must be called only after
	 * loadSettings has opened the file. The cached field of a removed fixed key keeps its old
	 * value until the next process start.
	 */
	public void removePref(String key) {
		Editor editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}

	public long getStttlTime() {
		return stttlTime;
	}

	/**
	 * A stored value replaces the 86400 fallback on the next load, and setDnsttlTime does the same
	 * for its own key.
	 */
	public void setStttlTime(long stttlTime) {
		this.stttlTime = stttlTime;
		putLong(STTTL_TIME, this.stttlTime);
	}

	public long getDnsttlTime() {
		return dnsttlTime;
	}

	public void setDnsttlTime(long dnsttlTime) {
		this.dnsttlTime = dnsttlTime;
		putLong(DNSTTL_TIME, this.dnsttlTime);
	}

	public boolean getDnsEnable() {
		return dnsEnable;
	}

	public void setDnsEnable(boolean dnsEnable) {
		this.dnsEnable = dnsEnable;
		putBoolean(DNS_ENABLE, this.dnsEnable);
	}

	public long getLastStttlTime() {
		return lastStttlTime;
	}

	public void setLastStttlTime(long lastStttlTime) {
		this.lastStttlTime = lastStttlTime;
		putLong(LAST_STTTL_TIME, this.lastStttlTime);
	}

	public boolean getShowMagnifierTip() {
		return this.showMagnifierTip;
	}

	/**
	 * Storing false here keeps loadSettings from applying its true fallback on later starts.
	 */
	public void setShowMagnifierTip(boolean b) {
		this.showMagnifierTip = b;
		putBoolean(SHOW_MAGNIFIER_TIP, this.showMagnifierTip);
	}
}
