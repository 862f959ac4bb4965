/*
 * Builds one sliding-menu row by inflating item_sliding_menu into this LinearLayout and setting
 * its icon, label, flag and spacing from stored fields. The attribute constructor reads those
 * fields from CustomAttrs.SlidingMenuItemView before inflating. initLayout then adds the row, and
 * initViews applies the fields. setText and setFlagShown change the views at once. setTitle and
 * the gap and flag setters only store values, which reach the views the next time initViews runs.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.CustomAttrs;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.tools.DensityUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class SlidingMenuItemView extends LinearLayout {

	private LayoutParams layoutParams;
	private String title;
	private boolean bottomGapLarge;
	private boolean topGapLarge;
	private boolean flagVisible;
	private FontTextView iconView;
	private TextView textView;
	private View flagView;
	private String text;
	
	public SlidingMenuItemView(Context context) {
		super(context);
		layoutParams = generateDefaultLayoutParams();
		initLayout();
	}
	
	public SlidingMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutParams = generateLayoutParams(attrs);
		// Attributes are read by position: 0 title, 2 top gap, 3 bottom gap, 4 flag visibility, 5
		// text; the array is recycled before inflation.
		TypedArray ta = context.obtainStyledAttributes(attrs, CustomAttrs.SlidingMenuItemView);
		title = ta.getString(0);
		bottomGapLarge = ta.getBoolean(3, false);
		topGapLarge = ta.getBoolean(2, false);
		flagVisible = ta.getBoolean(4, false);
		text = ta.getString(5);
		ta.recycle();
		initLayout();
	}
	
	public void setTitleRes(int resId) {
		setTitle(DigitizeApplication.getInstance().getString(resId));
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setTextRes(int resId) {
		setText(DigitizeApplication.getInstance().getString(resId));
	}
	
	public void setText(CharSequence text) {
		// Guards against a call before the layout exists.
		if (textView != null) {
			textView.setText(text);
		}
	}
	
	/**
	 * Changes visibility directly without updating flagVisible, so a later initViews call restores
	 * the stored value.
	 */
	public void setFlagShown(boolean shown) {
		if (shown) {
			flagView.setVisibility(View.VISIBLE);
		} else {
			flagView.setVisibility(View.GONE);
		}
	}
	
	private void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.item_sliding_menu,null);
		addView(rootView, layoutParams);
		initViews();
	}
	
	/**
	 * Looks children up from this view, so it works only after initLayout has added the inflated
	 * row; calling it again reapplies the current field values.
	 */
	public void initViews() {
		iconView = (FontTextView) findViewById(R.id.fontIconView);
		textView = (TextView) findViewById(R.id.sliding_menu_text);
		flagView = findViewById(R.id.sliding_menu_flag);
		View topGapView = findViewById(R.id.sliding_menu_top_gap);
		View bottomGapView = (View) findViewById(R.id.sliding_menu_bottom_gap);
		View bottomLineView = findViewById(R.id.sliding_menu_bottom_line);
		
		// The title string is passed to the icon view's setText. The visible label comes from text.
		iconView.setText(title);
		iconView.invalidate();
		
		// With no text, the label keeps whatever the layout defines.
		if(!StringUtils.isEmpty(text)) {
			textView.setText(text);
		}
		
		if(flagVisible) {
			flagView.setVisibility(View.VISIBLE);
		} else {
			flagView.setVisibility(View.GONE);
		}
		
		// These casts need both gap views to sit directly inside a LinearLayout in
		// item_sliding_menu.
		LinearLayout.LayoutParams layoutParams1 = (android.widget.LinearLayout.LayoutParams) topGapView.getLayoutParams();
		LinearLayout.LayoutParams layoutParams2 = (android.widget.LinearLayout.LayoutParams) bottomGapView.getLayoutParams();
		
		// Each gap is 28dp when its flag is set and 14dp otherwise, and the bottom line shows only
		// when the bottom gap is large; for example, a large top and small bottom give 28dp above,
		// 14dp below and no line.
		if(topGapLarge && bottomGapLarge) {
			layoutParams1.height = DensityUtils.dipToPx(getContext(), 28);
			layoutParams2.height = DensityUtils.dipToPx(getContext(), 28);
			bottomLineView.setVisibility(View.VISIBLE);
		} else if(topGapLarge && !bottomGapLarge) {
			layoutParams1.height = DensityUtils.dipToPx(getContext(), 28);
			layoutParams2.height = DensityUtils.dipToPx(getContext(), 14);
			bottomLineView.setVisibility(View.GONE);
		} else if (!topGapLarge && bottomGapLarge) {
			layoutParams1.height = DensityUtils.dipToPx(getContext(), 14);
			layoutParams2.height = DensityUtils.dipToPx(getContext(), 28);
			bottomLineView.setVisibility(View.VISIBLE);
		} else {
			layoutParams1.height = DensityUtils.dipToPx(getContext(), 14);
			layoutParams2.height = DensityUtils.dipToPx(getContext(), 14);
			bottomLineView.setVisibility(View.GONE);
		}
		
		// Setting the params again makes the new heights take effect on the next layout pass.
		topGapView.setLayoutParams(layoutParams1);
		bottomGapView.setLayoutParams(layoutParams2);
	}

	public boolean isBottomGapLarge() {
		return bottomGapLarge;
	}

	public void setBottomGapLarge(boolean bottomGapLarge) {
		this.bottomGapLarge = bottomGapLarge;
	}

	public boolean isTopGapLarge() {
		return topGapLarge;
	}

	public void setTopGapLarge(boolean topGapLarge) {
		this.topGapLarge = topGapLarge;
	}

	public boolean isFlagVisible() {
		return flagVisible;
	}

	public void setFlagVisible(boolean flagVisible) {
		this.flagVisible = flagVisible;
	}

}
