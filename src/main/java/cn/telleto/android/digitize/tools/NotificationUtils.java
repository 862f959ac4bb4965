/*
 * Posts and removes the app's status-bar notifications under two fixed ids, one for the main count
 * message and one for the lesson reminder. Each show method cancels its id first and fills a
 * legacy Notification with icon, ticker, time, vibration and sound. It then copies those fields
 * into a Notification.Builder, and the built result is what gets posted. Tapping either
 * notification opens StartActivity in a new task. Every failure is logged at debug level and
 * swallowed, so callers never see an exception.
 */
package cn.telleto.android.digitize.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.activity.StartActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Notification tool kit
 * 
 */
public class NotificationUtils {
	public static final String TAG = NotificationUtils.class.getSimpleName();

	// notification ids
	public static final int NOTIFICATION_ID_MAIN = 100;
	/**
	 * Distinct ids let both notifications show at once and be removed separately through
	 * cancelNotification.
	 */
	public static final int NOTIFICATION_ID_LESSON = 101;

	public static NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static void cancelNotification(int notifyId) {
		try {
			NotificationManager notiManager = getNotificationManager(DigitizeApplication.getInstance());
			notiManager.cancel(notifyId);
		} catch (Exception ee) {
			Logger.debug(TAG, ee.getMessage());
		}
	}

	/**
	 * Show notification
	 * 
	 * @param number
	 *            number to show
	 * @param context
	 */
	public static void showNotification(int number, Context context) {
		try {
			NotificationManager notiManager = getNotificationManager(context);
			// remove the old one
			notiManager.cancel(NOTIFICATION_ID_MAIN);

			// For example, number 5 gives notify_prefix + "5" + notify_refix. The same text
			// becomes ticker and title, while notify_tip becomes the body.
			String contentText = context.getString(R.string.notify_prefix) + number + context.getString(R.string.notify_refix);
			Notification notification = new Notification(R.drawable.app_icon, contentText, System.currentTimeMillis());
			// Set vibration
			long[] vibrate = { 0, 1000 };
			// The pattern {0, 1000} means no initial delay, then vibration for 1000 ms.
			notification.vibrate = vibrate;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			// click action
			Intent intent = new Intent(context, StartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Both show methods use request code 0 and the same intent, so they share one
			// PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
			PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// The builder reads only icon, ticker, time, vibrate and defaults from the legacy
			// object. Auto-cancel is set again here because the flags field above is not copied.
			notification = new Notification.Builder(context).setSmallIcon(notification.icon)
					.setTicker(notification.tickerText).setWhen(notification.when).setVibrate(notification.vibrate)
					.setDefaults(notification.defaults).setAutoCancel(true).setContentTitle(contentText)
					.setContentText(context.getString(R.string.notify_tip)).setContentIntent(pi).build();

			// showing
			notiManager.notify(NOTIFICATION_ID_MAIN, notification);
		} catch (Exception ex) {
			Logger.debug(TAG, ex.getMessage());
		}
	}

	/**
	 * Lesson notification
	 * 
	 * @param context
	 */
	public static void showLessonNotification(Context context) {
		try {
			NotificationManager notiManager = getNotificationManager(context);
			notiManager.cancel(NOTIFICATION_ID_LESSON);

			String contentText = context.getString(R.string.lesson_notify_title);
			Notification notification = new Notification(R.drawable.app_icon, contentText, System.currentTimeMillis());
			// Set vibration
			long[] vibrate = { 0, 1000 };
			notification.vibrate = vibrate;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			// click action
			Intent intent = new Intent(context, StartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification = new Notification.Builder(context).setSmallIcon(notification.icon)
					.setTicker(notification.tickerText).setWhen(notification.when).setVibrate(notification.vibrate)
					.setDefaults(notification.defaults).setAutoCancel(true).setContentTitle(contentText)
					.setContentText(context.getString(R.string.app_name)).setContentIntent(pi).build();

			notiManager.notify(NOTIFICATION_ID_LESSON, notification);
		} catch (Exception ex) {
			Logger.debug(TAG, ex.getMessage());
		}
	}
}
