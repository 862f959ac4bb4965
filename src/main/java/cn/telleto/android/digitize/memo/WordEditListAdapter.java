/*
 * Binds a MemoItem list to edit rows that show a checkbox, the formatted word and a relative
 * update time. Each checkbox carries its row position as a tag and reports clicks to the listener
 * given to the constructor. Its state is copied from the item's checked flag on every bind, so a
 * change to that flag shows only after a redraw.
 */
package cn.telleto.android.digitize.memo;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.TimeUtils;
import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public class WordEditListAdapter extends BaseAdapter {
	private Context context;
	private List memoItemList;
	private View.OnClickListener btnClickListener;

	public WordEditListAdapter(Context context, View.OnClickListener btnClickListener) {
		this.context = context;
		this.btnClickListener = btnClickListener;
		this.memoItemList = null;
	}

	@Override
	public int getCount() {
		return memoItemList != null ? memoItemList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or an out-of-range position.
		return memoItemList != null && position < memoItemList.size() ? memoItemList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (memoItemList != null && position < memoItemList.size()) {
			WordEditHolder holder;
			// A recycled view is kept only when its id is R.id.wordEditItem; otherwise a fresh row
			// is inflated and its holder cached.
			if (convertView == null || convertView.getId() != R.id.wordEditItem) {
				convertView = View.inflate(context, R.layout.edit_worditem, null);
				holder = new WordEditHolder();
				holder.wordDelte = (CheckBox) convertView.findViewById(R.id.wordDelte);
				holder.memoKeyView = (BaseTextView) convertView.findViewById(R.id.memoKeyView);
				holder.memoPronView = (TextView) convertView.findViewById(R.id.memoPronView);
				holder.memoAddtimeView = (TextView) convertView.findViewById(R.id.memoAddtimeView);
				convertView.setTag(holder);
			} else {
				holder = (WordEditHolder) convertView.getTag();
			}
			MemoItem item = (MemoItem) memoItemList.get(position);
			// The checked state is set again on every bind, since a recycled box may still show
			// another row's state.
			holder.wordDelte.setChecked(item.getChecked());
			// The position is boxed into the tag, so the shared listener can find the clicked
			// row's item.
			holder.wordDelte.setTag(Integer.valueOf(position));
			holder.wordDelte.setOnClickListener(btnClickListener);
			holder.memoKeyView.setText(Html.fromHtml(DigitizeTool.handlerTag(item.getWord())));
			// TimeUtils formats the item's update time relative to now, using the context.
			holder.memoAddtimeView.setText(TimeUtils.formatRelativeTime(item.getUpdateTime(), context));

		}
		return convertView;
	}

	public List getMemoItemList() {
		return memoItemList;
	}

	public void setMemoItemList(List memoItemList) {
		// Keeps the caller's list itself and redraws at once.
		this.memoItemList = memoItemList;
		this.notifyDataSetChanged();
	}

	public class WordEditHolder {
		public CheckBox wordDelte;
		public BaseTextView memoKeyView;
		public TextView memoPronView;
		public TextView memoAddtimeView;
	}
}
