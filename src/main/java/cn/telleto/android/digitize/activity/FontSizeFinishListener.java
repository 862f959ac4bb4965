/*
 * Closes FontSizeActivity when the view it is attached to is clicked.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

class FontSizeFinishListener implements View.OnClickListener {

	final FontSizeActivity activity;
	
	FontSizeFinishListener(FontSizeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
	
}
