/*
 * Supplies the rows of a list in which categories can be marked for deletion or renamed, reading
 * MemoCategory objects from a list set through setCategoryList. getView inflates a row once and
 * keeps its four views in a CategoryEditHolder stored as the row's tag. On reuse it refills those
 * views for the new position. The checkbox and the rename view both carry their row position as a
 * tag and share one click listener from the caller, so that listener must read the tag to learn
 * which category was tapped. Until a list is set, the adapter reports zero rows.
 */
package cn.telleto.android.digitize.memo;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public class CategoryEditListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list whose elements must be MemoCategory objects, since getView casts each one it binds.
	 */
	private List categoryList;
	private OnClickListener btnClickListener;
	
	public CategoryEditListAdapter(Context context, OnClickListener btnClickListener) {
		this.context = context;
		this.btnClickListener = btnClickListener;
		this.categoryList = null;
	}
	
	@Override
	public int getCount() {
		return categoryList != null ? categoryList.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		// Only the upper bound is checked, so a null list or an index past the end yields null
		// instead of throwing.
		if(categoryList != null && index < categoryList.size()) {
			return categoryList.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	
	public List getCategoryList() {
		return categoryList;
	}

	/**
	 * The caller's list is kept by reference rather than copied. Later edits to it show up after
	 * the next notifyDataSetChanged.
	 */
	public void setCategoryList(List categoryList) {
		this.categoryList = categoryList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a null list or an out-of-range position, the convertView passed in is returned
		// untouched, and it may be null.
		if(categoryList != null && position < categoryList.size()) {
			MemoCategory category = (MemoCategory) categoryList.get(position);
			CategoryEditHolder holder;
			if(convertView == null) {
				convertView = View.inflate(context, R.layout.category_edit_item, null);
				holder = new CategoryEditHolder();
				holder.categoryDelete = (CheckBox)convertView.findViewById(R.id.categoryDelte);
				holder.renameCategory = (TextView)convertView.findViewById(R.id.renameCategroy);
				holder.categoryNameTV = (TextView)convertView.findViewById(R.id.categoryNameTV);
				holder.categoryNumTV = (TextView)convertView.findViewById(R.id.categoryNumTV);
				convertView.setTag(holder);
			}else {
				holder = (CategoryEditHolder)convertView.getTag();
			}
			
			// The checked state is always reloaded from the model, because a recycled row still
			// shows the previous item's checkbox.
			holder.categoryDelete.setChecked(category.getChecked());
			// The position tag lets the shared listener map a click back to an index in
			// categoryList.
			holder.categoryDelete.setTag(position);
			holder.categoryDelete.setOnClickListener(btnClickListener);
			
			holder.renameCategory.setTag(position);
			holder.renameCategory.setOnClickListener(btnClickListener);
			
			holder.categoryNameTV.setText(category.getCategoryName());
			
			holder.categoryNumTV.setText(context.getString(R.string.word_num_before) + category.getWordCount());
		}
		return convertView;
	}

	public static class CategoryEditHolder {
		public CheckBox categoryDelete;
		public TextView renameCategory;
		public TextView categoryNameTV;
		public TextView categoryNumTV;
	}

}
