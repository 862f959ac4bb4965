/*
 * Text watcher for the word-detail search box that switches between suggestions and history as the
 * text changes.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class WordDetailSearchWatcher implements TextWatcher {
    final WordDetailActivity activity;

    WordDetailSearchWatcher(WordDetailActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {}

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text shows suggestions unless focusLocked is set, and always shows the delete
        // image on the right.
        if (s.length() != 0) {
            if (!activity.focusLocked) {
                activity.showSuggestion(s.toString());
            }
            activity.rightImageView.setImageResource(R.drawable.btn_del_bg);
            activity.rightImageView.setVisibility(View.VISIBLE);
        } else if (!activity.scbMode && activity.showSearchTitle) {
            activity.showHistory();
            activity.hideRightImage();
        }
    }
}
