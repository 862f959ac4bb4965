/*
 * Makes the tapped category in EditWordActivity's list the default. The category at the clicked
 * position is read from the adapter and its id is saved in AppSettings. The adapter is then told
 * its data changed, so the rows redraw.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.ReCatergloryListAdapter;
import cn.telleto.android.digitize.tools.AppSettings;

class CategorySelectListener implements AdapterView.OnItemClickListener {

	final EditWordActivity activity;
	final ReCatergloryListAdapter adapter;

	CategorySelectListener(EditWordActivity activity, ReCatergloryListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MemoCategory category = (MemoCategory) adapter.getItem(position);
		AppSettings.getInstance().setDefaultCategoryId(category.getCategoryID());
		adapter.notifyDataSetChanged();
	}

}
