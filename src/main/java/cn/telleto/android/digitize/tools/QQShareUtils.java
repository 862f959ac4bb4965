package cn.telleto.android.digitize.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * QQ Share helper tools
 * 
 */
public class QQShareUtils {
	private final static String TAG = "QQSdkTool";

	/**
	 * 分享信心到qq
	 *
	 * @param activity
	 * @param title 显示名称
	 * @param summary 描述
	 * @param targetUrl 网站地址
	 * @param imageUrl 图片地址
	 * @param callingPackageName app name
	 */
	public static void shareToQQ(Activity activity, String title, String summary, String targetUrl, String imageUrl, String callingPackageName) {
		// A title and targetUrl are required; otherwise the call returns silently.
		if (activity == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(targetUrl)) {
			return;
		}

		// init AppID
		Tencent qqUtil = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
		if (qqUtil != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			// page opened when the share is clicked
			bundle.putString("targetUrl", targetUrl);
			bundle.putString("imageUrl", imageUrl);
			bundle.putString("appName", callingPackageName);
			bundle.putInt("cflag", 2);
			// The listener only logs the outcome.
			qqUtil.shareToQQ(activity, bundle, new QQShareListener(QQShareListener.TYPE_QQ));
		}
	}

	/**
	 * @param activity
	 * @param title title
	 * @param summary summary
	 * @param targetUrl page opened when the share is clicked
	 * @param imageUrl thumbnail url
	 */
	public static void shareToQzone(Activity activity, String title, String summary, String targetUrl, String imageUrl) {
		if (activity == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(targetUrl)) {
			return;
		}

		// init AppID
		Tencent qqUtil = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());

		if (qqUtil != null) {
			// Qzone takes a list of image URLs, here holding exactly one, which may be null.
			final ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(imageUrl);
			Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			bundle.putString("targetUrl", targetUrl);
			bundle.putStringArrayList("imageUrl", imageUrls);
			qqUtil.shareToQzone(activity, bundle, new QQShareListener(QQShareListener.TYPE_QZONE));
		}
	}

	/**
	 * if QQ is already installed?
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isQQInstalled(Context context) {
		boolean result = false;

		// check by package name.
		PackageManager pm = context.getPackageManager();
		int flags = 0;
		// Scans every installed package for the QQ package name; flags 0 asks for no extra package
		// details.
		List<PackageInfo> pinfo = pm.getInstalledPackages(flags);
		if (!StringUtils.isEmpty(pinfo)) {
			for (int i = 0; i < pinfo.size(); i++) {
				if ("com.tencent.mobileqq".equals(pinfo.get(i).packageName)) {
					return true;
				}
			}
		}

		return result;
	}
}
