/*
 * Base activity that wraps each screen's layout in a shared navigation bar. setContentView routes
 * through inflateNavbar, which inflates the bar, looks up its parts, hides all but the top
 * container, puts the screen's own layout into the bar's main container and installs the result as
 * the window content. Each setter reveals the part it fills, so a subclass shows only the parts it
 * sets. The bar fields stay null until inflateNavbar has run with addNavbar true, so the setters
 * must be called after setContentView.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.BaseEditText;
import cn.telleto.android.digitize.view.BaseTextView;

public class NavbarActivity extends BaseActivity {

	protected View normalTopView;

	protected View titleView;
	protected BaseTextView titleText;
	protected View titleBackView;
	protected TextView leftTextBtn;
	protected TextView rightTextBtn;

	protected TextView numRightTopText;

	protected View doubleView;
	protected TextView leftSelectedText;

	protected TextView rightSelectedText;

	protected TextView numRightText;

	protected View searchTopView;
	protected BaseEditText searchEditText;
	protected ImageView rightImageView;
	protected ImageView homeLeftButton;
	protected ImageButton homeRightButton;

	/**
	 * Every layout passed here gets the bar; a subclass that needs a bare layout calls
	 * inflateNavbar with false.
	 */
	@Override
	public void setContentView(int layout) {
		inflateNavbar(layout, true);
	}

	/**
	 * Calling it again inflates a new bar and replaces the window content, so the fields then
	 * point at the new views and earlier setter calls are lost.
	 */
	public void inflateNavbar(int layout, boolean addNavbar) {
		if (!addNavbar) {
			super.setContentView(layout);
		} else {
			// Wrap the layout into the navigation bar container
			ViewGroup rootview = (ViewGroup) findViewById(android.R.id.content);
			ViewGroup root = (ViewGroup) getLayoutInflater().inflate(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.layout.activity_navbar,
					rootview, false);
			normalTopView = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.normal_top_view);
			titleView = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.title_view);
			titleText = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.title_text_view);
			titleBackView = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.title_view_back);
			leftTextBtn = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.left_text_btn);
			rightTextBtn = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.right_text_btn);
			numRightTopText = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.num_right_top_text);
			doubleView = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.double_view);
			leftSelectedText = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.left_selected);
			rightSelectedText = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.right_selected);
			numRightText = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.num_right_text);

			// Only the top container is shown by default; titleView keeps the visibility the
			// layout gives it until setTitleViewClickListener makes it visible.
			normalTopView.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.GONE);
			leftTextBtn.setVisibility(View.GONE);
			rightTextBtn.setVisibility(View.GONE);
			doubleView.setVisibility(View.GONE);
			leftSelectedText.setVisibility(View.GONE);
			rightSelectedText.setVisibility(View.GONE);
			numRightText.setVisibility(View.GONE);
			numRightTopText.setVisibility(View.GONE);

			// The search bar is hidden here and nothing in this class shows it again.
			searchTopView = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.search_top_view);
			searchEditText = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.word_detail_search_text);
			rightImageView = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.rightImageView);
			homeLeftButton = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.homeLeftBtn);
			homeRightButton = ButterKnife.findById(root, cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.homeRightBtn);
			searchTopView.setVisibility(View.GONE);
			FrameLayout contentLayout = (FrameLayout) root.findViewById(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.id.main_container);
			// Inflated with the container as parent for its layout parameters, then added
			// explicitly.
			View sub = getLayoutInflater().inflate(layout, contentLayout, false);
			contentLayout.addView(sub);
			getWindow().setContentView(root);
		}
	}

	public void setTitleViewClickListener(View.OnClickListener onClickListener) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setOnClickListener(onClickListener);
	}

	public void setTitleResource(int titleTextResId) {
		setTitleText(getString(titleTextResId));
	}

	public void setTitleText(String titleTextStr) {
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(titleTextStr);
	}

	/**
	 * Empty text hides the title; in both cases the back view is hidden. The left padding is 7
	 * pixels and the size 16 scaled pixels, per setPadding and setTextSize(float).
	 */
	public void setTitleTextOrHide(String titleTextStr) {
		if (StringUtils.isEmpty(titleTextStr)) {
			titleBackView.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.VISIBLE);
			titleText.setPadding(7, 0, 0, 0);
			titleText.setTextSize(16);
			titleBackView.setVisibility(View.GONE);
			titleText.setText(titleTextStr);
		}
	}

	public void setLeftTextResource(int textResId) {
		setLeftText(getString(textResId));
	}

	public void setLeftText(String text) {
		leftTextBtn.setVisibility(View.VISIBLE);
		leftTextBtn.setText(text);
	}

	public void setLeftClickListener(View.OnClickListener onClickListener) {
		leftTextBtn.setOnClickListener(onClickListener);
	}

	public void setRightTextResource(int textResId) {
		setRightText(getString(textResId));
	}

	public void setRightText(String text) {
		rightTextBtn.setVisibility(View.VISIBLE);
		rightTextBtn.setText(text);
	}

	public void setNumRightTopText(String text) {
		numRightTopText.setVisibility(View.VISIBLE);
		numRightTopText.setText(text);
	}

	public void setRightClickListener(View.OnClickListener onClickListener) {
		rightTextBtn.setOnClickListener(onClickListener);
	}

	public void setLeftSelectedResource(int textResId) {
		setLeftSelectedText(getString(textResId));
	}

	/**
	 * Showing either selectable text also shows doubleView, which holds both.
	 */
	public void setLeftSelectedText(String text) {
		doubleView.setVisibility(View.VISIBLE);
		leftSelectedText.setVisibility(View.VISIBLE);
		leftSelectedText.setText(text);
	}

	public void setRightSelectedResource(int textResId) {
		setRightSelectedText(getString(textResId));
	}

	public void setRightSelectedText(String text) {
		doubleView.setVisibility(View.VISIBLE);
		rightSelectedText.setVisibility(View.VISIBLE);
		rightSelectedText.setText(text);
	}

	/**
	 * The selection state lives in the view itself and is changed here only through
	 * setLeftSelected.
	 */
	public boolean isLeftSelected() {
		return leftSelectedText.isSelected();
	}

	public boolean isRightSelected() {
		return rightSelectedText.isSelected();
	}

	/**
	 * Left and right are independent: selecting one does not clear the other. Selected text uses
	 * main_color, unselected base_white.
	 */
	public void setLeftSelected(boolean selected) {
		doubleView.setVisibility(View.VISIBLE);
		leftSelectedText.setVisibility(View.VISIBLE);
		leftSelectedText.setSelected(selected);
		if (selected) {
			leftSelectedText.setTextColor(getResources().getColor(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.color.main_color));
		} else {
			leftSelectedText.setTextColor(getResources().getColor(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.color.base_white));
		}
	}

	public void setRightSelected(boolean selected) {
		doubleView.setVisibility(View.VISIBLE);
		rightSelectedText.setVisibility(View.VISIBLE);
		rightSelectedText.setSelected(selected);
		if (selected) {
			rightSelectedText.setTextColor(getResources().getColor(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.color.main_color));
		} else {
			rightSelectedText.setTextColor(getResources().getColor(cn.telleto.android.digitize.wys_yysjchzjh_8019.R.color.base_white));
		}
	}

	public void setLeftSelectedClickListener(View.OnClickListener onClickListener) {
		leftSelectedText.setOnClickListener(onClickListener);
	}

	public void setRightSelectedClickListener(View.OnClickListener onClickListener) {
		rightSelectedText.setOnClickListener(onClickListener);
	}

	/**
	 * Changes only numRightText; doubleView keeps its current visibility, unlike the two setters
	 * below.
	 */
	public void setNumRightTextVisibility(int visibility) {
		numRightText.setVisibility(visibility);
	}

	/**
	 * The count is shown as its decimal string, so 12 gives "12".
	 */
	public void setNumRightTextCount(int count) {
		doubleView.setVisibility(View.VISIBLE);
		numRightText.setVisibility(View.VISIBLE);
		numRightText.setText(String.valueOf(count));
	}

	public void setNumRightTextValue(String text) {
		doubleView.setVisibility(View.VISIBLE);
		numRightText.setVisibility(View.VISIBLE);
		numRightText.setText(text);
	}
}
