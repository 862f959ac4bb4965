/*
 * Goes from SettingActivity to the reminder screen through the intent the settings row starts,
 * then reads what that screen did from the shadow AlarmManager and NotificationManager.
 * PlanFixture.plan first lays down the tables and a guest plan holding one word. The first test
 * switches the reminder on with a drag and confirms the time picker. It then closes the screen and
 * fires one of the two daily alarms. The second test calls RemindReceiver directly while the
 * reminder screen is still open and expects no notification.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.receiver.RemindReceiver;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.NotificationUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * The review reminder, opened from the settings, switched on and its times confirmed, sets
 * two daily alarms; when one goes off with words due and the app closed, a notification leads back
 * into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingReviewNotifyActivityTest {

    @Test
    public void reminderSetInSettingsNotifiesOfDueWords() throws Exception {
        PlanFixture.plan("101");
        AppSettings.getInstance().setOpenStudyNotify(false);
        // The two ends of this window, 08:00 and 20:00, are the trigger times the alarms must
        // carry.
        AppSettings.getInstance().setNotifyTime("08:00-20:00");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_notify_study).performClick();
        ActivityController<SettingReviewNotifyActivity> controller = Robolectric.buildActivity(
                SettingReviewNotifyActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        SettingReviewNotifyActivity activity = controller.get();
        View slip = activity.findViewById(R.id.open_notify);
        long t = SystemClock.uptimeMillis();
        // A drag from the left edge to the right edge over 100 ms switches the slip button on.
        slip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        slip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slip.getWidth() - 1, 1, 0));
        activity.findViewById(R.id.notify_time_view).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Idling lets the picker dialog finish setting up before its ok button is pressed.
        LookupFixture.idle();
        picker.findViewById(R.id.btn_num_ok).performClick();

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> scheduled = new ArrayList<ScheduledAlarm>();
        Set<String> times = new TreeSet<String>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Only alarms whose action ends in "reivew" count as the review reminder; any other
            // alarm is skipped.
            if (shadowOf(alarm.operation).getSavedIntent().getAction().endsWith("reivew")) {
                // Each review alarm repeats once a day.
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
                scheduled.add(alarm);
                // Each trigger time is formatted as HH:mm in the default zone, and the sorted set
                // ignores order, so 08:00 and 20:00 match however the alarms are listed.
                times.add(new SimpleDateFormat("HH:mm").format(new Date(alarm.getTriggerAtMs())));
            }
        }
        assertEquals(2, scheduled.size());
        assertEquals(new TreeSet<String>(Arrays.asList("08:00", "20:00")), times);
        // The screen is closed first because the notification is expected only while the app is
        // closed; the second test shows the opposite case.
        controller.pause().stop().destroy();

        // Sending the saved PendingIntent fires the alarm as the system would; the idle then runs
        // whatever that delivery posted to the main looper.
        scheduled.get(0).operation.send();
        LookupFixture.idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getNotification(NotificationUtils.NOTIFICATION_ID_MAIN);
        assertNotNull(notice);
        // Tapping the notification must lead to StartActivity.
        assertEquals(StartActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReminderWhileTheScreenThatAFinishedOneStartedIsOpen() throws Exception {
        PlanFixture.plan("101");
        // The reminder is already on, so only the open screen can hold the notification back.
        AppSettings.getInstance().setOpenStudyNotify(true);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.setting_notify_study).performClick();
        Robolectric.buildActivity(SettingReviewNotifyActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup();
        // Only the settings screen is torn down; the reminder screen it started stays alive.
        settings.pause().stop().destroy();

        // The receiver is called directly with an empty intent, not through an alarm.
        new RemindReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // No main notification may be posted while that screen is open.
        assertNull(shadowOf(manager).getNotification(NotificationUtils.NOTIFICATION_ID_MAIN));
    }
}
