/*
 * On a tap in the index category list, saves the category key at that position in AppSettings. It
 * then finishes IndexCategoryActivity with RESULT_OK, so the caller knows a choice was stored.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.telleto.android.digitize.tools.AppSettings;

class IndexCategoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final IndexCategoryActivity activity;

	IndexCategoryItemClickListener(IndexCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		String category = (String) activity.categories.get(position);
		AppSettings.getInstance().setIndexCategoryKey(category);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
