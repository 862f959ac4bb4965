/*
 * Text watcher for the plan search box that filters planModel on each change and keeps the cursor
 * and delete button in step with the text.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.telleto.android.digitize.tools.StringUtils;

class WordPlanSearchWatcher implements TextWatcher {
    final WordPlanActivity activity;

    WordPlanSearchWatcher(WordPlanActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        if (!StringUtils.isEmpty(s.toString())) {
            // Non-empty text puts the cursor at its end and shows the delete button; empty text
            // resets the cursor to 0 and hides the button.
            activity.searchText.setSelection(s.length());
            activity.deleteSearchBtn.setVisibility(View.VISIBLE);
        } else {
            activity.searchText.setSelection(0);
            activity.deleteSearchBtn.setVisibility(View.GONE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Until planModel exists, typing changes only the cursor and button, not the list.
        if (activity.planModel != null) {
            activity.planModel.search(s.toString());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
