/*
 * Closes the category dialog when its close button is clicked; the stored activity is not used by
 * the click.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

class CategoryDialogCloseListener implements View.OnClickListener {

	final EditCategoryActivity activity;
	final Dialog dialog;

	CategoryDialogCloseListener(EditCategoryActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
