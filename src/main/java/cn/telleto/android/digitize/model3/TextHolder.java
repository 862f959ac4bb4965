/*
 * Pairs a label with its text; both start null and the setters store whatever they are given, null
 * included.
 */
package cn.telleto.android.digitize.model3;

/**
 * 文本及其标签，例如订单号和订单类型。
 */
public class TextHolder {

    private String label;
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
