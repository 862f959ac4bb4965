package cn.telleto.android.digitize.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import cn.telleto.android.digitize.activity.BaseActivity;
import cn.telleto.android.digitize.tools.Logger;

import java.util.List;

/**
 * 微信分享：hands the page link to the WeChat app through its share screens.
 */
public class WeChatShare {
	private static final String TAG = "WeChatShare";
	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	private static final String SHARE_TO_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
	private static final String SHARE_TO_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

	/**
	 * Shares url with title and description to a WeChat chat, or to the moments timeline when
	 * timeline is true. Without WeChat or a url nothing happens. picturePath is not sent: the
	 * share screens get text only.
	 */
	public static void shareWebpage(BaseActivity activity, boolean timeline, String url, String title,
			String description, String picturePath) {
		if (activity == null || TextUtils.isEmpty(url) || !isInstalled(activity)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setComponent(new ComponentName(WECHAT_PACKAGE, timeline ? SHARE_TO_TIMELINE_UI : SHARE_TO_FRIEND_UI));
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(description) ? "" : description + "\n") + url);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * if WeChat is installed, checked by package name
	 */
	public static boolean isInstalled(Activity context) {
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		if (packages != null) {
			for (PackageInfo info : packages) {
				if (WECHAT_PACKAGE.equals(info.packageName)) {
					return true;
				}
			}
		}
		return false;
	}
}
