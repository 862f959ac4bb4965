/*
 * Handles a reminder broadcast by showing a review notification, a lesson notification, or both.
 * Each is gated by a MetaDataReader check and a user setting, and each is shown only when the
 * application has no current activity.
 */
package cn.telleto.android.digitize.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.telleto.android.digitize.model3.AccountInfo;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.MetaDataReader;
import cn.telleto.android.digitize.tools.NotificationUtils;
import cn.telleto.android.digitize.tools.StringUtils;

public class RemindReceiver extends BroadcastReceiver {
	private final static String TAG = RemindReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug(TAG, "onReceive");
		if (MetaDataReader.isReviewNotifySupported()) {
			Logger.debug(TAG, "开始提醒复习计划");
			remindReview();
		}
		if (MetaDataReader.isLessonNotifySupported()) {
			Logger.debug(TAG, "开始提醒课程学习");
			remindCourse();
		}
	}

	private void remindReview() {
		if (AppSettings.getInstance().getOpenStudyNotify()) {
			String uid = null;
			AccountInfo userInfo = LocalDao.getUserInfo();
			if (userInfo != null) {
				uid = userInfo.uid;
			}
			AppSettings settings = AppSettings.getInstance();
			// Resets the app start time to the device's elapsed realtime and lifts the stored
			// server time to at least the device clock, before counting due items.
			settings.setAppStartTime(SystemClock.elapsedRealtime());
			long time = System.currentTimeMillis();
			if (settings.getServerTime() < time) {
				settings.setServerTime(time);
			}
			// Counts the current user's items due for review as of now; uid stays null when no
			// user info is stored.
			int count = MemoDao.countNeededToReview(uid,
					StringUtils.getCurrentTime());
			// The notification is shown only with at least one due item and no current activity.
			if (count > 0 && DigitizeApplication.getInstance().getCurrentActivity() == null) {
				NotificationUtils.showNotification(count,DigitizeApplication.getInstance().getApplicationContext());
			}
		}
	}

	private void remindCourse() {
		if (AppSettings.getInstance().getOpenLessonNotify() && DigitizeApplication.getInstance().getCurrentActivity() == null) {
			NotificationUtils.showLessonNotification(DigitizeApplication.getInstance().getApplicationContext());
		}
	}

}
