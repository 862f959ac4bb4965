/*
 * Caches the title and icon views of one category row for IndexCategoryAdapter to reuse.
 */
package cn.telleto.android.digitize.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IndexCategoryViewHolder {
	 TextView title;
	 public ImageView icon;
	final IndexCategoryAdapter adapter;

	IndexCategoryViewHolder(IndexCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
