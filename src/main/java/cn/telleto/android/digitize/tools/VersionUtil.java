/*
 * Reads the app's name, version name, package name and version code from the running application
 * and its PackageManager, and compares dotted version strings. Each package lookup falls back to a
 * fixed default when the package is not found.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * 程序版本信息
 */
public class VersionUtil {

	public static String getAppName() {
		String appName = DigitizeApplication.getInstance().getString(R.string.app_name);
		return appName;
	}

	/**
	 * 获取当前版本信息
	 * 
	 * @return 版本名称，获取失败时返回 "1.0"
	 */
	public static String getVersionName() {
		Context context = DigitizeApplication.getInstance();
		PackageManager pm = context.getPackageManager();
		// 获得apk的包名
		String packegName = context.getPackageName();
		String versionName = "1.0";
		try {
			PackageInfo pInfo = pm.getPackageInfo(packegName, 0);
			// String.valueOf turns a null versionName into the text "null" rather than the "1.0"
			// default.
			versionName = String.valueOf(pInfo.versionName);
		} catch (NameNotFoundException e) {
			Logger.logWarn("VersionControl", e);
		}
		return versionName;
	}

	public static String getAppPackageName() {
		Context context = DigitizeApplication.getInstance();
		PackageManager pm = context.getPackageManager();
		// 获得apk的包名
		String packegName = context.getPackageName();
		// The fallback here is the same "1.0" used for the version name.
		String appname = "1.0";
		try {
			PackageInfo pInfo = pm.getPackageInfo(packegName, 0);
			appname = String.valueOf(pInfo.packageName);
		} catch (NameNotFoundException e) {
			Logger.logWarn("VersionControl", e);
		}
		return appname;
	}

	public static int getVersionCode() {
		Context context = DigitizeApplication.getInstance();
		PackageManager pm = context.getPackageManager();
		// 获得apk的包名
		String packegName = context.getPackageName();
		int code = 0;
		try {
			PackageInfo pInfo = pm.getPackageInfo(packegName, 0);
			code = pInfo.versionCode;
		} catch (NameNotFoundException e) {
			Logger.logWarn("VersionControl", e);
		}
		return code;
	}

	/** Compares dot-separated versions part by part, numerically where both parts are numbers. */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		// Missing parts of the shorter version count as "0", so "1.0" and "1" compare equal; a
		// null argument throws at split.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			// When both parts are numbers they compare numerically, so "1.10" sorts after "1.9".
			// If either part is not a number, such as "a" or an empty part, string order decides,
			// so "1.a" sorts before "1.b".
			try {
				c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

}
