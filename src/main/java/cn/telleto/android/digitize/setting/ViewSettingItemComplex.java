/*
 * Settings row with a title, optional detail text, a new badge, an optional bottom divider and a
 * SlipButton switch. The row is inflated from a layout into this LinearLayout. The constructor
 * reads the options from styled attributes before initViews builds the row. The switch reports
 * changes through ComplexItemSwitchListener to whatever switchListener is set on the row.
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

public class ViewSettingItemComplex extends LinearLayout {

	private boolean showBottomLine;
	private boolean initialChecked;

	private String title;

	private LayoutParams itemParams;

	private TextView detailView;
	private View newBadge;
	private SlipButton slipButton;

	// 状态改变时，调用外部listener
	OnSwitchChangeListener switchListener;

	public ViewSettingItemComplex(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The row's own XML layout attributes become the params of the inflated child, so its
		// width and height apply to the inner view.
		itemParams = generateLayoutParams(attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				CustomAttrs.settingItem);

		// Indices follow the order of CustomAttrs.settingItem: 0 is the bottom line, 1 the title
		// and 3 the initial checked state. Each must be read before initViews uses it.
		showBottomLine = ta.getBoolean(0, false);
		title = ta.getString(1);
		initialChecked = ta.getBoolean(3, false);
		ta.recycle();

		initViews();
	}

	public void setDetail(String detail) {
		// A null, empty or whitespace-only detail hides the view instead of showing blank text.
		if (detail != null && detail.trim().length() != 0) {
			detailView.setText(detail);
			detailView.setVisibility(View.VISIBLE);

		} else {
			detailView.setVisibility(View.GONE);
		}
	}

	public void setNewVisible(boolean visible) {
		if (visible) {
			newBadge.setVisibility(View.VISIBLE);
		} else {
			newBadge.setVisibility(View.GONE);
		}
	}

	public void setChecked(boolean checked) {
		slipButton.setChecked(checked);
	}

	public void setSwitchListener(OnSwitchChangeListener listener) {
		this.switchListener = listener;
	}

	private void initViews() {
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.setting_item_complex, null);

		addView(view, itemParams);

		((TextView) view.findViewById(R.id.setting_item_complex_title))
				.setText(title);
		newBadge = view.findViewById(R.id.setting_item_complex_new);
		detailView = (TextView) view
				.findViewById(R.id.setting_item_complex_detail);
		slipButton = (SlipButton) view
				.findViewById(R.id.setting_item_complex_slip_button);
		newBadge.setVisibility(View.GONE);

		if (showBottomLine) {
			view.findViewById(R.id.setting_item_complex_bottom_line)
					.setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.setting_item_complex_bottom_line)
					.setVisibility(View.GONE);
		}

		// The initial state comes from the XML attribute; SlipButton.setChecked does not notify,
		// so no change event fires here.
		if (initialChecked) {
			slipButton.setChecked(true);
		} else {
			slipButton.setChecked(false);
		}
		
		slipButton.setOnSwitchChangeListener(new ComplexItemSwitchListener(this));
	}
}
