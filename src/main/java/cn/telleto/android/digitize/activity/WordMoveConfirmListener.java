/*
 * Moves the words ticked in EditWordActivity to the category chosen in the dialog's list. On click
 * it dismisses the dialog and collects the non-null values of checkedItems. It reads the adapter's
 * selected category and calls MemoDao.transferItems with the current filter as source. On success
 * the selection is cleared, the words are reloaded and the activity is marked dirty.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.memo.ReCatergloryListAdapter;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;

class WordMoveConfirmListener implements View.OnClickListener {
	final EditWordActivity activity;
	final Dialog dialog;
	final ReCatergloryListAdapter adapter;

	WordMoveConfirmListener(EditWordActivity activity, Dialog dialog, ReCatergloryListAdapter adapter) {
		this.activity = activity;
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Object[] words = activity.checkedItems.keySet().toArray();
		// Stays null unless some checked entry holds a word, and is passed on as it stands.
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

		// The target is read after the dialog is dismissed, from the adapter that backed its list.
		MemoCategory category = adapter.getSelectCategory();
		boolean success = MemoDao.transferItems(items, activity.categoryFilter, category);
		if (success) {
			DialogUtil.getInstance().showToastResource(activity, R.string.move_word_success,
					1000);
			// Cleared before loadWords, so the reloaded list starts with no selection; a failed
			// move keeps it.
			activity.checkedItems = null;
			activity.loadWords();
			activity.dirty = true;
		} else {
			DialogUtil.getInstance().showToastResource(activity, R.string.move_word_fail,
					1000);
		}
	}
}
