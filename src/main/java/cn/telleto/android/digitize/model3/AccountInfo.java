package cn.telleto.android.digitize.model3;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * 账户信息。LocalDao keeps one row of user_info in these fields.
 */
public class AccountInfo {

    public String uid;
    public String auth;
    public String authority;
    public String userName;
    public String nick;
    public String avatarUrl;
    public String tokenSecret;
    /** account type ("4" phone, else the sign-in platform), stored in user_info.login_type */
    public String loginType;
    /** login time in ms as text, stored in user_info.login_time */
    public String loginTime;
    public String extraInfo;
    public String bindPhone;
    /** 1 = bought, 0 = not bought, as the buy-role answer says; stored in user_info.isbuy */
    public int isBuy;
    /** true when login_time is older than LocalDao allows */
    public boolean expired;

    /**
     * Drops the web sign-in session (cookies) left by a third-party login page, so the next
     * login asks again. All cookies are cleared whatever the second argument says.
     */
    public static void logout(Context context, String uid) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
