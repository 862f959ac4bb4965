/*
 * A TextView that carries an index and a list for its caller, with no logic of its own; the
 * getters return exactly what the setters stored, including null or the same list reference.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class LessonDownLoadGroupBtn extends TextView {
    private int index;
    private List items;

    public LessonDownLoadGroupBtn(Context context) {
        super(context);
    }

    public LessonDownLoadGroupBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonDownLoadGroupBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
