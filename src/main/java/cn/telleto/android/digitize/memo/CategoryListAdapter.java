/*
 * Feeds a category list in which each row except the last shows a category's name, word count and
 * a badge for newly added words. The last row is a footer with a sync area. setCategoryLsit
 * appends an extra MemoCategory to the incoming list to act as that footer, so getCount includes
 * it. getView builds both kinds of row from one inflated layout and switches between them by
 * toggling visibility. Only the footer's content view is given the caller's click listener. In the
 * footer, account "0" shows one tip, while any other account looks up its last sync time through
 * MemoDao.
 */
package cn.telleto.android.digitize.memo;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter{
	private Context context;
	private List memoCategoryLsit;
	private OnClickListener btnClickListener;
	
	public CategoryListAdapter(Context context, OnClickListener btnClickListener) {
		this.context = context;
		this.btnClickListener = btnClickListener;
		memoCategoryLsit = null;
	}
	
	@Override
	public int getCount() {
		return memoCategoryLsit != null ? memoCategoryLsit.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		// Returns null for a null list or for an index past the end, including the appended footer
		// position.
		if(memoCategoryLsit != null && index < memoCategoryLsit.size()) {
			return memoCategoryLsit.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	
	public List getCategoryLsit() {
		return memoCategoryLsit;
	}

	/**
	 * This changes the caller's own list, and each call appends one more entry. For example, three
	 * categories become four entries, getCount returns 4 and the footer sits at position 3.
	 * Passing the same list twice leaves two trailing entries. A null or empty list gets no footer
	 * and shows no rows.
	 */
	public void setCategoryLsit(List categoryLsit) {
		if (categoryLsit != null && categoryLsit.size() > 0) {
			//追加末尾项，沿用首项的账号
			MemoCategory category = new MemoCategory();
			// The footer copies the first item's account so that getView can choose between the
			// "0" branch and the sync-time branch.
			category.setAuth(((MemoCategory)categoryLsit.get(0)).getAuth());
			categoryLsit.add(category);
		}
		this.memoCategoryLsit = categoryLsit;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(memoCategoryLsit != null && position < memoCategoryLsit.size()) {
			MemoCategory category = (MemoCategory) memoCategoryLsit.get(position);
			CategoryHolder holder;
			// The cached holder is reused only when the recycled view has the id categoryItem; any
			// other view is dropped and a new row is inflated.
			if(convertView != null && convertView.getId() == R.id.categoryItem) {
				holder = (CategoryHolder)convertView.getTag();
			}else {
				convertView = View.inflate(context, R.layout.categoryitem, null);
				holder = new CategoryHolder(this);
				holder.itemView = convertView.findViewById(R.id.categoryItemFirstView);
				holder.levelIV = (CategoryImageView)convertView.findViewById(R.id.categoryItemLeftIV);
				holder.nameTV = (TextView)convertView.findViewById(R.id.categoryItemRightTV);
				holder.wordCountTV = (TextView)convertView.findViewById(R.id.categoryNameTV);
				holder.sizeTV = (TextView)convertView.findViewById(R.id.categoryNumTV);
				holder.headerView = convertView.findViewById(R.id.categoryItemLastView);
				holder.contentView = convertView.findViewById(R.id.addScbBtn02);	
				holder.titleTV = (TextView)convertView.findViewById(R.id.categoryItemTip1);
				holder.subtitleTV = (TextView)convertView.findViewById(R.id.categoryItemTip2);
				holder.timeTV = (TextView)convertView.findViewById(R.id.categoryItemTip3);
				
				convertView.setTag(holder);
			}
			
			// Badge rule: a count from 1 to 9 is shown as its digit, a count above 9 as "n", and 0
			// or less hides the badge. For example, 5 shows "5" and 12 shows "n".
			if (category.getAddCount() > 0) {
				holder.nameTV.setVisibility(View.VISIBLE);
				if (category.getAddCount() > 9) {
					holder.nameTV.setText("n");
				} else {
					holder.nameTV.setText(category.getAddCount() + "");
				}
			} else {
				holder.nameTV.setVisibility(View.GONE);
			}

			holder.wordCountTV.setText(category.getCategoryName());
			
			holder.sizeTV.setText(context.getString(R.string.word_num_before) + category.getWordCount());
			
			// When the list came through setCategoryLsit, the last position is the appended footer
			// entry rather than a real category.
			if(position == memoCategoryLsit.size() - 1) {
				holder.contentView.setOnClickListener(btnClickListener);
				if ("0".equals(category.getAuth())) {
					holder.titleTV.setVisibility(View.GONE);
					holder.subtitleTV.setVisibility(View.VISIBLE);
					holder.timeTV.setVisibility(View.GONE);
				} else {
					// A null or empty sync time hides the title tip instead of showing only the
					// label.
					String syncTime = MemoDao.getSyncTime(category.getAuth());
					if (syncTime != null && syncTime.length() > 0) {
						holder.titleTV.setText(context.getString(R.string.synctime) + syncTime);
						holder.titleTV.setVisibility(View.VISIBLE);
					} else {
						holder.titleTV.setVisibility(View.GONE);
					}
					holder.subtitleTV.setVisibility(View.GONE);
					holder.timeTV.setVisibility(View.VISIBLE);
				}
				holder.headerView.setVisibility(View.VISIBLE);
				holder.itemView.setVisibility(View.GONE);
			}else {
				// Both visibilities are set in each branch, because a recycled row may come from
				// the other kind of row.
				holder.itemView.setVisibility(View.VISIBLE);
				holder.headerView.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}

}
