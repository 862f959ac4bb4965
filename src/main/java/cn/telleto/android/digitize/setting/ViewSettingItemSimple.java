/*
 * Settings row with a title, a detail message, a new badge and an optional bottom divider,
 * inflated from a layout into this LinearLayout. The constructor reads the row's options from
 * styled attributes, then initViews builds the row from them.
 */
package cn.telleto.android.digitize.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.CustomAttrs;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class ViewSettingItemSimple extends LinearLayout {

	private boolean showBottomLine;

	private String title;

	private LayoutParams itemParams;

	private TextView detailView;
	private View newBadge;

	public ViewSettingItemSimple(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The row's XML layout attributes are reused as the params of the inflated child.
		itemParams = generateLayoutParams(attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				CustomAttrs.settingItem);

		// Indices 0 and 1 of CustomAttrs.settingItem hold the bottom-line flag and the title; both
		// must be read before initViews.
		showBottomLine = ta.getBoolean(0, false);
		title = ta.getString(1);
		ta.recycle();

		initViews();
	}

	public void setDetail(String detail) {
		// Unlike the complex row, the detail view stays visible and simply shows the given text,
		// even when it is empty.
		detailView.setText(detail);
	}

	public void setNewVisible(boolean visible) {
		if (visible) {
			newBadge.setVisibility(View.VISIBLE);
		} else {
			newBadge.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.setting_item_simple, null);

		addView(view, itemParams);

		((TextView) view.findViewById(R.id.setting_item_simple_title))
				.setText(title);
		newBadge = view.findViewById(R.id.setting_item_simple_new);
		detailView = (TextView) view
				.findViewById(R.id.setting_item_simple_msg);
		// The badge starts hidden until setNewVisible(true) is called.
		newBadge.setVisibility(View.GONE);

		if (showBottomLine) {
			view.findViewById(R.id.setting_item_simple_bottom_line)
					.setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.setting_item_simple_bottom_line)
					.setVisibility(View.GONE);
		}
	}
}
