/*
 * A TextView that always reports itself focused, so TextView behaviour that depends on focus, such
 * as marquee scrolling, keeps running while another view holds focus.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.telleto.android.digitize.tools.Logger;

/**
 * 自动滚动文本
 *
 */
public class ScrollAlwaysTextView extends TextView {
    private static final String TAG = "ScrollAlwaysTextView";

    public ScrollAlwaysTextView(Context context) {
        // Chains to the three-argument constructor with the platform's default text view style.
        this(context, null);
    }

    public ScrollAlwaysTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollAlwaysTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Focus loss is not forwarded, so the superclass never handles losing focus.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused) {
            // Any exception from the superclass is logged and swallowed instead of reaching the
            // caller.
            try {
                super.onWindowFocusChanged(focused);
            }catch (Exception e){
                Logger.error("TAG", e);
            }
        }
    }

    @Override
    public boolean isFocused() {
        return true;
    }


}
