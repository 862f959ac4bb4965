/*
 * An EditText subclass whose constructors only pass through to EditText; the language typeface
 * held by the application instance is applied later, and only when a caller invokes applyTypeface
 * with true.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * Description: 基础控件EditText，应用特定字体库
 */

public class BaseEditText extends EditText {


    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 应用字体库
     */
    public void applyTypeface(boolean enable) {
        // Nothing is applied at construction; with false, or when the application returns no
        // typeface, the view keeps whatever typeface it already has.
        if(enable){
            final Typeface typeface = DigitizeApplication.getInstance().getLangTypeface();
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }

}
