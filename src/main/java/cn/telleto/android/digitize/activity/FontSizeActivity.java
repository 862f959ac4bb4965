/*
 * Lets the user pick the web font size from a list built from a string array resource.
 * parseFontSizes turns each entry into a size key and a label in a SparseArray, initViews inflates
 * one clickable row per entry using the size as both text size and view id, and updateCheckMarks
 * shows the mark on the row matching the stored setting. A click stores the clicked row's id as
 * the new size and refreshes the marks, so all three methods rely on the same keys.
 */
package cn.telleto.android.digitize.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class FontSizeActivity extends NavbarActivity implements View.OnClickListener {
	@InjectView(R.id.font_size_view)
	LinearLayout mFontSizeView;

	/**
	 * Size to label, kept in ascending key order; filled before initViews and updateCheckMarks
	 * read it.
	 */
	private SparseArray fontSizes = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_font_size);
		ButterKnife.inject(this);
		
		parseFontSizes();
		initViews();
		updateCheckMarks();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		AppSettings.getInstance().setWebFontSize(id);
		updateCheckMarks();
	}

	private void parseFontSizes() {
		fontSizes = new SparseArray();
		String[]sizes = getResources().getStringArray(R.array.font_size_array);
		if(sizes != null){
			// each entry is "<size> <label>"
			for(String item : sizes){
				// E.g. the entry 18 Large gives key 18 and label Large; an entry without a space
				// or with a non-numeric prefix throws, and a repeated size replaces the earlier
				// label.
				int key = Integer.valueOf(item.substring(0,item.indexOf(" ")));
				String value = item.substring(item.indexOf(" ") +1);
				fontSizes.append(key, value);
			}
		}
	}

	private void initViews() {
		setTitleResource(R.string.setting_font_size);
		setTitleViewClickListener(new FontSizeFinishListener(this));

		for (int i = 0;i < fontSizes.size();i ++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.view_font_size, null);
			TextView fontSizeView = ButterKnife.findById(view, R.id.font_size_text);
			ImageView fontSizeStatus = ButterKnife.findById(view,R.id.font_size_status);
			fontSizeStatus.setVisibility(View.GONE);
			// Unit 2 is scaled pixels, so each label previews its own size.
			fontSizeView.setTextSize(2,fontSizes.keyAt(i));
			fontSizeView.setText((String)fontSizes.get(fontSizes.keyAt(i)));
			view.setOnClickListener(this);
			// Using the size as the view id lets onClick and updateCheckMarks map a row back
			// to its size.
			view.setId(fontSizes.keyAt(i));
			mFontSizeView.addView(view);
		}
	}

	private void updateCheckMarks() {
		int current = AppSettings.getInstance().getWebFontSize();
		for (int i = 0;i < fontSizes.size();i ++) {
			View childView =  ButterKnife.findById(mFontSizeView,fontSizes.keyAt(i));
			ImageView fontSizeStatus = ButterKnife.findById(childView,R.id.font_size_status);
			// If the stored size matches no entry, no row is marked.
			if(fontSizes.keyAt(i) == current){
				fontSizeStatus.setVisibility(View.VISIBLE);
			}else{
				fontSizeStatus.setVisibility(View.GONE);
			}
		}
	}
}
