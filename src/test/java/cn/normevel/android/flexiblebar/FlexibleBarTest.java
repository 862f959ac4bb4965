package cn.normevel.android.flexiblebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class FlexibleBarTest {
    private final List<BarState> states = new ArrayList<BarState>();
    private float lastFraction = -1f;
    private Rect lastBounds;
    private FlexibleBar bar;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new FlexibleBar(activity, null);
        bar.addView(new View(activity));
        bar.addView(new View(activity));
        bar.onFinishInflate();
        bar.a(new FlexibleBarListener() {
            @Override
            public void onOffsetChanged(float offset) {
            }

            @Override
            public void onBoundsChanged(Rect bounds, float fraction) {
                lastBounds = new Rect(bounds);
                lastFraction = fraction;
            }

            @Override
            public void onStateChanged(BarState state) {
                states.add(state);
            }
        });
        activity.setContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work, then the settle animation to its end. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && bar.dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            bar.computeScroll();
        }
    }

    private void touch(long down, long time, int action, int y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, 10, y, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void showSlidesTheContentOpenAndReportsTheHeaderOpen() {
        assertEquals(bar.topMargin, bar.content.getTop());

        bar.a(Boolean.TRUE);
        settle();

        assertEquals(bar.expandedRange, bar.offset);
        assertEquals(bar.expandedRange, bar.content.getTop());
        assertEquals(bar.expandedRange, lastBounds.bottom);
        assertEquals(1f, lastFraction, 0f);
        assertEquals(BarState.EXPANDED, states.get(states.size() - 1));
    }

    @Test
    public void slowDragFromTheHeaderFollowsTheFingerThenSettlesBackClosed() {
        int start = bar.topMargin / 2;
        int pull = (bar.expandedRange - bar.topMargin) / 2;
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, start);
        touch(t, t + 1000, MotionEvent.ACTION_MOVE, start + pull);

        assertEquals(bar.topMargin + pull, bar.offset);
        assertTrue(states.contains(BarState.SLIDING));

        touch(t, t + 3000, MotionEvent.ACTION_UP, start + pull);
        settle();

        assertEquals(bar.topMargin, bar.offset);
        assertEquals(0f, lastFraction, 0f);
        assertEquals(BarState.COLLAPSED, states.get(states.size() - 1));
    }
}
