/*
 * Closes the category dialog when its cancel button is clicked; the stored activity is not used by
 * the click.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class CategoryDialogCancelListener implements View.OnClickListener {
	
	final EditCategoryActivity activity;
	final Dialog dialog;

	CategoryDialogCancelListener(EditCategoryActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
