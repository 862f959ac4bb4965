/*
 * Holds one footer entry's state: its label, a selected flag and a type that is TYPE_NONE (0),
 * TYPE_PRIMARY (1) or TYPE_DISABLED (-1), plus the footer view it belongs to.
 */
package cn.telleto.android.digitize.view;

public class FooterItem {
    final WordDetailFooterView footerView;
    private boolean selected = false;
    private int type = TYPE_NONE;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_DISABLED = -1;
    private String text = null;

    /**
     * Starts unselected; the other constructor takes the selected flag explicitly.
     */
    public FooterItem(WordDetailFooterView footerView, String text, int type) {
        this.footerView = footerView;
        selected = false;
        this.text = text;
        this.type = type;
    }

    public FooterItem(WordDetailFooterView footerView, boolean selected, String text, int type) {
        this.footerView = footerView;
        this.selected = selected;
        this.text = text;
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted; nothing checks it against the three type constants.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
