/*
 * Receives the HTTP reply to a lesson request made by LessonActivity, and acts only when the code
 * is 34. An OK status with data "1" shows a success toast, while data "3" calls shareByMode(10). A
 * non-OK status or an error shows a network error toast, and the loading indicator is dismissed.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class LessonInstallCallback implements HttpCallback {

	final LessonActivity activity;

	LessonInstallCallback(LessonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnHttpResponse(int responseCode, HttpResult result) {
		if (responseCode == 34) {
			if (result.status.equals(AccountBusiness.okStatus)) {
				// An OK status with any other data shows nothing but still dismisses loading.
				if ("1".equals(result.data)) {
					DialogUtil.getInstance()
							.showToastResource(activity,
									R.string.lesson_install_success,
									1000);
				} else if ("3".equals(result.data)) {
					activity.shareByMode(10);
				}
			} else {
				DialogUtil.getInstance()
						.showToastResource(activity,
								R.string.net_requesting_error,
								1000);
			}
			activity.dismissLoading();
		}
		// Cleared for every response code, not only 34.
		activity.downloadTask = null;
	}

	@Override
	public void OnHttpError(int responseCode) {
		if (responseCode == 34) {
			activity.dismissLoading();
			DialogUtil.getInstance().showToastResource(activity,
					R.string.net_requesting_error, 1000);
		}
		activity.downloadTask = null;
	}
}
