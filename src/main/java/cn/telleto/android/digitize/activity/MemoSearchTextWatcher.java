/*
 * Reruns the memo search on every text change and shows the cancel button only while the box holds
 * text.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MemoSearchTextWatcher implements TextWatcher {
    final MemoWordActivity activity;

    MemoSearchTextWatcher(MemoWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.cancelBtn.setVisibility(View.VISIBLE);
        } else {
            activity.cancelBtn.setVisibility(View.INVISIBLE);
        }

        // The whole current text is searched each time, including the empty string after clearing.
        // INVISIBLE keeps the button's layout space.
        activity.searchMemoItems(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
