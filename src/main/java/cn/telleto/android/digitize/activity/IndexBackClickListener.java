/*
 * Closes IndexCategoryActivity on a back click without setting any result code.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class IndexBackClickListener implements View.OnClickListener {

	final IndexCategoryActivity activity;
	
	IndexBackClickListener(IndexCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
