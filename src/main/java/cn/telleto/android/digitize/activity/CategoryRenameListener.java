/*
 * Renames one category from the text typed in a dialog. The name is normalized, then rejected with
 * a toast if it is empty, longer than 24 bytes, unchanged, or already present under the same auth
 * value. A valid name is written through MemoDao.updateCategoryName. On success the list row and
 * the MemoCategory object's name, time and stat are updated in place, so the list needs no reload.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.CategoryEditListAdapter.CategoryEditHolder;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class CategoryRenameListener implements View.OnClickListener {

	final EditCategoryActivity activity;
	final EditText nameEdit;
	final MemoCategory category;
	final CategoryEditHolder holder;
	final Dialog dialog;

	CategoryRenameListener(EditCategoryActivity activity, EditText nameEdit, MemoCategory category,
			CategoryEditHolder holder, Dialog dialog) {
		this.activity = activity;
		this.nameEdit = nameEdit;
		this.category = category;
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View input) {
		String newCategoryName = nameEdit.getText().toString();
		newCategoryName = StringUtils.normalize(newCategoryName);
		// These validation failures return before dismiss, which leaves the dialog open so the
		// name can be edited again.
		if (newCategoryName == null || newCategoryName.length() == 0) {
			DialogUtil.getInstance().showToastResource(activity, R.string.category_add_cateName_isNull,
					1000);
			return;
		} else if (newCategoryName.getBytes().length > 24) {
			DialogUtil.getInstance().showToastResource(activity, R.string.category_add_cateName_maxLength,
					1000);
			return;
		} else if (newCategoryName.equals(category.getCategoryName())) {
			DialogUtil.getInstance().showToastResource(activity, R.string.category_cateName_same,
					1000);
			return;
		} else {
			boolean exists = MemoDao.hasCategory(category.getAuth(), newCategoryName);
			if (exists) {
				DialogUtil.getInstance().showToastResource(activity, R.string.category_exists,
						1000);
			} else {
				category.getStat();
				// Example: auth "0" gives stat 1, and any other auth gives 2; the same value is
				// stored and copied onto the object.
				int stat = "0".equals(category.getAuth()) ? 1 : 2;
				boolean success = MemoDao.updateCategoryName(category.getNum(), stat,
						newCategoryName);
				if (success) {
					DialogUtil.getInstance().showToastResource(activity, R.string.category_rename_success,
							1000);
					holder.categoryNameTV.setText(newCategoryName);
					category.setCategoryName(newCategoryName);
					category.setTime(StringUtils.currentTime());
					category.setStat(stat);
				} else {
					DialogUtil.getInstance().showToastResource(activity, R.string.category_rename_fail,
							1000);
				}
			}
			// Reached after the clash check and the update, whatever their outcome, so the dialog
			// closes on a clash and on a failed update too.
			dialog.dismiss();
		}
	}

}
