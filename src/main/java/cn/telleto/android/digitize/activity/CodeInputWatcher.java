/*
 * Shows the verification code field's clear button as soon as the field has text and hides it when
 * the text becomes empty, driven entirely from onTextChanged.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CodeInputWatcher implements TextWatcher {

    final LoginActivity activity;

    CodeInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing the first character into an empty field turns an INVISIBLE button VISIBLE; a
        // button in any other state is left alone until the field empties.
        if (s.length() > 0 && this.activity.codeClearBtn.getVisibility() == View.INVISIBLE) {
            this.activity.codeClearBtn.setVisibility(View.VISIBLE);
        }
        if (s.length() == 0) {
            this.activity.codeClearBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // nothing
    }
}
