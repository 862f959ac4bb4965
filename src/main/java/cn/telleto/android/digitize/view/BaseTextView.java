/*
 * A TextView subclass where each of the three constructors swaps in the language typeface held by
 * the application instance, right after the superclass has finished constructing the view.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 基础控件TextView，应用特定字体库
 */
public class BaseTextView extends TextView {

    public BaseTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * 应用字体库
     */
    protected void applyTypeface() {
        // When the application provides no typeface the call is skipped, so the default or
        // XML-specified typeface stays in place.
        final Typeface typeface = DigitizeApplication.getInstance().getLangTypeface();
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

}
