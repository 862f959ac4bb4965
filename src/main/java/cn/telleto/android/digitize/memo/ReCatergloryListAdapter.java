/*
 * Lists MemoCategory entries and marks the one whose id matches the default category id kept in
 * AppSettings. setCategoryList moves that default entry to the front of the caller's list, or
 * makes the first entry the default when none matches. When uwid and uid are both set,
 * setCategoryList also loads a map from MemoDao that getView reads, while showTip is on, to show
 * an extra tip per category. uwid and uid must therefore be set before setCategoryList for the map
 * to load. setShowTip does not redraw.
 */
package cn.telleto.android.digitize.memo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.HashMap;
import java.util.List;

public class ReCatergloryListAdapter extends BaseAdapter {
	private Context context;
	private List categoryList;
	private String uwid;
	/**
	 * Stays null until setCategoryList loads it and is looked up by category id.
	 */
	private HashMap map = null;
	private boolean showTip;
	private String uid = null;// 用户ID
	public ReCatergloryListAdapter(Context context) {
		this.context = context;
		this.categoryList = null;
		this.uwid = null;
		this.showTip = false;
		
	}
	
	@Override
	public int getCount() {
		return categoryList != null ? categoryList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns a new empty Object rather than null for a null list or an out-of-range position.
		return categoryList != null && position < categoryList.size() ? categoryList.get(position) : new Object();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List categoryList) {
		if (categoryList != null && categoryList.size() > 0) {
			int categoryId = AppSettings.getInstance().getDefaultCategoryId();
			boolean existId = false;
			// Reorders the caller's list in place; for example, default id 7 in ids [3, 5, 7]
			// gives [7, 3, 5].
			for (int i = 0; i < categoryList.size(); i++) {
				MemoCategory item = (MemoCategory) categoryList.get(i);
				if (categoryId == item.getCategoryID()) {
					existId = true;
					categoryList.remove(i);
					categoryList.add(0, item);
					break;
				}
			}
			// When no entry matches, the first entry's id is saved in AppSettings as the new
			// default.
			if (!existId) {
				AppSettings.getInstance().setDefaultCategoryId(((MemoCategory)categoryList.get(0)).getCategoryID());
			}
			// The map is loaded only here, so with an empty list or missing ids any earlier map is
			// kept.
			if (!StringUtils.isEmpty(uwid) && !StringUtils.isEmpty(uid)) {
				map = MemoDao.getCategoryNames(uwid,uid);
			}
		}
		this.categoryList = categoryList;
		this.notifyDataSetChanged();
	}

	public MemoCategory getSelectCategory() {
		// Falls back to the first entry when the default id is absent, and returns null for a null
		// or empty list.
		if (categoryList != null && categoryList.size() > 0) {
			int categoryId = AppSettings.getInstance().getDefaultCategoryId();
			for (int i = 0; i < categoryList.size(); i++) {
				MemoCategory item = (MemoCategory) categoryList.get(i);
				if (categoryId == item.getCategoryID()) {
					return item;
				}
			}
			return (MemoCategory) categoryList.get(0);
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (categoryList != null && position < categoryList.size()) {
			MemoCategory item = (MemoCategory) categoryList.get(position);
			Holder holder;
			// Any recycled view is reused here without an id check, and its holder is read from
			// the tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.recaterglory_list_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.existTV = (TextView) convertView.findViewById(R.id.existTV);
				holder.select = (FontTextView) convertView.findViewById(R.id.select);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

				// The selection is read again from AppSettings on every bind, so a changed default
				// shows after the next redraw.
				if (AppSettings.getInstance().getDefaultCategoryId() == item.getCategoryID()) {
					holder.select.setSelected(true);
					holder.select.setTextColor(context.getResources().getColor(R.color.main_half_color));
				} else {
					holder.select.setSelected(false);
					holder.select.setTextColor(context.getResources().getColor(R.color.text_font_c8c8c8));
				}
				holder.name.setText(item.getCategoryName());
				holder.existTV.setVisibility(View.GONE);
				// The tip shows only when showTip is on and the map holds a non-null value for
				// this category's id.
				if (showTip && map != null && map.get(item.getCategoryID()) != null) {
					holder.existTV.setVisibility(View.VISIBLE);
				}

		}
		return convertView;
	}

	public void setShowTip(boolean showTip) {
		this.showTip = showTip;
	}
	public String getUwid() {
		return uwid;
	}
	public void setUwid(String uwid) {
		this.uwid = uwid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	public class Holder {
		public TextView name;
		public FontTextView select;
		public TextView existTV;
	}

}
