/*
 * Text watcher for the share editor that updates the character count and shows the delete button
 * and tip only while the text is non-empty.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.telleto.android.digitize.tools.StringUtils;

class ShareEditTextWatcher implements TextWatcher {
    final ShareEditActivity activity;

    ShareEditTextWatcher(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count comes from StringUtils.countChars, which may differ from s.length(); the
        // emptiness checks below use s.length().
        int length = StringUtils.countChars(s.toString());
        activity.setCountText(length);

        // 4 is View.INVISIBLE, so the views are shown only when they change from hidden; further
        // typing skips these calls. Clearing all the text hides both views again.
        if (s.length() > 0 && activity.deleteButton.getVisibility() == 4) {
            activity.deleteButton.setVisibility(View.VISIBLE);
            activity.tipText.setVisibility(View.VISIBLE);
        } else if (s.length() == 0) {
            activity.deleteButton.setVisibility(View.INVISIBLE);
            activity.tipText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
