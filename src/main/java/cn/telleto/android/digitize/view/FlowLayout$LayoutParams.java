/*
 * Per-child layout params for FlowLayout. They hold an optional spacing override and a flag that
 * forces the next child onto a new line, both read from custom attributes, plus the left and top
 * position that FlowLayout.onMeasure computes and onLayout reads.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.telleto.android.digitize.CustomAttrs;

public class FlowLayout$LayoutParams extends android.view.ViewGroup.LayoutParams {

	public FlowLayout$LayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);

		TypedArray a = c.obtainStyledAttributes(attrs, CustomAttrs.flowLayoutParamsAttrs);

		try {
			// A spacing of -1 means no override, and the layout's horizontal spacing is used
			// instead.
			this.spacing = a.getDimensionPixelSize(1, -1);
			this.breakLine = a.getBoolean(0, false);
		} finally {
			a.recycle();
		}
	}

	public FlowLayout$LayoutParams(int width, int height) {
		super(width, height);
		this.spacing = -1;
	}
	
	public boolean breakLine;
	public int spacing;
	
	int left;
	int top;
	
}
