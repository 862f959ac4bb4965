/*
 * A FontTextView that also stores seven icon strings, one for each view state: normal, pressed,
 * disabled, selected, focused, checked and hint. The class only holds these through plain getters
 * and setters, and nothing in it reads them back to change what FontTextView draws.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;

public class FontImageView extends FontTextView {
    /**
     * Both constructors go straight to FontTextView, which reads the custom font attributes; there
     * is no context-only constructor, so the view can only be created with an AttributeSet.
     */
    public FontImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FontImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each icon field stays null until its setter is called.
     */
    private String normalIcon;
    private String pressedIcon;
    private String disabledIcon;
    private String selectedIcon;
    private String focusedIcon;
    private String checkedIcon;
    private String hintIcon;

    public String getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(String normalIcon) {
        this.normalIcon = normalIcon;
    }

    public String getPressedIcon() {
        return pressedIcon;
    }

    public void setPressedIcon(String pressedIcon) {
        this.pressedIcon = pressedIcon;
    }

    public String getDisabledIcon() {
        return disabledIcon;
    }

    public void setDisabledIcon(String disabledIcon) {
        this.disabledIcon = disabledIcon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getFocusedIcon() {
        return focusedIcon;
    }

    public void setFocusedIcon(String focusedIcon) {
        this.focusedIcon = focusedIcon;
    }

    public String getCheckedIcon() {
        return checkedIcon;
    }

    public void setCheckedIcon(String checkedIcon) {
        this.checkedIcon = checkedIcon;
    }

    public String getHintIcon() {
        return hintIcon;
    }

    public void setHintIcon(String hintIcon) {
        this.hintIcon = hintIcon;
    }

}
