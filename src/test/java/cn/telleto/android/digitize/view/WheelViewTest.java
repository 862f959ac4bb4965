package cn.telleto.android.digitize.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import cn.telleto.android.digitize.wheel.BaseWheelAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private static final int ROW = 50;

    private final List<String> events = new ArrayList<String>();
    private WheelView wheel;

    /** Ten rows of 50 px. */
    static class RowAdapter extends BaseWheelAdapter {
        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : new View(parent.getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
            return view;
        }

        @Override
        public int getItemCount() {
            return 10;
        }
    }

    @Before
    public void setUp() {
        wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        wheel.setVisibleItems(3);
        wheel.setViewAdapter(new RowAdapter());
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                events.add(oldValue + ">" + newValue);
            }
        });
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finished");
            }
        });
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3 * ROW, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 200, 3 * ROW);
    }

    /** A slow drag by dy pixels, released without a fling, then the settle scroll run out. */
    private void drag(int dy) {
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, 75);
        touch(t, t + 1000, MotionEvent.ACTION_MOVE, 75 + dy);
        touch(t, t + 3000, MotionEvent.ACTION_UP, 75 + dy);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(long down, long time, int action, int y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, 100, y, 0);
        wheel.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragUpMoreThanHalfARowPastTheNextPicksTheOneAfterAndSettlesOnIt() {
        wheel.setCurrentItem(5);
        events.clear();

        drag(-(ROW + ROW * 6 / 10));

        assertEquals(7, wheel.getCurrentItem());
        assertEquals(0, wheel.scrollOffset);
        assertEquals(Arrays.asList("started", "5>7", "finished"), events);
    }

    @Test
    public void dragPastTheLastItemStopsOnIt() {
        wheel.setCurrentItem(8);

        drag(-3 * ROW);

        assertEquals(9, wheel.getCurrentItem());
        assertEquals(0, wheel.scrollOffset);
    }
}
