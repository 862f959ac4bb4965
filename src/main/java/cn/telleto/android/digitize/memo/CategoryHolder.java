/*
 * Plain holder for one category row's views, text fields and level image, tied to the
 * CategoryListAdapter that created it.
 */
package cn.telleto.android.digitize.memo;

import android.view.View;
import android.widget.TextView;

class CategoryHolder {
	final CategoryListAdapter adapter;

	CategoryHolder(CategoryListAdapter adapter){
		this.adapter = adapter;
	}
	public View headerView, contentView, itemView;
	public TextView titleTV, subtitleTV, sizeTV, timeTV, nameTV, wordCountTV;
	public CategoryImageView levelIV;
}
