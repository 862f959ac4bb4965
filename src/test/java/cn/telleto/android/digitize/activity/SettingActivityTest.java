/*
 * Builds SettingActivity and works two of its rows by hand: a touch on the slip button of the
 * notification row, and a path through the clear-cache list and its confirmation. Each test first
 * sets the state it later reads: the quick-search flag starts false, and a picture file and a
 * sound file exist before the screen is built. Results are read from AppSettings, the shadow
 * NotificationManager, the file system and the latest toast.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * The quick-search switch puts up the notification, and clear cache deletes the kind of
 * cache picked in its list. (The rows to jobs 23, 26, 27 and 39 are taken by those jobs' tests.)
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void quickSearchSwitchPutsUpTheNotification() {
        // Starting from off makes the touch a switch to on, which the assert then proves.
        AppSettings.getInstance().setShowQuickSearch(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View slip = settings.findViewById(R.id.setting_notification)
                .findViewById(R.id.setting_item_complex_slip_button);

        long now = SystemClock.uptimeMillis();
        // The touch lands one pixel inside the button's right edge; a down and an up at the same
        // point and time make a tap there.
        float x = slip.getWidth() - 1;
        slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));

        assertTrue(AppSettings.getInstance().getShowQuickSearch());
        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // Turning the switch on must post exactly one notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void clearCacheDeletesThePickedKind() throws Exception {
        // Creates the picture and sound folders so that the two files can be made inside them.
        FileManagerTool.initAppDirectories();
        File picture = new File(FileManagerTool.getPictureDir(), "p.png");
        File sound = new File(FileManagerTool.getSoundDir(), "s.mp3");
        assertTrue(picture.createNewFile() && sound.createNewFile());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.setting_clear_cache).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // Row 1 of the kind list is the picture cache, as the asserts below show: only the picture
        // is removed.
        shadowOf((ListView) list.findViewById(R.id.dialog_list)).performItemClick(1);
        // The first sure button confirms the pick; a second dialog follows, and its sure button
        // leads to the delete.
        list.findViewById(R.id.sureBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();

        assertFalse(picture.exists());
        // The sound file survives, so only the picked kind is cleared.
        assertTrue(sound.exists());
        assertEquals(settings.getString(R.string.clear_cache_pic_success), ShadowToast.getTextOfLatestToast());
    }
}
