/*
 * Shows one familiarity level as a colour swatch, a name and a count, using the
 * layout_plan_familiar layout inflated into this LinearLayout. setData and setDataFormatted map
 * the level to colour and string resources through FamiliarityResources and fill the three child
 * views. Colour and string lookups go through the application instance rather than this view's
 * context.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.tools.FamiliarityResources;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class PlanFamiliarView extends LinearLayout {

	/**
	 * Taken from the XML attributes when inflated from a layout, otherwise the LinearLayout
	 * defaults, and applied to the single inflated child.
	 */
	private LayoutParams layoutParams;
	private View colorView;
	private TextView nameView;
	private TextView numView;
	
	public PlanFamiliarView(Context context) {
		super(context);
		this.layoutParams = generateDefaultLayoutParams();
		initViews();
	}
	
	public PlanFamiliarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.layoutParams = generateLayoutParams(attrs);
		initViews();
	}
	
	public void setData(int level, int num) {
		setDataFormatted(level, num, true);
	}
	
	public void setDataFormatted(int level, int num, boolean formatted) {
		setColorRes(FamiliarityResources.getFamiliarityColorRes(level));
		setNameRes(FamiliarityResources.getFamiliarityStringRes(level));
		setNum(num, formatted);
	}
	
	public void setColorRes(int resId) {
		colorView.setBackgroundColor(DigitizeApplication.getInstance().getResources().getColor(resId));
	}
	
	public void setNameRes(int resId) {
		setName(DigitizeApplication.getInstance().getString(resId));
	}
	
	public void setName(String name) {
		nameView.setText(name);
	}
	
	/**
	 * formatted selects StringUtils.formatNumber; otherwise the plain decimal digits are shown.
	 */
	public void setNum(int num, boolean formatted) {
		if (formatted) {
			numView.setText(StringUtils.formatNumber(num));
		} else {
			numView.setText(String.valueOf(num));
		}
	}
	
	/**
	 * Runs in both constructors, so the three child fields are set before any setter can be
	 * called.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.layout_plan_familiar,null);
		addView(rootView, layoutParams);
		colorView = rootView.findViewById(R.id.familiarColorView);
		nameView = (TextView) rootView.findViewById(R.id.familiarNameTextView);
		numView = (TextView) rootView.findViewById(R.id.familiarNumTextView);
	}

}
