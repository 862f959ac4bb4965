/*
 * Schedules two daily repeating wake-up alarms for review reminders and two for lesson reminders,
 * each broadcasting to RemindReceiver with one action per kind. scheduleReminders runs each kind
 * only when MetaDataReader reports it supported. Each kind first cancels its two alarms and stops
 * there if the user's setting is off. Otherwise it reads a "first-second" time pair from
 * AppSettings, moves any time already reached to the next day and sets both alarms.
 */
package cn.telleto.android.digitize.wheel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.receiver.RemindReceiver;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.MetaDataReader;
import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 设置每日复习提醒和课程提醒的闹钟
 */
public class ReminderScheduler {
    public static final int REVIEW_REQUEST_CODE_FIRST = 1;
    public static final int REVIEW_REQUEST_CODE_SECOND = 2;
    public static final int LESSON_REQUEST_CODE_FIRST = 3;
    public static final int LESSON_REQUEST_CODE_SECOND = 4;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, also used as the repeat interval.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static final long DAY_INTERVAL_MILLIS = DAY_MILLIS;

    public static void scheduleReminders(Context context) {
        if (MetaDataReader.isReviewNotifySupported())
            scheduleReviewReminders(context);
        if (MetaDataReader.isLessonNotifySupported())
            scheduleLessonReminders(context);
    }

    private static void scheduleReviewReminders(Context context) {
        boolean needCreate = AppSettings.getInstance().getOpenStudyNotify();
        {
            Intent intent;
            PendingIntent pendingIntent;
            try {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);

                /*两个时间点，设置第一个闹钟---------------------------------s*/
                intent = new Intent(context, RemindReceiver.class);
                intent.setAction("cn.telleto.android.digitize.wys_yysjchzjh.receiver.RemindReceiver.reivew");
                // Both alarms of a kind share this Intent; only the request code keeps the two
                // PendingIntents, and so the two alarms, apart.
                pendingIntent = PendingIntent.getBroadcast(context,
                        REVIEW_REQUEST_CODE_FIRST, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Cancelling first clears any alarm left by an earlier call with the same request
                // code and action. If the user has switched reminders off, this method returns
                // after both cancels, so earlier alarms are cleared and none are set.
                alarmManager.cancel(pendingIntent);
                long firstTime = 0L;

                /*两个时间点，设置第二个闹钟---------------------------------s*/
                PendingIntent pendingIntentSecond = PendingIntent.getBroadcast(context,
                        REVIEW_REQUEST_CODE_SECOND, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntentSecond);
                if (!needCreate) return;
                long secondTime = 0L;
                String time = AppSettings.getInstance().getNotifyTime();
                // The setting holds two times joined by "-", each converted by
                // StringUtils.toTodayMillis. A value without "-" throws and is logged below,
                // leaving both alarms cancelled.
                firstTime = StringUtils.toTodayMillis(time.split("-")[0]);
                secondTime = StringUtils.toTodayMillis(time.split("-")[1]);

                long realSystemTime = System.currentTimeMillis();
                // Example, with the two values at 08:00 and 20:00 of the current day: at 07:00
                // both start today. At 12:00 the first moves to 08:00 next day and the second
                // stays at 20:00. At 21:00 both move one day ahead.
                if (realSystemTime >= firstTime) {
                    if (realSystemTime >= secondTime) {// 当前系统时间已经过了所有时间点，两个闹钟都从明天开始
                        firstTime += DAY_INTERVAL_MILLIS;
                        secondTime += DAY_INTERVAL_MILLIS;
                    } else {// 已经第一班，这次就是第二班了
                        firstTime += DAY_INTERVAL_MILLIS;
                    }
                }

                // Each alarm repeats every DAY_INTERVAL_MILLIS from its start time; RTC_WAKEUP
                // wakes the device at that wall-clock time.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (firstTime), DAY_INTERVAL_MILLIS,
                        pendingIntent);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, secondTime, DAY_INTERVAL_MILLIS,
                        pendingIntentSecond);
            } catch (Exception e) {
                // Any failure is only logged, under a fixed tag, with its message.
                Logger.log("NotificationTaskBusiness", e.getMessage());
            }

        }
    }


    /**
     * Same steps as scheduleReviewReminders, with the lesson action, request codes 3 and 4, and
     * the lesson setting and time pair.
     */
    private static void scheduleLessonReminders(Context context) {
        boolean needCreate = AppSettings.getInstance().getOpenLessonNotify();
        {
            Intent intent;
            PendingIntent pendingIntent;
            try {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);

                /*两个时间点，设置第一个闹钟---------------------------------s*/
                intent = new Intent(context, RemindReceiver.class);
                intent.setAction("cn.telleto.android.digitize.wys_yysjchzjh.receiver.RemindReceiver.lesson");
                pendingIntent = PendingIntent.getBroadcast(context,
                        LESSON_REQUEST_CODE_FIRST, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntent);
                long firstTime = 0L;

                /*两个时间点，设置第二个闹钟---------------------------------s*/
                PendingIntent pendingIntentSecond = PendingIntent.getBroadcast(context,
                        LESSON_REQUEST_CODE_SECOND, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntentSecond);
                if (!needCreate) return;
                long secondTime = 0L;
                String time = AppSettings.getInstance().getNotifyLessonTime();
                firstTime = StringUtils.toTodayMillis(time.split("-")[0]);
                secondTime = StringUtils.toTodayMillis(time.split("-")[1]);

                long realSystemTime = System.currentTimeMillis();
                // Same rollover as for review: a time already reached today is pushed one day
                // ahead.
                if (realSystemTime >= firstTime) {
                    if (realSystemTime >= secondTime) {
                        firstTime += DAY_INTERVAL_MILLIS;
                        secondTime += DAY_INTERVAL_MILLIS;
                    } else {// 已经第一班，这次就是第二班了
                        firstTime += DAY_INTERVAL_MILLIS;
                    }
                }

                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (firstTime), DAY_INTERVAL_MILLIS,
                        pendingIntent);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, secondTime, DAY_INTERVAL_MILLIS,
                        pendingIntentSecond);
            } catch (Exception e) {
                Logger.log("NotificationTaskBusiness", e.getMessage());
            }

        }
    }
}
