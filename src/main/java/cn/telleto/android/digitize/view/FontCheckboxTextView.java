/*
 * A TextView that shows an icon glyph in the application's icon typeface and switches its text
 * among four glyph strings according to state. Every constructor calls initFont, which sets the
 * typeface and a text size of 20, then shows the glyph for the current state (unchecked at first).
 * setChecked and setAgree map booleans onto setTextState, which looks up each glyph by resource
 * name through ResourceIdCache.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.tools.ResourceIdCache;

/**
 * 可复选的 字体图标，TextView类型
 *
 */

public class FontCheckboxTextView extends TextView {

    public FontCheckboxTextView(Context context) {
        super(context);
        initFont();
    }

    public FontCheckboxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont();
    }

    public static final int STATE_CHECKED = 1;
    public static final int STATE_UNCHECKED = 2;
    public static final int STATE_AGREE = 3;
    public static final int STATE_DELETE = 4;

    /**
     * Holds one of the STATE_ constants. isChecked treats every value except STATE_UNCHECKED as
     * checked, so STATE_AGREE and STATE_DELETE also count as checked.
     */
    private int state = STATE_UNCHECKED;

    /**
     * 初始化字体库
     */
    protected void initFont() {
        final Typeface typeface = DigitizeApplication.getInstance().getIconTypeface();
        if (typeface != null) {
            setTypeface(typeface);
        }
        // This setTextSize overload takes scaled pixels (sp).
        setTextSize(20);
        setTextState(state);
    }

    public void setTextState(int statei) {
        this.state = statei;
        // A value outside the four constants is stored, but the displayed text does not change.
        switch (state) {
            case STATE_CHECKED:
                setText(ResourceIdCache.getStringResource("checkbox_ischeck"));
                break;
            case STATE_UNCHECKED:
                setText(ResourceIdCache.getStringResource("checkbox_notcheck"));
                break;
            case STATE_AGREE:
                setText(ResourceIdCache.getStringResource("reg_agree"));
                break;
            case STATE_DELETE:
                setText(ResourceIdCache.getStringResource("list_delete"));
        }
    }

    public void setChecked(Boolean isChecked) {
        if (isChecked) {
            setTextState(STATE_CHECKED);
        } else {
            setTextState(STATE_UNCHECKED);
        }
    }

    public void setAgree(Boolean isAgree) {
        if (isAgree) {
            setTextState(STATE_AGREE);
        } else {
            // false falls back to the unchecked glyph; there is no separate state for not
            // agreeing.
            setTextState(STATE_UNCHECKED);
        }
    }

    public void setTextColorRes(int color) {
        // The argument is a color resource id, resolved here to a color value.
        int textColor = getResources().getColor(color);
        if (this != null) {
            setTextColor(textColor);
        }
    }

    public boolean isChecked() {
        return this.state != STATE_UNCHECKED;
    }

}
