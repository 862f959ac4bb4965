/*
 * Lists memo categories by name. In selectable mode it marks each category whose ID appears in the
 * map MemoDao.getCategoryNames returns for keyOne and keyTwo. Both keys must be set before
 * setCategories, since that is the only place the map is loaded. setSelectable only stores its
 * flag.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.HashMap;
import java.util.List;

/**
 * 生词分类adapter
 * 
 */
public class MemoCategoryAdapter extends BaseAdapter {
	private List categories;

	private Context context;

	private String keyOne;

	private String keyTwo;

	private boolean selectable;

	/**
	 * Maps category IDs to values from MemoDao, and only a non-null value for an ID matters here.
	 * It keeps its previous contents when setCategories gets an empty list or either key is empty.
	 */
	private HashMap selectedMap = null;

	public MemoCategoryAdapter(Context context) {
		this.context = context;
		this.categories = null;
		this.keyOne = null;
		this.selectable = false;
	}

	@Override
	public int getCount() {
		return categories != null ? categories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions or missing data yield a fresh Object rather than null.
		return categories != null && position < categories.size() ? categories
				.get(position) : new Object();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setCategories(List categories) {
		if (categories != null && categories.size() > 0
				&& !StringUtils.isEmpty(keyOne) && !StringUtils.isEmpty(keyTwo)) {
				selectedMap = MemoDao.getCategoryNames(keyOne, keyTwo);
		}
		this.categories = categories;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (categories != null && position < categories.size()) {
			MemoCategory category = (MemoCategory) categories.get(position);
			MemoCategoryViewHolder holder = null;

			if (convertView == null) {
				holder = new MemoCategoryViewHolder(this);
				convertView = View.inflate(context, R.layout.scb_list_item,
						null);

				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.existTag = (TextView) convertView
						.findViewById(R.id.existTV);
				holder.select = (FontTextView) convertView
						.findViewById(R.id.select);

				convertView.setTag(holder);
			} else {
				holder = (MemoCategoryViewHolder) convertView.getTag();
			}

			holder.name.setText(category.getCategoryName());
			// Every row is first reset to the unmarked look, because a recycled view may still
			// show the marked state of another category.
			holder.existTag.setVisibility(View.GONE);
			holder.select.setSelected(false);
			holder.select.setTextColor(context.getResources().getColor(
					R.color.text_font_c8c8c8));

			// Returns early with the unmarked look unless selectable is on, a map is loaded, and
			// the map holds a non-null value for this category ID.
			if (!selectable || selectedMap == null
					|| selectedMap.get(category.getCategoryID()) == null) {
				return convertView;
			}

			holder.existTag.setVisibility(View.VISIBLE);
			holder.select.setSelected(true);
			holder.select.setTextColor(context.getResources().getColor(
					R.color.main_half_color));
		}
		// Positions past the list return the convert view unbound.
		return convertView;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public String getKeyOne() {
		return keyOne;
	}

	public void setKeyOne(String keyOne) {
		this.keyOne = keyOne;
	}

	public String getKeyTwo() {
		return keyTwo;
	}

	public void setKeyTwo(String keyTwo) {
		this.keyTwo = keyTwo;
	}
}
