/*
 * Base wheel adapter that renders each item as text. getView creates or reuses an item view, finds
 * its TextView, fills it from the subclass's getItemText and, when the view was built in code,
 * styles it with the adapter's color and size. The resource ids decide the path: -1 builds a plain
 * TextView, 0 means no resource, and any other value is a layout to inflate or a child id to look
 * up.
 */
package cn.telleto.android.digitize.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 提供一些通用功能和协议实现的Base Adapter。
 */
public abstract class AbstractWheelAdapter extends BaseWheelAdapter {
    public static final int TEXT_VIEW_RESOURCE = -1;
    protected static final int NO_RESOURCE = 0;
    public static final int DEFAULT_TEXT_COLOR = -15724528;
    public static final int SELECTED_TEXT_COLOR = -9437072;
    public static final int DEFAULT_TEXT_SIZE = 24;
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResource;
    protected int textViewResource;
    protected int emptyResource;
    private int textColor = -15724528;
    private int textSize = 24;

    /**
     * The inflater comes from the layout inflater system service. The one-argument constructor
     * gives itemResource -1 and textViewResource 0, so the item is a code-built TextView used
     * directly as the text view.
     */
    protected AbstractWheelAdapter(Context context, int itemResource, int textViewResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.textViewResource = textViewResource;
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    protected AbstractWheelAdapter(Context context) {
        this(context, -1);
    }

    protected AbstractWheelAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    public int getTextColor() {
        return this.textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getItemResource() {
        return this.itemResource;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public int getTextViewResource() {
        return this.textViewResource;
    }

    public void setTextViewResource(int textViewResource) {
        this.textViewResource = textViewResource;
    }

    public int getEmptyResource() {
        return this.emptyResource;
    }

    public void setEmptyResource(int res) {
        this.emptyResource = res;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null. With itemResource 0 and no view to reuse,
        // createItemView returns null and so does this method.
        if(index >= 0 && index < this.getItemCount()) {
            if(convertView == null) {
                convertView = this.createItemView(this.itemResource, parent);
            }

            TextView wnv = this.findTextView(convertView, this.textViewResource);
            if(wnv != null) {
                CharSequence text = this.getItemText(index);
                wnv.setText(text == null ? "" : text);
                // Only views created here as bare TextViews are styled; inflated layouts keep
                // their own look.
                if(this.itemResource == -1) {
                    this.styleTextView(wnv);
                }
            }

            return convertView;
        } else {
            return null;
        }
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        // emptyResource starts at 0, so unless it is set this returns null when there is no view
        // to reuse.
        if(convertView == null) {
            convertView = this.createItemView(this.emptyResource, parent);
        }

        if(this.emptyResource == -1 && convertView instanceof TextView) {
            this.styleTextView((TextView)convertView);
        }

        return convertView;
    }

    protected void styleTextView(TextView wnv) {
        wnv.setTextColor(this.textColor);
        // 17 is Gravity.CENTER and style 1 is Typeface.BOLD; text is held to one line.
        wnv.setGravity(17);
        wnv.setTextSize((float)this.textSize);
        wnv.setLines(1);
        wnv.setTypeface(Typeface.SANS_SERIF, 1);
    }

    /**
     * Id 0 uses the item view itself when it is a TextView and otherwise finds none. Any other id
     * is looked up as a child, and a child of another type becomes an IllegalStateException.
     */
    private TextView findTextView(View convertView, int index) {
        try {
            return index == 0 && convertView instanceof TextView ? (TextView)convertView : (index != 0?(TextView)convertView.findViewById(index):null);
        } catch (ClassCastException e) {
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
    }

    private View createItemView(int itemResource, ViewGroup parent) {
        switch(itemResource) {
            case -1:
                return new TextView(this.context);
            case 0:
                return null;
            default:
                return this.inflater.inflate(itemResource, parent, false);
        }
    }
}
