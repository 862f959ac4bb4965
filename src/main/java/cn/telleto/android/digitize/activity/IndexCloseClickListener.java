/*
 * Finishes IndexCategoryActivity when the close control is clicked, leaving the result code unset.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class IndexCloseClickListener implements View.OnClickListener {
	
	final IndexCategoryActivity activity;

	IndexCloseClickListener(IndexCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
