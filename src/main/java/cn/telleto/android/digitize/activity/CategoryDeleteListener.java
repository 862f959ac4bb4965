/*
 * Deletes the categories ticked in EditCategoryActivity. On click it dismisses the confirm dialog,
 * collects the non-null values of the activity's checkedItems map and passes them to
 * MemoDao.processCategories. On success it clears the selection and reloads the list. Either
 * outcome is reported by a one-second toast.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;

class CategoryDeleteListener implements View.OnClickListener {

	final EditCategoryActivity activity;
	final Dialog dialog;

	CategoryDeleteListener(EditCategoryActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Object[] categorys = activity.checkedItems.keySet().toArray();
		// Stays null unless at least one checked entry holds a category, so with nothing selected
		// null is what reaches processCategories.
		List<MemoCategory> items = null;
		for (Object id : categorys) {
			MemoCategory item = (MemoCategory) activity.checkedItems.get((Integer) id);
			if (item != null) {
				if (items == null) {
					items = new ArrayList<MemoCategory>();
				}
				items.add(item);
			}
		}

		boolean success = MemoDao.processCategories(items);
		if (success) {
			DialogUtil.getInstance().showToastResource(activity, R.string.category_delete_success,
					1000);
			// Cleared before loadCategories runs, so the reloaded list starts with no selection.
			activity.checkedItems = null;
			activity.loadCategories();
		} else {
			DialogUtil.getInstance().showToastResource(activity, R.string.category_delete_fail,
					1000);
		}
	}
	
}
