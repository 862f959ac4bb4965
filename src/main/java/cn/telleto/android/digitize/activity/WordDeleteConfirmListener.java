/*
 * Deletes the words ticked in EditWordActivity. On click it dismisses the dialog, collects the
 * non-null values of checkedItems and passes them to MemoDao.commitItems with the table of the
 * current category filter. On success it clears the selection, reloads the words and marks the
 * activity dirty. A toast reports the outcome.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;

class WordDeleteConfirmListener implements View.OnClickListener {
	final EditWordActivity activity;
	final Dialog dialog;

	WordDeleteConfirmListener(EditWordActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Object[] words = activity.checkedItems.keySet().toArray();
		// Stays null unless some checked entry holds a word, and is passed to commitItems as it
		// stands.
		List<MemoItem> items = null;
		for (Object id : words) {
			MemoItem item = (MemoItem) activity.checkedItems.get((Integer) id);
			if (item != null) {
				if (items == null) {
					items = new ArrayList<MemoItem>();
				}
				items.add(item);
			}
		}

		boolean success = MemoDao.commitItems(items, activity.categoryFilter.getTableName());
		if (success) {
			DialogUtil.getInstance().showToastResource(activity, R.string.memo_delword_success,
					1000);
			activity.checkedItems = null;
			activity.loadWords();
			// Set only on success, after the reload.
			activity.dirty = true;
		} else {
			DialogUtil.getInstance().showToastResource(activity, R.string.memo_delword_fail,
					1000);
		}
	}
}
