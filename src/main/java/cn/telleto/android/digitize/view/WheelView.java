package cn.telleto.android.digitize.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.telleto.android.digitize.wheel.WheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel picker. The adapter's item views are stacked in a LinearLayout that is never
 * attached; onDraw draws it shifted so that the current item sits in the middle row, moved by
 * scrollOffset while the wheel turns. Touches go to a WheelTouchScroller, which reports back
 * through WheelViewScrollListener; applyScrollDelta turns the pixels into a new current item.
 */
public class WheelView extends View {
    /** Rows shown until setVisibleItems is called. */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /** Pixels left free on each side of the items. */
    private static final int PADDING = 10;
    /** With a free height, the top and bottom rows are cut by this percent of a row each. */
    private static final int ITEM_OFFSET_PERCENT = 10;
    private static final int[] SHADOW_COLORS = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private static final int CENTER_LINE_COLOR = 0xFF9E9E9E;

    /** Pixels the items are moved down (negative: up) from the rest position of currentItem. */
    int scrollOffset;
    /** True from the first scroll step until the wheel has settled. */
    boolean scrolling;
    WheelTouchScroller touchScroller;

    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int itemHeight = 0;
    /** Item index of the first child of itemsLayout. */
    private int firstItem;
    private LinearLayout itemsLayout;
    private WheelAdapter viewAdapter;
    private ItemRecycler recycler = new ItemRecycler(this);
    private DataSetObserver adapterObserver = new WheelAdapterObserver(this);
    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private Paint centerPaint;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchScroller = new WheelTouchScroller(context, new WheelViewScrollListener(this));
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Replaces the adapter, moving the data observer over to the new one, and drops every cached
     * item view.
     */
    public void setViewAdapter(WheelAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterObserver(adapterObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerObserver(adapterObserver);
        }
        rebuildItems(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * This wheel never wraps around: an endless picker reports a very large item count and starts
     * in its middle instead.
     */
    public boolean isCyclic() {
        return false;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Jumps to index without animation and tells the changing listeners. An index outside the
     * adapter's items, or any index while there are no items, is ignored.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return;
        }
        if (index < 0 || index >= viewAdapter.getItemCount()) {
            return;
        }
        if (index != currentItem) {
            scrollOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    /**
     * Tells the scrolling listeners that the wheel has started to move.
     */
    void refreshScrollState() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    /**
     * Tells the scrolling listeners that the wheel has settled.
     */
    void finishScrollState() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * Moves the items by delta pixels (positive: down, toward lower indexes). Every whole row
     * passed makes the next item current, and so does a part row of more than half. For rows of
     * 50 px at item 5, a delta of -80 makes item 7 current and leaves scrollOffset at +20, which
     * the settle scroll then takes back to 0. The current item stops at the first and last item.
     */
    void applyScrollDelta(int delta) {
        scrollOffset += delta;

        int height = getItemHeight();
        int count = scrollOffset / height;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemCount();

        int rest = scrollOffset % height;
        if (Math.abs(rest) <= height / 2) {
            rest = 0;
        }
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && rest > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && rest < 0) {
            pos++;
            count--;
        }

        int offset = scrollOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }

        // What is left of the move after the rows taken by the new current item.
        scrollOffset = offset - count * height;
        if (scrollOffset > getHeight() && getHeight() > 0) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    /**
     * Called when the adapter's data change. With clearCaches the item views are thrown away and
     * the scroll is reset; otherwise the views are only handed back to the recycler to be
     * refilled.
     */
    void rebuildItems(boolean clearCaches) {
        if (clearCaches) {
            recycler.clear();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollOffset = 0;
        } else if (itemsLayout != null) {
            recycler.recycleItems(itemsLayout, firstItem, new ItemRange(0, 0));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        buildItemsForMeasuring();
        int width = measureItems(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getDesiredHeight();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(r - l, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemCount() > 0) {
            updateItems();
            drawItems(canvas);
            drawCenterLines(canvas);
        }
        drawShadows(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        // Once the finger moves, a scrolling parent must not take the gesture away.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return touchScroller.onTouchEvent(event);
    }

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            if (itemHeight != 0) {
                return itemHeight;
            }
        }
        return getHeight() / visibleItems;
    }

    /**
     * Visible rows less a tenth of a row cut off at the top and at the bottom.
     */
    private int getDesiredHeight() {
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        int desired = itemHeight * visibleItems - itemHeight * ITEM_OFFSET_PERCENT / 50;
        return Math.max(desired, getSuggestedMinimumHeight());
    }

    /**
     * Measures the items and returns the wheel's width: the widest item plus padding, unless the
     * spec fixes or caps it.
     */
    private int measureItems(int widthSize, int mode) {
        initDecorations();
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width += 2 * PADDING;
            width = Math.max(width, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - 2 * PADDING, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    private void layoutItems(int width, int height) {
        itemsLayout.layout(0, 0, width - 2 * PADDING, height);
    }

    private void initDecorations() {
        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
        }
        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);
        }
        if (centerPaint == null) {
            centerPaint = new Paint();
            centerPaint.setColor(CENTER_LINE_COLOR);
            centerPaint.setStrokeWidth(2);
        }
    }

    private void drawItems(Canvas canvas) {
        canvas.save();
        int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(PADDING, -top + scrollOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Two lines framing the middle row, the one that getCurrentItem returns.
     */
    private void drawCenterLines(Canvas canvas) {
        int center = getHeight() / 2;
        int half = getItemHeight() / 2;
        canvas.drawLine(0, center - half, getWidth(), center - half, centerPaint);
        canvas.drawLine(0, center + half, getWidth(), center + half, centerPaint);
    }

    private void drawShadows(Canvas canvas) {
        initDecorations();
        int height = (int) (1.5 * getItemHeight());
        topShadow.setBounds(0, 0, getWidth(), height);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    /**
     * The item indexes that cover the wheel's height around the current item, one more on the side
     * the items are moved away from, and as many more as whole rows scrolled.
     */
    private ItemRange getVisibleRange() {
        int height = getItemHeight();
        int first = currentItem;
        int count = 1;
        while (count * height < getHeight()) {
            first--;
            count += 2;
        }
        if (scrollOffset != 0) {
            if (scrollOffset > 0) {
                first--;
            }
            count++;
            int emptyItems = scrollOffset / height;
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new ItemRange(first, count);
    }

    /**
     * Recycles the item views that left the visible range and adds views for the indexes that came
     * into it. Returns whether the children changed, so that they need measuring again.
     */
    private boolean updateVisibleItems() {
        boolean updated;
        ItemRange range = getVisibleRange();
        if (itemsLayout != null) {
            int first = recycler.recycleItems(itemsLayout, firstItem, range);
            updated = firstItem != first;
            firstItem = first;
        } else {
            createItemsLayout();
            updated = true;
        }
        if (!updated) {
            updated = firstItem != range.first || itemsLayout.getChildCount() != range.count;
        }

        if (firstItem > range.first && firstItem <= range.getLast()) {
            for (int i = firstItem - 1; i >= range.first; i--) {
                if (!addItemView(i, true)) {
                    break;
                }
                firstItem = i;
            }
        } else {
            firstItem = range.first;
        }

        int first = firstItem;
        for (int i = itemsLayout.getChildCount(); i < range.count; i++) {
            if (!addItemView(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
                first++;
            }
        }
        firstItem = first;
        return updated;
    }

    private void updateItems() {
        if (updateVisibleItems()) {
            measureItems(getWidth(), MeasureSpec.EXACTLY);
            layoutItems(getWidth(), getHeight());
        }
    }

    private void createItemsLayout() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Fills the layout with the visible rows around the current item, so that it can be measured.
     */
    private void buildItemsForMeasuring() {
        if (itemsLayout != null) {
            recycler.recycleItems(itemsLayout, firstItem, new ItemRange(0, 0));
        } else {
            createItemsLayout();
        }
        int addItems = visibleItems / 2;
        for (int i = currentItem + addItems; i >= currentItem - addItems; i--) {
            if (addItemView(i, true)) {
                firstItem = i;
            }
        }
    }

    private boolean addItemView(int index, boolean first) {
        View view = getItemView(index);
        if (view != null) {
            if (first) {
                itemsLayout.addView(view, 0);
            } else {
                itemsLayout.addView(view);
            }
            return true;
        }
        return false;
    }

    /**
     * A view for index, reusing a recycled one; indexes past either end get the adapter's empty
     * view, which may be null.
     */
    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return null;
        }
        if (index < 0 || index >= viewAdapter.getItemCount()) {
            return viewAdapter.getDropDownView(recycler.getTrashedView(), itemsLayout);
        }
        return viewAdapter.getView(index, recycler.getCachedView(), itemsLayout);
    }
}
