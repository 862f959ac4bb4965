/*
 * Shows the phone field's clear button while the field has text and hides it again once the field
 * is empty.
 */
package cn.telleto.android.digitize.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ModifyPasswordPhoneInputWatcher implements TextWatcher {
    final ModifyPasswordActivity activity;

    ModifyPasswordPhoneInputWatcher(ModifyPasswordActivity activity){
        this.activity=activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Only an INVISIBLE button is revealed, so a button set to GONE elsewhere stays GONE while
        // typing. Emptying the field always sets INVISIBLE.
        if (s.length() > 0 && activity.clearPhoneButton.getVisibility() ==View.INVISIBLE) {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
        }
        if (s.length() == 0) {
            activity.clearPhoneButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
