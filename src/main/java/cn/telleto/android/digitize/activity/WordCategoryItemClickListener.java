/*
 * Adds the word to the category tapped in the category list dialog, then closes the dialog.
 * Negative positions, which AdapterView uses for INVALID_POSITION, are ignored and leave the
 * dialog open.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import cn.telleto.android.digitize.adapter.MemoCategoryAdapter;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.memo.MemoCategory;

class WordCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final BaseWordActivity activity;
    final MemoCategoryAdapter adapter;
    final Word word;
    final Dialog dialog;

    WordCategoryItemClickListener(BaseWordActivity activity, MemoCategoryAdapter adapter, Word word, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.word = word;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (position >= 0) {
            // The item comes from the adapter passed in, so that adapter must back this list and
            // hold MemoCategory items.
            MemoCategory category = (MemoCategory) adapter.getItem(position);
            activity.addWordToCategory(category, word);
            dialog.dismiss();
        }
    }
}
