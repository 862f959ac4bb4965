/*
 * Keeps the ready-plan search box in step with its text. Every change reruns planHelper's search
 * and notifies the adapter. After the change, non-blank text moves the cursor to the end and shows
 * the delete button, while blank text puts the cursor at 0 and hides it.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.telleto.android.digitize.tools.StringUtils;

class ReadyPlanSearchWatcher implements TextWatcher {
    final WordReadyPlanActivity activity;

    ReadyPlanSearchWatcher(WordReadyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!StringUtils.isBlank(s.toString())) {
            activity.searchEdit.setSelection(s.length());
            activity.deleteSearchBtn.setVisibility(View.VISIBLE);
        } else {
            activity.searchEdit.setSelection(0);
            activity.deleteSearchBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.planHelper != null) {
            activity.planHelper.search(s.toString());
            activity.planAdapter.notifyDataSetChanged();
        }
    }
}
