/*
 * A ViewGroup that places children left to right and wraps them onto new lines. onMeasure does all
 * the placement: it measures each child, decides the line breaks and stores each child's position
 * in its FlowLayout$LayoutParams. onLayout then only applies those stored positions. Every child
 * must carry FlowLayout$LayoutParams, which the generateLayoutParams overrides and
 * checkLayoutParams enforce.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.telleto.android.digitize.CustomAttrs;

public class FlowLayout extends ViewGroup {

    /**
     * Default gap between children on a line; a child with a non-negative spacing in its params
     * uses its own value instead.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    private Paint paint ;

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return newDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return newLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return copyLayoutParams(p);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, CustomAttrs.flowLayoutAttrs);

        try {
            horizontalSpacing = a.getDimensionPixelSize(0, 0);
            verticalSpacing = a.getDimensionPixelSize(1, 0);

        } finally {
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // A child wraps once its right edge would pass the given width minus the right padding.
        final int widthLimit = widthSpecSize - getPaddingRight();

        // True for EXACTLY and AT_MOST; under UNSPECIFIED no line ever breaks, and all children
        // stay on one line.
        final boolean wrapContent = MeasureSpec
                .getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

        int paddingTop = getPaddingTop();
        int childTop = paddingTop;
        int childLeft = getPaddingLeft();

        int maxChildBottom = 0;

        int lineHeight = 0;

        boolean breakLine = false;

        int spacing = 0;

        final int N = getChildCount();

        int maxWidth = 0;

        for (int i = 0; i < N; i++) {
            final View child = getChildAt(i);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) child
                    .getLayoutParams();

            spacing = horizontalSpacing;

            if (lp.spacing >= 0) {
                spacing = lp.spacing;
            }

            // A child starts a new line when the previous child asked for a break or when it would
            // not fit. With a limit of 300, childLeft 250 and a child width of 80, 330 exceeds
            // 300, so the child moves down by the line height plus verticalSpacing and returns to
            // the left padding.
            if ((breakLine || child.getMeasuredWidth() + childLeft > widthLimit) && wrapContent) {
                childTop += lineHeight + verticalSpacing;

                // childLeft minus the spacing gives the finished line's right edge, which widens
                // maxWidth if it is larger.
                maxWidth = Math.max(maxWidth, childLeft - spacing);

                lineHeight = 0;
                childLeft = getPaddingLeft();
            }

            lp.left = childLeft;
            lp.top = childTop;

            // Moves past this child and its gap, so the next child starts after the spacing.
            childLeft += child.getMeasuredWidth() + spacing;

            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());

            // A breakLine on this child applies to the child after it, not to this child.
            breakLine = lp.breakLine;
        }

        // The last line never passes through the wrap branch, so its width is folded in here,
        // together with the right padding.
        maxWidth = Math.max(maxWidth, childLeft - spacing) + getPaddingRight();

        maxChildBottom = childTop + lineHeight + getPaddingBottom();

        // resolveSize uses the spec size under EXACTLY and caps the content size at the spec size
        // under AT_MOST.
        int measuredWidth = resolveSize(maxWidth, widthMeasureSpec);
        int measuredHeight = resolveSize(maxChildBottom, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) view.getLayoutParams();

            // Positions come from the most recent onMeasure, so layout depends on measure having
            // run with the current children.
            view.layout(lp.left, lp.top, lp.left + view.getMeasuredWidth(), lp.top + view.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowLayout$LayoutParams;
    }

    protected FlowLayout$LayoutParams newDefaultLayoutParams() {
        return new FlowLayout$LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public FlowLayout$LayoutParams newLayoutParams(AttributeSet attrs) {
        return new FlowLayout$LayoutParams(getContext(), attrs);
    }

    protected FlowLayout$LayoutParams copyLayoutParams(ViewGroup.LayoutParams lp) {
        // Only width and height carry over; spacing resets to -1 and breakLine to false.
        return new FlowLayout$LayoutParams(lp.width, lp.height);
    }
}
