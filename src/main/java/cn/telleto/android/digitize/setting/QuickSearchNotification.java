/*
 * Posts or removes the notification with id 1, which opens QuickSearchActivity when tapped. show
 * with true builds and posts it; show with false cancels the same id.
 */
package cn.telleto.android.digitize.setting;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.activity.QuickSearchActivity;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class QuickSearchNotification {
	
	public static void show(Context paramContext, boolean isShow) {
        NotificationManager nm = (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if(isShow) {
            Intent intent = new Intent(paramContext, QuickSearchActivity.class);
            // The context may not be an activity, so the launch needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 for this
            // intent, so the notification carries a fresh one.
            PendingIntent contentIntent = PendingIntent.getActivity(paramContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // This first Notification only supplies the icon, ticker text and timestamp that the
            // Builder below copies.
            Notification notification = new Notification(R.drawable.app_icon,
                    paramContext.getString(R.string.app_name), System.currentTimeMillis());

            notification = new Notification.Builder(paramContext).setSmallIcon(notification.icon)
                    .setTicker(notification.tickerText).setWhen(notification.when)
                    .setContentTitle(paramContext.getString(R.string.app_name))
                    .setContentText(paramContext.getString(R.string.notification_quick_search))
                    .setContentIntent(contentIntent).build();

            nm.notify(1, notification);

        }else{
            nm.cancel(1);
        }
    }

}
