/*
 * Opens the word list of a tapped category, passing its id and owner, or shows a toast when the
 * category holds no words.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final MemoCategoryActivity activity;

    CategoryItemClickListener(MemoCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Only the category row view counts, and the last list position never opens. With 5
        // entries, positions 0 to 3 respond and position 4 is ignored.
        if (view.getId() == R.id.categoryItem && position < (activity.categoryAdapter.getCategoryLsit().size() - 1)) {
            MemoCategory category = (MemoCategory) activity.categoryAdapter.getItem(position);
            if (category!=null) {
                if (category.getWordCount() > 0) {
                    Intent intent = new Intent(activity,
                            MemoWordActivity.class);
                    // The id is sent as a string built from the number, and the owner goes under
                    // "extra_uid", so both arrive as string extras.
                    intent.putExtra("extra_cate_id", "" + category.getCategoryID());
                    intent.putExtra("extra_uid", category.getAuth());
                    activity.startActivity(intent);
                } else {
                    DialogUtil.getInstance().showToastResource(activity, R.string.category_no_word, 1000);
                }
            }
        }
    }
}
