/*
 * Feeds a history list from a raw List of HistoryItem objects. An item flagged as first is a
 * header row holding the delete-all button, and every other item is a word row with its own delete
 * button. setItems may prepend that header and always notifies the list, while addItem inserts
 * below the header. Both delete buttons share the one listener passed in. A word row's button
 * carries the item's uwid as its tag so the listener can tell rows apart.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.dictionary.HistoryItem;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.view.SymbolTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Stays null until setItems or addItem runs, and every reader treats null as an empty list.
	 */
	private List items;
	private View.OnClickListener clickListener;

	public HistoryAdapter(Context context, View.OnClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
		this.items = null;
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items != null && position < items.size() ? items.get(position)
				: null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (items != null && position < items.size()) {
			HistoryViewHolder holder = null;
			View view = null;
			// A recycled view is reused only if its id is historyitem; otherwise a fresh row is
			// inflated and its holder is built.
			if (convertView == null
					|| convertView.getId() != R.id.historyitem) {
				holder = new HistoryViewHolder(this);

				view = View.inflate(context, R.layout.historyitem, null);

				holder.headerView = view.findViewById(R.id.historyChild1);

				holder.deleteAllButton = (TextView) view
						.findViewById(R.id.deleteAllBtn);
				holder.deleteAllButton.setOnClickListener(clickListener);

				holder.contentView = view.findViewById(R.id.historyChild2);

				holder.deleteSingleButton = (ImageView) view
						.findViewById(R.id.deleteSingleIV);
				holder.deleteSingleButton.setOnClickListener(clickListener);

				holder.wordView = (BaseTextView) view
						.findViewById(R.id.historyWordTV);

				holder.paraphraseView = (BaseTextView) view
						.findViewById(R.id.historyParaphraseTV);

				holder.symbolView = (SymbolTextView) view
						.findViewById(R.id.historySymbolTV);

				view.setTag(holder);
			} else {
				holder = (HistoryViewHolder) convertView.getTag();
				view = convertView;
			}

			// Rows are recycled, so each branch sets the visibility of both header and content
			// rather than relying on the inflated defaults.
			HistoryItem item = (HistoryItem) items.get(position);
			if (item.isFirst()) {
				holder.headerView.setVisibility(View.VISIBLE);
				holder.contentView.setVisibility(View.GONE);
			} else {
				holder.headerView.setVisibility(View.GONE);
				holder.contentView.setVisibility(View.VISIBLE);
				holder.wordView.setText(Html.fromHtml(DigitizeTool
						.handlerTag(item.getWord())));
				holder.paraphraseView.setText(Html.fromHtml(DigitizeTool
						.handlerTag(item.getDefine())));
				holder.symbolView.setVisibility(View.GONE);
				holder.symbolView.setText(item.getSymbol());
				holder.deleteSingleButton.setTag(item.getUwid());
			}
			return view;
		}
		// Positions outside the list hand back the convert view untouched.
		return convertView;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		// Adds the header only to lists of ten or more entries, so 12 items become 13 rows with
		// the header at position 0. The caller's own list is modified.
		if (items != null && items.size() >= 10) {
			HistoryItem firstItem = new HistoryItem();
			firstItem.setFirst(true);
			items.add(0, firstItem);
		}
		this.items = items;
		this.notifyDataSetChanged();
	}

	/**
	 * Inserts at the top, below any header row, without notifying, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void addItem(HistoryItem item) {
		if (items == null) {
			items = new ArrayList();
		}
		// With a header present a new item lands at index 1; in an empty list, or one without a
		// header, it lands at index 0.
		int index = !items.isEmpty() && ((HistoryItem) items.get(0)).isFirst() ? 1 : 0;
		items.add(index, item);
	}
}
