package cn.normevel.android.flexiblebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * A header (the first child) above a content (the second child). The content is dragged down to
 * open the header and up to close it, and settles open or closed on release (DragCallback). The
 * header always fills the space above the content, and the listener is told its bounds and how
 * far it is open after every move, so that it can place views inside the header.
 */
public class FlexibleBar extends ViewGroup {

    private static final int DEFAULT_BAR_HEIGHT_DP = 48;

    View header;
    View content;
    ViewDragHelper dragHelper;
    /** Top of the content, in pixels from the bar's top edge. */
    int offset;
    /** Vertical drag range reported to ViewDragHelper; above zero. */
    int dragRange;
    /** Top of the content while open, not counting the top padding. */
    int expandedRange;
    /** Header height while closed, so the content's highest top below the top padding. */
    int topMargin;
    int collapseThreshold;
    /** Whether a drag that starts on the header moves the content too. */
    boolean draggable = true;
    /** Whether the content may go lower than expandedRange. */
    boolean inverted;

    private FlexibleBarListener listener;
    private BarState state = BarState.COLLAPSED;
    private final Rect headerBounds = new Rect();
    private float downY;

    public FlexibleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int defaultBarHeight = Math.round(DEFAULT_BAR_HEIGHT_DP
                * context.getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlexibleBar);
        topMargin = a.getDimensionPixelSize(R.styleable.FlexibleBar_fb_barHeight, defaultBarHeight);
        expandedRange = a.getDimensionPixelSize(R.styleable.FlexibleBar_fb_expandedRange,
                topMargin * 3);
        a.recycle();
        collapseThreshold = expandedRange;

        dragRange = Math.max(1, expandedRange - topMargin);
        offset = getPaddingTop() + topMargin;
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("FlexibleBar needs a header and a content child");
        }
        header = getChildAt(0);
        content = getChildAt(1);
    }

    /**
     * Sets the listener and, when the bar is already laid out, tells it the current bounds.
     */
    public void a(FlexibleBarListener listener) {
        this.listener = listener;
        if (getWidth() > 0) {
            refresh();
        }
    }

    /**
     * Slides the content open (true) or closed (false or null).
     */
    public void a(Boolean show) {
        int top = Boolean.TRUE.equals(show) ? expandedRange + getPaddingTop()
                : getPaddingTop() + topMargin;
        post(new SettleRunnable(this, top));
    }

    /**
     * The header's height while closed.
     */
    public int getBarHeight() {
        return topMargin;
    }

    /**
     * Moves the content so that its top is at offset.
     */
    void applyOffset(int offset) {
        this.offset = offset;
        content.offsetTopAndBottom(offset - content.getTop());
    }

    /**
     * Tells the listener the header's bounds (in the header's own coordinates) and how far it is
     * open, from 0 closed to 1 open, and the state when it has changed.
     */
    void refresh() {
        BarState newState;
        if (offset <= getPaddingTop() + topMargin) {
            newState = BarState.COLLAPSED;
        } else if (offset >= getPaddingTop() + expandedRange) {
            newState = BarState.EXPANDED;
        } else {
            newState = BarState.SLIDING;
        }
        boolean stateChanged = newState != state;
        state = newState;
        if (listener == null) {
            return;
        }
        float fraction = getOpenFraction();
        headerBounds.set(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                offset - getPaddingTop());
        listener.onOffsetChanged(fraction);
        listener.onBoundsChanged(headerBounds, fraction);
        if (stateChanged) {
            listener.onStateChanged(state);
        }
    }

    /**
     * (offset - closed top) / (open top - closed top), kept within 0 and 1.
     */
    private float getOpenFraction() {
        int range = expandedRange - topMargin;
        if (range <= 0) {
            return 0f;
        }
        float fraction = (offset - getPaddingTop() - topMargin) / (float) range;
        return Math.max(0f, Math.min(1f, fraction));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        // The header fills the space above the content; the content fills what is left below
        // the closed header, so it keeps one height wherever it is dragged.
        header.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, offset - getPaddingTop()),
                        MeasureSpec.EXACTLY));
        content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop()
                        - getPaddingBottom() - topMargin), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        header.layout(left, getPaddingTop(), right, offset);
        content.layout(left, offset, right, offset + content.getMeasuredHeight());
        // After the header has placed its children, so that the listener's placement wins.
        refresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Closed and pushed up, or pulled down over a list that is not at its top: the
            // content scrolls itself.
            if (dy < 0 && offset <= getPaddingTop() + topMargin) {
                return false;
            }
            if (dy > 0 && canScrollUp(content, (int) ev.getX(), (int) ev.getY())) {
                return false;
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Whether view, or a view inside it under (x, y) in its parent's coordinates, can still scroll
     * toward its top.
     */
    private boolean canScrollUp(View view, int x, int y) {
        if (x < view.getLeft() || x >= view.getRight() || y < view.getTop()
                || y >= view.getBottom()) {
            return false;
        }
        if (ViewCompat.canScrollVertically(view, -1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childX = x - view.getLeft() + view.getScrollX();
            int childY = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollUp(group.getChildAt(i), childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
