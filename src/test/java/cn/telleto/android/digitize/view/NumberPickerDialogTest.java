/*
 * Opens NumberPickerDialog in a started activity with range 08:00-18:00 and drags its first wheel
 * up with raw touch events. OK must stop being clickable while the wheel moves and become
 * clickable again once the clock and main looper have run past the settling. OK then reports the
 * new range to the callback.
 */
package cn.telleto.android.digitize.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerDialogTest {
    private final List<String> confirmed = new ArrayList<String>();

    /**
     * Builds one event at x=10 and recycles it after delivery, since obtain takes events from a
     * shared pool.
     */
    private static void touch(WheelView wheel, long down, long time, int action, int y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, 10, y, 0);
        wheel.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void scrollingTheStartWheelDimsOkUntilItSettlesThenOkReportsTheNewRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumberPickerDialog dialog = new NumberPickerDialog(activity, R.style.MyDialog);
        dialog.show();
        dialog.setRange("08:00-18:00");
        dialog.setCallback(new NumberPickerCallback() {
            @Override
            public void onConfirm(String range) {
                confirmed.add(range);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onInvalidRange() {
            }
        });
        // Runs posted work so the dialog is laid out and the wheel has a height before the
        // touches.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView first = (WheelView) dialog.findViewById(R.id.country1);
        Button ok = (Button) dialog.findViewById(R.id.btn_num_ok);

        // 40 px up: more than half of one row of country_layout and less than one and a half.
        long t = SystemClock.uptimeMillis();
        // The drag starts in the vertical middle of the wheel.
        int y = first.getHeight() / 2;
        touch(first, t, t, MotionEvent.ACTION_DOWN, y);
        touch(first, t, t + 1000, MotionEvent.ACTION_MOVE, y - 40);
        // OK stops being clickable as soon as the wheel starts to move.
        assertFalse(ok.isClickable());

        touch(first, t, t + 3000, MotionEvent.ACTION_UP, y - 40);
        // Advancing the clock a second and idling lets the timed settling of the wheel finish.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ok.isClickable());

        ok.performClick();
        // The 40 px drag snaps the start wheel one row, 08:00 to 09:00, and the end stays at
        // 18:00.
        assertEquals(Arrays.asList("09:00-18:00"), confirmed);
    }
}
